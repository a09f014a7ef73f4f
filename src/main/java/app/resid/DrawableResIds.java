/*
 * Holds one drawable ID in a public static int that any code may reassign.
 */
package app.resid;

public abstract class DrawableResIds {

    public static int defaultIcon = 2131231208;

}
