/*
 * Exposes the g0_2 object made by t_2.d from DefaultDimensionsFactory; AppTheme.getDimensions
 * reads through it.
 */
package app.theme;

import H.g0_2;
import H.t_2;

public abstract class AppDimensionsKt {

    private static final g0_2 localAppDimensions = t_2.d(
            DefaultDimensionsFactory.INSTANCE);

    public static final g0_2 getLocalAppDimensions() {
        return localAppDimensions;
    }
}
