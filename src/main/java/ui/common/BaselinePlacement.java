/*
 * Placement step for baselinePadding: puts the measured child at x 0 and at the stored vertical
 * offset, which can be negative. invoke(Object) adapts the generic call and returns B_2.a.
 */
package ui.common;

import ic.B_2;

import k0.Z_2;

import vc.t_2;
import vc.u_2;

import uc.l_2;

final class BaselinePlacement extends u_2 implements l_2 {
    final Z_2 $placeable;
    final int $offset;

    BaselinePlacement(Z_2 placeable, int offset) {
        super(1);
        this.$placeable = placeable;
        this.$offset = offset;
    }

    public final void invoke(Z_2.a_2 $this$layout) {
        t_2.h($this$layout, "$this$layout");
        Z_2.a_2.r($this$layout, $placeable, 0, $offset, 0.0F, 4, null);
    }

    @Override
    public Object invoke(Object object) {
        invoke((Z_2.a_2) object);
        return B_2.a;
    }
}
