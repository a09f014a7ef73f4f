/*
 * Supplier whose z() returns AppColorsKt's shared default, the same instance on every call.
 * AppColorsKt hands it to t_2.d.
 */
package app.theme;

import vc.u_2;

final class DefaultColorsFactory extends u_2 implements uc.a_2 {
    public static final DefaultColorsFactory INSTANCE = new DefaultColorsFactory();

    DefaultColorsFactory() {
        super(0);
    }

    @Override
    public final AppColors z() {
        return AppColorsKt.getDefaultColors();
    }
}
