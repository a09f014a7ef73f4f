/*
 * Immutable pair of AppPadding and AppRadius with value-based equals, hashCode and toString. The
 * masked constructor lets callers omit either part. AppTypographyKt and DefaultDimensionsFactory
 * both pass mask 3 to get both defaults.
 */
package app.theme;

import vc.t_2;

public final class AppDimensions {

    private final AppPadding padding;
    private final AppRadius radius;

    public AppDimensions(
            AppPadding padding,
            AppRadius radius
    ) {
        t_2.h(padding, "padding");
        t_2.h(radius, "radius");
        this.padding = padding;
        this.radius = radius;
    }

    public final AppPadding getPadding() {
        return padding;
    }

    public final AppRadius getRadius() {
        return radius;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppDimensions)) return false;

        AppDimensions that = (AppDimensions) o;
        if (!t_2.d(padding, that.padding)) return false;
        if (!t_2.d(radius, that.radius)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on both fields directly, in the same order that equals compares them.
        int result = padding.hashCode();
        result = 31 * result + radius.hashCode();
        return result;
    }

    @Override
    public String toString() {
  return "AppDimensions(" +
            "padding=" + padding + ", " +
            "radius=" + radius + "" +
  ")";
  }

    // A set bit in defaultsMask replaces the matching argument with its default value.
    public AppDimensions(
            AppPadding padding,
            AppRadius radius,
            int defaultsMask,
            vc.k_2 defaultsDefaultConstructorMarker
    ) {
        // Example: mask 3 (binary 11) replaces both padding and radius, while mask 2 keeps the
        // given padding and builds a default radius. 511 sets the low nine bits, one for each
        // float argument of AppPadding, and 7 sets three bits for AppRadius.
        this(
                (defaultsMask & 1) != 0
                        ? new AppPadding(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 511, null)
                        : padding,
                (defaultsMask & 2) != 0 ? new AppRadius(0.0F, 0.0F, 0.0F, 7, null) : radius
        );
    }
}
