/*
 * Holds one dimension ID in a public static int that any code may reassign.
 */
package app.resid;

public abstract class DimenResIds {

    public static int defaultSpacing = 2131165375;

}
