/*
 * Holds raw-resource ids as plain, non-final static ints.
 */
package app.config;

public abstract class RawIds {
    public static int raw7f0f0000 = 2131689472;
    public static int raw7f0f0004 = 2131689476;
}
