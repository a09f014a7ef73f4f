/*
 * Holds two color IDs in public static ints that any code may reassign.
 */
package app.resid;

public abstract class ColorResIds {

    public static int primaryColor = 2131099782;

    public static int secondaryColor = 2131099783;

}
