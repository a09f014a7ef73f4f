/*
 * Holds one string ID in a public static int that any code may reassign.
 */
package app.resid;

public abstract class StringResIds {

    public static int appName = 2131689477;

}
