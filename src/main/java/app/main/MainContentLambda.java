/*
 * Provides one shared two-argument function object. It skips its group when the changed bits and
 * composer.t() allow it. Otherwise it calls MainContent with a null first argument.
 */
package app.main;

import app.content.MainContentKt;

import H.k_2;
import H.m_2;

import ic.B_2;

import uc.p_2;

import vc.u_2;

final class MainContentLambda extends u_2 implements p_2 {
    public static final MainContentLambda INSTANCE = new MainContentLambda();

    MainContentLambda() {
            super(2);
        }

    public final void invokeContent(k_2 composer, int changed) {
            // Nothing changed and the composer may skip this group
            if ((changed & 11) == 2 && composer.t()) {
                    composer.C();
                    return;
                }
            // The key 2092188648 given to m_2.X equals the key MainComposables passes to c_2.c for
            // mainContent, so both numbers must change together.
            if (m_2.M()) {
                    m_2.X(2092188648, changed, -1, "com.ixlator.wla.android.main.ComposableSingletons$MainActivityKt.lambda-1.<anonymous> (MainActivity.kt:309)");
                }
            MainContentKt.MainContent(null, composer, 0, 1);
            if (m_2.M()) {
                    m_2.W();
                }
        }

    @Override
    public Object invoke(Object composer, Object changed){
            invokeContent((k_2) composer, ((Number) changed).intValue());
            return B_2.a;
        }
}
