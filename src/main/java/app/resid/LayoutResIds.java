/*
 * Holds one layout ID in a public static int that any code may reassign.
 */
package app.resid;

public abstract class LayoutResIds {

    public static int screenLayout = 2131558581;

}
