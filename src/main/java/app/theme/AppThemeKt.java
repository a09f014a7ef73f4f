/*
 * AppTheme fills in any omitted colors, typography and dimensions from AppTheme.INSTANCE and
 * passes all three to the Kt g0_2 objects. Inside that call it first runs setSystemBarsColor with
 * the resolved colors, then the caller's content. Both functions follow one pattern. They open a
 * group with composer.q and fold argument changes into a dirty bit set. Then they either do the
 * work or skip it with C(). Finally they register a lambda on the scope from y() that calls the
 * function again with bit 0 of changed set.
 */
package app.theme;

import H.D_2;
import H.h0_2;
import H.k0_2;
import H.k_2;
import H.m_2;
import H.q0_2;

import ic.B_2;

import uc.p_2;

import vc.t_2;

public abstract class AppThemeKt {

    public static final void AppTheme(
            AppColors colors,
            AppTypography typography,
            AppDimensions dimensions,
            final p_2 content,
            k_2 composer,
            final int changed,
            final int defaults
    ) {
        int dirty;
        t_2.h(content, "content");
        k_2 restarted = composer.q(-1039474555);
        // Compose change flags: each parameter owns a group of bits in "changed"; "defaults" marks omitted arguments.
        if ((changed & 14) == 0) {
            // Colors use bits 1-3 (mask 14): the value is 4 when P(colors) is true, otherwise 2.
            // Because of &&, P is not called when defaults bit 1 marks colors as omitted.
            // Typography uses mask 112 (16 or 32), dimensions mask 896 (128 or 256) and content
            // mask 7168 (1024 or 2048).
            dirty = ((defaults & 1) == 0 && restarted.P(colors)) ? 4 : 2;
            dirty |= changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= ((defaults & 2) == 0 && restarted.P(typography)) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= ((defaults & 4) == 0 && restarted.P(dimensions)) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= restarted.m(content) ? 2048 : 1024;
        }
        // The body is skipped only when the masked flags equal 1170 and restarted.t() is true.
        // 1170 is 2 + 16 + 128 + 1024, the "otherwise" value of each group, with bit 0 clear.
        // Example: changed is 0 and every P/m check returns false, so dirty is 1170 and t()
        // decides.
        if ((dirty & 5851) != 1170 || !restarted.t()) {
            restarted.p();
            // When called again with bit 0 of changed set and F() false, the arguments are kept as
            // passed and only the omitted groups' dirty bits are cleared. The restart lambda
            // passes values that were already resolved. Otherwise each omitted argument is fetched
            // from AppTheme.INSTANCE.
            if ((changed & 1) != 0 && !restarted.F()) {
                restarted.C();
                if ((defaults & 1) != 0) {
                    // -15 is ~14 and clears the colors bits. -113 and -897 clear the typography
                    // and dimensions groups the same way.
                    dirty &= -15;
                }
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    dirty &= -897;
                }
            } else {
                if ((defaults & 1) != 0) {
                    colors = AppTheme.INSTANCE.getColors(restarted, 6);
                    dirty &= -15;
                }
                if ((defaults & 2) != 0) {
                    typography = AppTheme.INSTANCE.getTypography(restarted, 6);
                    dirty &= -113;
                }
                if ((defaults & 4) != 0) {
                    dimensions = AppTheme.INSTANCE.getDimensions(restarted, 6);
                    dirty &= -897;
                }
            }
            restarted.N();
            if (m_2.M()) {
                m_2.X(-1039474555, dirty, -1, "com.example.wla.android.common.ui.theme.AppTheme (AppTheme.kt:32)");
            }
            // colors may be reassigned above, so it is not effectively final. This copy lets the
            // anonymous class capture the resolved value.
            final AppColors providedColors = colors;
            // Calls c(...) on each Kt g0_2 object with its resolved argument. The wrapped lambda
            // runs setSystemBarsColor before content, so that order is fixed.
            H.t_2.a(new h0_2[]{AppColorsKt.getLocalAppColors().c(colors), AppTypographyKt.getLocalAppTypography().c(typography), AppDimensionsKt.getLocalAppDimensions().c(dimensions)}, O.c_2.b(restarted, 475731269, true, new p_2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    k_2 innerComposer = (k_2) obj;
                    int innerChanged = ((Number) obj2).intValue();
                    // If bits 0, 1 and 3 (mask 11) equal 2 and t() is true, the inner body is
                    // skipped through C().
                    if ((innerChanged & 11) == 2 && innerComposer.t()) {
                        innerComposer.C();
                        return B_2.a;
                    }
                    if (m_2.M()) {
                        m_2.X(475731269, innerChanged, -1, "com.example.wla.android.common.ui.theme.AppTheme.<anonymous> (AppTheme.kt:38)");
                    }
                    // Passing changed 0 makes setSystemBarsColor compute its own flags through
                    // P(providedColors).
                    AppThemeKt.setSystemBarsColor(providedColors, innerComposer, 0);
                    content.invoke(innerComposer, 0);
                    if (m_2.M()) {
                        m_2.W();
                    }
                    return B_2.a;
                }
            }), restarted, 56);
            if (m_2.M()) {
                m_2.W();
            }
        } else {
            restarted.C();
        }
        // Final copies for the restart lambda. They hold the values after defaults were resolved.
        final AppColors appColors = colors;
        final AppTypography appTypography = typography;
        final AppDimensions appDimensions = dimensions;
        q0_2 scope = restarted.y();
        if (scope != null) {
            scope.a(new p_2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    k_2 innerComposer = (k_2) obj;
                    // Runs again with the original defaults and with changed plus bit 0. That bit
                    // lets the (changed & 1) check near the top keep these passed values when F()
                    // is false.
                    AppThemeKt.AppTheme(appColors, appTypography, appDimensions, content, innerComposer, k0_2.a(changed | 1), defaults);
                    return B_2.a;
                }
            });
        }
    }

    /**
     * Builds or reuses a lambda that calls R5.c_2.b with the controller from R5.e_2.c and the
     * background color, then hands it to D_2.h. The lambda is stored with H(...) and read back
     * with g() inside the group opened by f and closed by L.
     */
    private static final void setSystemBarsColor(final AppColors appColors, k_2 composer, final int changed) {
        int dirty;
        k_2 restarted = composer.q(-1594502259);
        if ((changed & 14) == 0) {
            dirty = (restarted.P(appColors) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Example: called with changed 0 and P(appColors) true, dirty is 4 and 4 & 11 is 0, so the
        // body runs. If P is false, dirty is 2 and the body is skipped when t() is true.
        if ((dirty & 11) == 2 && restarted.t()) {
            restarted.C();
        } else {
            if (m_2.M()) {
                m_2.X(-1594502259, dirty, -1, "com.example.wla.android.common.ui.theme.SetSystemBarsColor (AppTheme.kt:45)");
            }
            final R5.d_2 systemUiController = R5.e_2.c(restarted, 0);
            restarted.f(-729296556);
            // Recreate the remembered effect when the colors or the controller change.
            boolean invalid = (dirty & 14) == 4 | restarted.P(systemUiController);
            Object remembered = restarted.g();
            // A new lambda is built only when invalid is true or g() returns k_2.a.a(). Otherwise
            // the stored lambda is reused with the colors and controller it captured when it was
            // built.
            if (invalid || remembered == k_2.a.a()) {
                remembered = new uc.a_2() {
                    @Override
                    public final Object z() {
                        R5.c_2.b(systemUiController, appColors.getBackground(), false, false, null, 14, null);
                        return B_2.a;
                    }
                };
                restarted.H(remembered);
            }
            restarted.L();
            D_2.h((uc.a_2) remembered, restarted, 0);
            if (m_2.M()) {
                m_2.W();
            }
        }
        q0_2 scope = restarted.y();
        if (scope != null) {
            scope.a(new p_2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    k_2 innerComposer = (k_2) obj;
                    // The restart call keeps the same appColors and sets bit 0 of changed.
                    AppThemeKt.setSystemBarsColor(appColors, innerComposer, k0_2.a(changed | 1));
                    return B_2.a;
                }
            });
        }
    }
}
