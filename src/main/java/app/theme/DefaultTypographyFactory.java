/*
 * Supplier whose z() builds a new AppTypography with mask 2047, the low eleven bits, so every
 * style is a default. Font lookups run again on each call and can throw.
 */
package app.theme;

import vc.u_2;

final class DefaultTypographyFactory extends u_2 implements uc.a_2 {
    public static final DefaultTypographyFactory INSTANCE = new DefaultTypographyFactory();

    DefaultTypographyFactory() {
        super(0);
    }

    @Override
    public final AppTypography z() {
        return new AppTypography(null, null, null, null, null, null, null, null, null, null, null, 2047, null);
    }
}
