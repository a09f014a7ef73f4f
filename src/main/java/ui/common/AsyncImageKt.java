/*
 * Shows an image loaded from a URL, and shows a placeholder supplied by the caller while the load
 * is running or has failed. AsyncImage records which arguments changed in the $dirty bit mask and
 * may skip its body. Otherwise it fills in defaulted arguments, builds an image request from the
 * url and the transformations, and passes that request to v2.j_2.a together with the ImageContent
 * lambda. ImageContent reads the load state each time it composes and picks either the placeholder
 * or the loaded content. When the composer returns a restart scope, RestartAsyncImage calls
 * AsyncImage again with the resolved arguments.
 */
package ui.common;

import H.k0_2;
import H.m_2;
import H.q0_2;

import O.c_2;

import X.F0_2;

import android.content.Context;

import androidx.compose.ui.platform.I_2;

import ic.B_2;

import java.util.List;

import jc.s_2;

import uc.q_2;

import v2.b_2;

import vc.t_2;
import vc.u_2;

public abstract class AsyncImageKt {
    /**
     * $default has one bit per parameter in order, from 1 for modifier up to 0x40 for placeholder.
     * In $changed and $dirty each parameter owns three bits starting at bit 1: 2 means unchanged,
     * 4 means changed (from $composer.P or m), and 6 is written for a defaulted argument.
     */
    public static final void AsyncImage(S.h_2 modifier, List transformations, String url, String contentDescription, k0.f_2 contentScale, F0_2 color, q_2 placeholder, H.k_2 composer, int $changed, int $default) {
        int $dirty = $changed;
        t_2.h(url, "url");
        t_2.h(placeholder, "placeholder");
        H.k_2 $composer = composer.q(1581115867);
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
        int transformationsDefault = $default & 2;
        if (transformationsDefault != 0) {
            $dirty |= 0x10;
        }
        if (($default & 4) != 0) {
            $dirty |= 0x180;
        } else if (($changed & 0x380) == 0) {
            $dirty |= $composer.P(url) ? 256 : 128;
        }
        int contentDescriptionDefault = $default & 8;
        String contentDescription2;
        if (contentDescriptionDefault != 0) {
            $dirty |= 0xc00;
            contentDescription2 = contentDescription;
        } else if (($changed & 0x1c00) == 0) {
            contentDescription2 = contentDescription;
            $dirty |= $composer.P(contentDescription) ? 2048 : 1024;
        } else {
            contentDescription2 = contentDescription;
        }
        int contentScaleDefault = $default & 0x10;
        k0.f_2 contentScale2;
        if (contentScaleDefault != 0) {
            $dirty |= 0x6000;
            contentScale2 = contentScale;
        } else if ((0xe000 & $changed) == 0) {
            contentScale2 = contentScale;
            $dirty |= $composer.P(contentScale) ? 16384 : 8192;
        } else {
            contentScale2 = contentScale;
        }
        int colorDefault = $default & 0x20;
        F0_2 color2;
        if (colorDefault != 0) {
            $dirty |= 0x30000;
            color2 = color;
        } else if ((0x70000 & $changed) == 0) {
            color2 = color;
            $dirty |= $composer.P(color) ? 131072 : 65536;
        } else {
            color2 = color;
        }
        if (($default & 0x40) != 0) {
            $dirty |= 1572864;
        } else if (($changed & 0x380000) == 0) {
            $dirty |= $composer.m(placeholder) ? 1048576 : 524288;
        }
        List transformations2;
        // The body is skipped only if transformations were defaulted, $composer.t() is true, and
        // the mask passes. 0x2db6db keeps bit 0 plus the low and high bit of each slot, and 599186
        // requires every low bit set and everything else clear. So each slot must read 2 or 6,
        // never 4.
        if (transformationsDefault == 2 && (0x2db6db & $dirty) == 599186 && $composer.t()) {
            $composer.C();
            transformations2 = transformations;
        } else {
            // Defaults are the plain S.h_2.k modifier, the list from s_2.k(), a null description,
            // k0.f_2.a.b() scaling and no colour filter.
            if (modifierDefault != 0) {
                modifier2 = S.h_2.k;
            }
            if (transformationsDefault != 0) {
                transformations2 = s_2.k();
            } else {
                transformations2 = transformations;
            }
            // colorFilter stays null unless the caller actually passed color.
            F0_2 colorFilter = null;
            if (contentDescriptionDefault != 0) {
                contentDescription2 = null;
            }
            if (contentScaleDefault != 0) {
                contentScale2 = k0.f_2.a.b();
            }
            if (colorDefault == 0) {
                colorFilter = color2;
            }
            if (m_2.M()) {
                m_2.X(1581115867, $dirty, -1, "com.ixlator.wla.android.common.ui.AsyncImage (Image.kt:23)");
            }
            // The Context comes from $composer.O(I_2.g()), and the builder receives the url and
            // the transformation list; c(true) is set on every request.
            F2.h_2 imageRequest = new F2.h_2.a_2((Context) $composer.O(I_2.g())).d(url).o(transformations2).c(true).a();
            final class ImageContent extends u_2 implements q_2 {
                ImageContent() {
                    super(3);
                }

                @Override
                public Object H(Object object, Object object2, Object object3) {
                    invoke((v2.l_2) object, (H.k_2) object2, ((Number) object3).intValue());
                    return B_2.a;
                }

                public final void invoke(v2.l_2 $this$SubcomposeAsyncImage, H.k_2 composer, int changed) {
                    t_2.h($this$SubcomposeAsyncImage, "$this$SubcomposeAsyncImage");
                    int i = changed;
                    if ((i & 0xe) == 0) {
                        i |= composer.P($this$SubcomposeAsyncImage) ? 4 : 2;
                    }
                    if ((i & 0x5b) != 18 || !composer.t()) {
                        if (m_2.M()) {
                            m_2.X(1768512763, i, -1, "com.ixlator.wla.android.common.ui.AsyncImage.<anonymous> (Image.kt:35)");
                        }
                        b_2.c_2 state = $this$SubcomposeAsyncImage.g().B();
                        // The placeholder is shown while loading and on error; otherwise the loaded content.
                        if (state instanceof b_2.c_2.c_3 || state instanceof b_2.c_2.b_3) {
                            // Each branch opens its own group with a distinct key, so the
                            // placeholder and the loaded content are not mixed up when the state
                            // flips.
                            composer.f(834302634);
                            placeholder.H($this$SubcomposeAsyncImage, composer, i & 0xe);
                            composer.L();
                        } else {
                            composer.f(834345786);
                            // 127 sets the low seven default bits, one for each null or 0.0F
                            // argument that follows.
                            v2.k_2.b($this$SubcomposeAsyncImage, null, null, null, null, null, 0.0F, null, composer, i & 0xe, 127);
                            composer.L();
                        }
                        if (m_2.M()) {
                            m_2.W();
                        }
                    } else {
                        composer.C();
                    }
                }
            }
            O.a_2 content = c_2.b($composer, 1768512763, true, new ImageContent());
            // The slots are repacked to the positions of v2.j_2.a's parameters (parameter n at bit
            // 3n+1). contentDescription moves from bits 10-12 to 4-6, modifier from 1-3 to 7-9,
            // contentScale from 13-15 to 19-21, and color from 16-18 to 25-27. 696 (bits 3, 4, 5,
            // 7, 9) marks the literal nulls, 0.0F and 0 as defaulted, and 6 is written for the
            // content lambda.
            int shifted = $dirty << 6;
            v2.j_2.a(imageRequest, contentDescription2, modifier2, null, null, null, contentScale2, 0.0F, colorFilter, 0, content, $composer,
                    $dirty >> 6 & 0x70 | 8 | shifted & 0x380 | shifted & 0x380000 | $dirty << 9 & 0xe000000, 6, 696);
            if (m_2.M()) {
                m_2.W();
            }
            // The resolved filter is kept so that the restart passes it on, not the raw argument.
            color2 = colorFilter;
        }
        q0_2 endRestartGroup = $composer.y();
        if (endRestartGroup != null) {
            S.h_2 modifier3 = modifier2;
            List transformations3 = transformations2;
            String contentDescription3 = contentDescription2;
            k0.f_2 contentScale3 = contentScale2;
            F0_2 color3 = color2;
            final class RestartAsyncImage extends u_2 implements uc.p_2 {
                RestartAsyncImage() {
                    super(2);
                }

                public final void invoke(H.k_2 composer2, int force) {
                    // Re-enters with the captured values, the original $default, and $changed | 1
                    // passed through k0_2.a.
                    AsyncImage(modifier3, transformations3, url, contentDescription3, contentScale3, color3, placeholder, composer2, k0_2.a($changed | 1), $default);
                }

                @Override
                public Object invoke(Object object, Object object2) {
                    invoke((H.k_2) object, ((Number) object2).intValue());
                    return B_2.a;
                }
            }
            endRestartGroup.a(new RestartAsyncImage());
        }
    }
}
