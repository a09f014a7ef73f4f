/*
 * Exposes drawable resource ids as public static ints that other code reads by field name. Most
 * are raw integers with hex-style names, and the last one is taken from the generated R class.
 */
package app.config;

import app.R;

public abstract class DrawableIds {
    /**
     * None of the fields are final, so readers get whatever value is stored at run time, not a
     * compile-time constant.
     */
    public static int drawable7f080057 = 2131230807;
    public static int drawable7f080058 = 2131230808;
    public static int drawable7f080059 = 2131230809;
    public static int drawable7f08010e = 2131230990;
    public static int drawable7f08010f = 2131230991;
    public static int drawable7f080112 = 2131230994;
    public static int drawable7f080124 = 2131231012;
    public static int drawable7f080127 = 2131231015;
    public static int drawable7f080128 = 2131231016;
    public static int drawable7f080129 = 2131231017;
    public static int drawable7f080159 = 2131231065;
    public static int drawable7f08015a = 2131231066;
    public static int drawable7f0801e2 = 2131231202;
    public static int drawable7f0801ea = 2131231210;
    public static int drawable7f0801eb = 2131231211;
    public static int drawable7f0801ec = 2131231212;
    public static int drawable7f0801ed = 2131231213;

    // The download notification's small icon.
    public static int drawableDownload = R.drawable.ic_download;
}
