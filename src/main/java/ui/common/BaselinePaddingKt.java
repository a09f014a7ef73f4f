/*
 * Adds a layout step to a modifier. The step measures the child once, reads its first and last
 * baselines, sizes the result around them and gives the vertical offset to BaselinePlacement.
 */
package ui.common;

import F0.b_2;

import androidx.compose.ui.layout.c_2;

import k0.D_2;
import k0.G_2;
import k0.H_2;
import k0.I_2;
import k0.Z_2;

import vc.t_2;
import vc.u_2;

public abstract class BaselinePaddingKt {
    public static final S.h_2 baselinePadding(S.h_2 $this$baselinePadding, float before, float after) {
        t_2.h($this$baselinePadding, "$this$baselinePadding");
        // Pads so that the first baseline sits "before" below the top and the last baseline "after" above the bottom.
        final class BaselineLayout extends u_2 implements uc.q_2 {
            BaselineLayout() {
                super(3);
            }

            @Override
            public Object H(Object object, Object object2, Object object3) {
                return invoke((I_2) object, (D_2) object2, ((b_2) object3).t());
            }

            public final G_2 invoke(I_2 $this$layout, D_2 measurable, long constraints) {
                t_2.h($this$layout, "$this$layout");
                t_2.h(measurable, "measurable");
                Z_2 placeable = measurable.x(constraints);
                // Both baselines must be known, meaning not Integer.MIN_VALUE; otherwise an
                // IllegalStateException "Check failed." is thrown.
                if (placeable.P(k0.b_2.a()) != Integer.MIN_VALUE) {
                    int firstBaseline = placeable.P(k0.b_2.a());
                    if (placeable.P(k0.b_2.b()) != Integer.MIN_VALUE) {
                        int lastBaseline = placeable.P(k0.b_2.b());
                        // Example: child height 40, both baselines at 30, t0(before) 24 and
                        // t0(after) 16. The top part is 40 + (24 - 30) = 34, placeableY is -6,
                        // bottomPadding is 16 - 10 = 6, so the height is 40 and the width is
                        // unchanged. Negative values shift the child upward.
                        int belowLastBaseline = placeable.K0() - lastBaseline;
                        int bottomPadding = $this$layout.t0(after) - belowLastBaseline;
                        int heightWithTopPadding = placeable.K0() + ($this$layout.t0(before) - firstBaseline);
                        int placeableY = heightWithTopPadding - placeable.K0();
                        return H_2.b($this$layout, placeable.P0(), heightWithTopPadding + bottomPadding, null, new BaselinePlacement(placeable, placeableY), 4, null);
                    }
                    throw new IllegalStateException("Check failed.".toString());
                }
                throw new IllegalStateException("Check failed.".toString());
            }
        }
        return c_2.a($this$baselinePadding, new BaselineLayout());
    }
}
