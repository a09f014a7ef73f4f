/*
 * Exposes color resource ids as non-final static ints, some as raw numbers and two through the
 * generated R class.
 */
package app.config;

import app.R;

public abstract class ColorIds {
    public static int color7f060000 = 2131099648;
    public static int color7f060001 = 2131099649;
    public static int color7f06028c = 2131100300;
    public static int color7f06029a = 2131100314;

    // Read by name by the download snackbars.
    public static int colorSurface = R.color.colorSurface;
    public static int colorOnSurface = R.color.colorOnSurface;
}
