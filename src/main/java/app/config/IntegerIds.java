/*
 * Holds integer resource ids as raw, non-final static ints.
 */
package app.config;

public abstract class IntegerIds {
    public static int integer7f090000 = 2131296256;
    public static int integer7f090001 = 2131296257;
    public static int integer7f090004 = 2131296260;
    public static int integer7f090005 = 2131296261;
}
