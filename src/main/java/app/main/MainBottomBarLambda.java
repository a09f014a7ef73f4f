/*
 * Provides one shared two-argument function object. When invoked with a composer and an int named
 * changed, it either skips its group or renders MainComposables' mainContent inside AppTheme.
 */
package app.main;

import app.theme.AppThemeKt;

import H.k_2;
import H.m_2;

import ic.B_2;

import uc.p_2;

import vc.u_2;

final class MainBottomBarLambda extends u_2 implements p_2 {
    public static final MainBottomBarLambda INSTANCE = new MainBottomBarLambda();

    MainBottomBarLambda() {
            super(2);
        }

    public final void invokeBottomBar(k_2 composer, int changed) {
            // Nothing changed and the composer may skip this group
            if ((changed & 11) == 2 && composer.t()) {
                    // Example: changed 2 gives 2 & 11 = 2, so composer.t() is checked. Changed 3
                    // gives 3 & 11 = 3, so the body runs without that check.
                    composer.C();
                    return;
                }
            if (m_2.M()) {
                    m_2.X(1663176048, changed, -1, "com.ixlator.wla.android.main.ComposableSingletons$MainActivityKt.lambda-2.<anonymous> (MainActivity.kt:308)");
                }
            // The themed content is mainContent, not mainBottomBar. The 3072 and 7 arguments go
            // straight into AppTheme.
            AppThemeKt.AppTheme(null, null, null, MainComposables.INSTANCE.getMainContent(), composer, 3072, 7);
            if (m_2.M()) {
                    m_2.W();
                }
        }

    @Override
    public Object invoke(Object composer, Object changed){
            invokeBottomBar((k_2) composer, ((Number) changed).intValue());
            return B_2.a;
        }
}
