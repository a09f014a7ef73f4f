/*
 * Draws one piece of text, upper-cased if the style asks for it, inside a layout node whose
 * measure policy comes from x.j_2.h, and applies the app style's own modifier and TextStyle.
 * StyledText tracks each argument's change state in $dirty and skips its body when nothing
 * changed. Otherwise it resolves defaults between $composer.p() and N(), emits the node, and calls
 * C0_2.b with repacked flags. RestartStyledText calls it again with the values it resolved.
 */
package ui.common;

import F.C0_2;

import H.O0_2;
import H.k0_2;
import H.m_2;
import H.q0_2;
import H.s0_2;

import S.b_2;

import androidx.compose.ui.platform.Z_2;
import androidx.compose.ui.platform.w1_2;

import app.theme.AppTypography;

import java.util.Locale;

import k0.F_2;
import k0.v_2;

import vc.t_2;
import vc.u_2;

import x0.B_2;

public abstract class StyledTextKt {
    /**
     * $default bits 1 to 0x100 follow the parameter order from modifier to overflow. Each
     * parameter's slot in $dirty is three bits starting at bit 1, where 2 means unchanged, 4 means
     * changed and 6 means defaulted.
     */
    public static final void StyledText(S.h_2 modifier, String text, long color, AppTypography.AppTextStyle style, int textAlign, D0.j_2 textDecoration, B_2 fontWeight, int maxLines, int overflow, H.k_2 composer, int $changed, int $default) {
        int $dirty = $changed;
        t_2.h(text, "text");
        t_2.h(style, "style");
        H.k_2 $composer = composer.q(70467239);
        int modifierDefault = $default & 1;
        S.h_2 modifier2;
        if (modifierDefault != 0) {
            $dirty = $changed | 6;
            modifier2 = modifier;
        } else if (($changed & 0xe) == 0) {
            modifier2 = modifier;
            $dirty = ($composer.P(modifier) ? 4 : 2) | $changed;
        } else {
            modifier2 = modifier;
        }
        if ((2 & $default) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x70) == 0) {
            $dirty |= $composer.P(text) ? 32 : 16;
        }
        if (($default & 4) != 0) {
            $dirty |= 0x180;
        } else if (($changed & 0x380) == 0) {
            // color is a long, so it is compared with $composer.k, not P.
            $dirty |= $composer.k(color) ? 256 : 128;
        }
        if (($default & 8) != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0x1c00) == 0) {
            $dirty |= $composer.P(style) ? 2048 : 1024;
        }
        // textAlign is compared only when it was passed. A defaulted one is marked 8192
        // (unchanged) for now, and that slot is cleared once the default is filled in.
        if ((0xe000 & $changed) == 0) {
            int textAlignChanged;
            if (($default & 0x10) == 0 && $composer.j(textAlign)) {
                textAlignChanged = 16384;
            } else {
                textAlignChanged = 8192;
            }
            $dirty |= textAlignChanged;
        }
        int textDecorationDefault = 0x20 & $default;
        D0.j_2 textDecoration2;
        if (textDecorationDefault != 0) {
            $dirty |= 0x30000;
            textDecoration2 = textDecoration;
        } else {
            textDecoration2 = textDecoration;
            if (($changed & 0x70000) == 0) {
                $dirty |= $composer.P(textDecoration) ? 131072 : 65536;
            }
        }
        int fontWeightDefault = $default & 0x40;
        B_2 fontWeight2;
        if (fontWeightDefault != 0) {
            $dirty |= 0x180000;
            fontWeight2 = fontWeight;
        } else {
            fontWeight2 = fontWeight;
            if (($changed & 0x380000) == 0) {
                $dirty |= $composer.P(fontWeight) ? 1048576 : 524288;
            }
        }
        int maxLinesDefault = 0x80 & $default;
        if (maxLinesDefault != 0) {
            $dirty |= 0xc00000;
        } else if (($changed & 0x1c00000) == 0) {
            $dirty |= $composer.j(maxLines) ? 8388608 : 4194304;
        }
        int overflowDefault = 0x100 & $default;
        if (overflowDefault != 0) {
            $dirty |= 0x6000000;
        } else if (($changed & 0xe000000) == 0) {
            $dirty |= $composer.j(overflow) ? 67108864 : 33554432;
        }
        // 0xb6db6db keeps bit 0 plus the low and high bit of all nine slots, and 38347922 requires
        // every low bit set and everything else clear. The body is therefore skipped only if every
        // slot reads 2 or 6 and $composer.t() is true.
        if ((0xb6db6db & $dirty) == 38347922 && $composer.t()) {
            $composer.C();
        } else {
            $composer.p();
            // A call with bit 0 of $changed set keeps the values it received unless $composer.F()
            // is true; only the textAlign slot is reset to 0.
            if (($changed & 1) != 0 && !$composer.F()) {
                $composer.C();
                if (($default & 0x10) != 0) {
                    $dirty &= ~0xe000;
                }
            } else {
                // Defaults are the plain S.h_2.k modifier, alignment D0.i_2.b.f(), no decoration
                // or weight, Integer.MAX_VALUE lines, and overflow D0.r_2.a.a().
                if (modifierDefault != 0) {
                    modifier2 = S.h_2.k;
                }
                if ((0x10 & $default) != 0) {
                    textAlign = D0.i_2.b.f();
                    $dirty &= ~0xe000;
                }
                if (textDecorationDefault != 0) {
                    textDecoration2 = null;
                }
                if (fontWeightDefault != 0) {
                    fontWeight2 = null;
                }
                if (maxLinesDefault != 0) {
                    maxLines = Integer.MAX_VALUE;
                }
                if (overflowDefault != 0) {
                    overflow = D0.r_2.a.a();
                }
            }
            $composer.N();
            if (m_2.M()) {
                m_2.X(70467239, $dirty, -1, "com.ixlator.wla.android.common.ui.StyledText (Texts.kt:24)");
            }
            // The node's measure policy comes from x.j_2.h with b_2.a.l() and false, applied to
            // the bare companion modifier. The caller's modifier goes to the text, not to this
            // node.
            $composer.f(733328855);
            S.h_2.a_2 companion = S.h_2.k;
            F_2 measurePolicy = x.j_2.h(b_2.a.l(), false, $composer, 0);
            $composer.f(-1323940314);
            F0.e_2 density = (F0.e_2) $composer.O(Z_2.d());
            F0.r_2 layoutDirection = (F0.r_2) $composer.O(Z_2.g());
            w1_2 viewConfiguration = (w1_2) $composer.O(Z_2.i());
            m0.g_2.a_2 nodeCompanion = m0.g_2.r;
            uc.a_2 factory = nodeCompanion.a();
            uc.q_2 materializer = v_2.b(companion);
            if (!($composer.v() instanceof H.f_2)) {
                H.i_2.c();
            }
            $composer.s();
            // While inserting, a new node is created from the factory; on later passes G() reuses
            // the existing node.
            if ($composer.n()) {
                $composer.w(factory);
            } else {
                $composer.G();
            }
            $composer.u();
            // The measure policy, density, layout direction and view configuration are written
            // onto the node, with the last three read from composition locals.
            H.k_2 updater = O0_2.a($composer);
            O0_2.c(updater, measurePolicy, nodeCompanion.d());
            O0_2.c(updater, density, nodeCompanion.b());
            O0_2.c(updater, layoutDirection, nodeCompanion.c());
            O0_2.c(updater, viewConfiguration, nodeCompanion.f());
            $composer.i();
            materializer.H(s0_2.a(s0_2.b($composer)), $composer, 0);
            $composer.f(2058660585);
            x.l_2 boxScope = x.l_2.a;
            // The style's default modifier is chained after the caller's modifier through K.
            S.h_2 textModifier = modifier2.K(style.getDefaultModifier());
            String displayText;
            // The style may ask for the text in upper case.
            if (style.isEnabled()) {
                // Locale.ROOT makes the upper-casing independent of the device locale.
                displayText = text.toUpperCase(Locale.ROOT);
                t_2.g(displayText, "toUpperCase(...)");
            } else {
                displayText = text;
            }
            s0.F_2 textStyle = style.getTextStyle();
            // Slots are moved to C0_2.b's parameter positions: color stays at bits 7-9, fontWeight
            // moves from 19-21 to 16-18, textDecoration from 16-18 to 25-27, and textAlign from
            // 13-15 to 28-30. In the second word, overflow moves from 25-27 to 4-6 and maxLines
            // from 22-24 to 10-12. 54488 (bits 3, 4, 6, 7, 10, 12, 14, 15) marks the literal
            // arguments as defaulted.
            C0_2.b(displayText, textModifier, color, 0L, null, fontWeight2, null, 0L, textDecoration2, D0.i_2.g(textAlign), 0L, overflow, false, maxLines, 0, null, textStyle, $composer,
                    $dirty & 0x380 | $dirty >> 3 & 0x70000 | $dirty << 9 & 0xe000000 | $dirty << 15 & 0x70000000,
                    $dirty >> 21 & 0x70 | $dirty >> 12 & 0x1c00, 54488);
            // Groups close in reverse order of opening: 2058660585, then the node through M(),
            // then -1323940314, then 733328855.
            $composer.L();
            $composer.M();
            $composer.L();
            $composer.L();
            if (m_2.M()) {
                m_2.W();
            }
        }
        q0_2 endRestartGroup = $composer.y();
        if (endRestartGroup != null) {
            S.h_2 modifier3 = modifier2;
            // The restart captures the resolved values, so it sees the defaults already filled in.
            int textAlign2 = textAlign;
            D0.j_2 textDecoration3 = textDecoration2;
            B_2 fontWeight3 = fontWeight2;
            int maxLines2 = maxLines;
            int overflow2 = overflow;
            final class RestartStyledText extends u_2 implements uc.p_2 {
                RestartStyledText() {
                    super(2);
                }

                public final void invoke(H.k_2 composer2, int force) {
                    StyledText(modifier3, text, color, style, textAlign2, textDecoration3, fontWeight3, maxLines2, overflow2, composer2, k0_2.a($changed | 1), $default);
                }

                @Override
                public Object invoke(Object object, Object object2) {
                    invoke((H.k_2) object, ((Number) object2).intValue());
                    return ic.B_2.a;
                }
            }
            endRestartGroup.a(new RestartStyledText());
        }
    }
}
