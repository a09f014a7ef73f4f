/*
 * Holds the g0_2 object for typography, made from DefaultTypographyFactory. It also holds a
 * default AppDimensions, with both parts defaulted by mask 3, from which AppTypography's default
 * styles take their paddings.
 */
package app.theme;

import H.g0_2;
import H.t_2;

public abstract class AppTypographyKt {

    private static final g0_2 localAppTypography = t_2.d(
            DefaultTypographyFactory.INSTANCE);

    /**
     * Static fields are set in declaration order, so this is still null while the t_2.d call above
     * runs.
     */
    private static final AppDimensions defaultDimensions = new AppDimensions(null, null, 3, null);

    public static final g0_2 getLocalAppTypography() {
        return localAppTypography;
    }

    public static final AppDimensions getDefaultDimensions() {
        return defaultDimensions;
    }
}
