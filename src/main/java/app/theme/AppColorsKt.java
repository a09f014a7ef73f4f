/*
 * Holds the app-wide default AppColors, built once at class load from AppConfig.instance. It also
 * holds the g0_2 object that t_2.d makes from DefaultColorsFactory, whose z() hands back that same
 * default. AppTheme.getColors reads through this object, and AppThemeKt supplies values through
 * it.
 */
package app.theme;

import H.g0_2;
import H.t_2;

import X.G0_2;

import app.config.AppConfig;

public abstract class AppColorsKt {

    private static final AppColors defaultColors;

    static {
        // Colors come from the app config as hex strings; the error color is fixed.
        AppConfig config = AppConfig.instance;
        // Long.parseLong throws NumberFormatException on a malformed config string. That fails
        // this static initializer, and with it every later use of the class.
        defaultColors = new AppColors(
                G0_2.c(Long.parseLong(config.getPrimaryColor(), Ec.a_2.a(16))),
                G0_2.c(Long.parseLong(config.getTextColor(), Ec.a_2.a(16))),
                G0_2.c(Long.parseLong(config.getBackgroundColor(), Ec.a_2.a(16))),
                G0_2.c(Long.parseLong(config.getLightColor(), Ec.a_2.a(16))),
                G0_2.c(Long.parseLong(config.getLightTranslucentColor(), Ec.a_2.a(16))),
                G0_2.c(4292943904L),
                null);
    }

    private static final g0_2 localAppColors = t_2.d(
            DefaultColorsFactory.INSTANCE);

    public static final AppColors getDefaultColors() {
        return defaultColors;
    }

    public static final g0_2 getLocalAppColors() {
        return localAppColors;
    }
}
