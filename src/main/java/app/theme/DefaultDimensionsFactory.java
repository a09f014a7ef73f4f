/*
 * Supplier whose z() builds a fresh AppDimensions with both parts defaulted (mask 3) on each call.
 * AppDimensionsKt hands it to t_2.d.
 */
package app.theme;

import vc.u_2;

final class DefaultDimensionsFactory extends u_2 implements uc.a_2 {
    public static final DefaultDimensionsFactory INSTANCE = new DefaultDimensionsFactory();

    DefaultDimensionsFactory() {
        super(0);
    }

    @Override
    public final AppDimensions z() {
        return new AppDimensions(null, null, 3, null);
    }
}
