/*
 * Singleton that reads the current colors, typography and dimensions by passing each Kt getter's
 * g0_2 object to composer.O and casting the result. Each getter brackets the read with m_2.X and
 * m_2.W. Both calls sit under the same m_2.M() check, so they stay paired.
 */
package app.theme;

import H.k_2;
import H.m_2;

public final class AppTheme {

    public static final AppTheme INSTANCE = new AppTheme();

    private AppTheme() {
    }

    public final AppColors getColors(k_2 composer, int $changed) {
        if (m_2.M()) {
            m_2.X(-773940486, $changed, -1, "com.example.wla.android.common.ui.theme.AppTheme.<get-colors> (AppTheme.kt:13)");
        }
        // The cast expects the value held for this g0_2 to be an AppColors. AppThemeKt supplies it
        // from its AppColors parameter.
        AppColors appColors = (AppColors) composer.O(AppColorsKt.getLocalAppColors());
        if (m_2.M()) {
            m_2.W();
        }
        return appColors;
    }

    public final AppTypography getTypography(k_2 composer, int $changed) {
        if (m_2.M()) {
            m_2.X(-1538842151, $changed, -1, "com.example.wla.android.common.ui.theme.AppTheme.<get-typography> (AppTheme.kt:18)");
        }
        AppTypography appTypography = (AppTypography) composer.O(AppTypographyKt.getLocalAppTypography());
        if (m_2.M()) {
            m_2.W();
        }
        return appTypography;
    }

    public final AppDimensions getDimensions(k_2 composer, int $changed) {
        if (m_2.M()) {
            m_2.X(-1551867465, $changed, -1, "com.example.wla.android.common.ui.theme.AppTheme.<get-dimensions> (AppTheme.kt:23)");
        }
        AppDimensions appDimensions = (AppDimensions) composer.O(AppDimensionsKt.getLocalAppDimensions());
        if (m_2.M()) {
            m_2.W();
        }
        return appDimensions;
    }
}
