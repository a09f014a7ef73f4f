/*
 * Holds layout resource ids as raw numbers in non-final static int fields, so reads see the stored
 * value rather than an inlined constant.
 */
package app.config;

public abstract class LayoutIds {
    public static int layout7f0d001c = 2131558428;
    public static int layout7f0d001d = 2131558429;
    public static int layout7f0d001e = 2131558430;
    public static int layout7f0d001f = 2131558431;
    public static int layout7f0d0040 = 2131558464;
    public static int layout7f0d0041 = 2131558465;
    public static int layout7f0d00b2 = 2131558578;
}
