/*
 * Holds one style ID in a public static int that any code may reassign.
 */
package app.resid;

public abstract class StyleResIds {

    public static int defaultStyle = 2131887216;

}
