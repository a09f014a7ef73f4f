/*
 * Immutable holder of six long color values: primary with its on-color, background with its
 * on-color and the onBackgroundAlpha20Percent variant, and an error color. Outside this class,
 * instances can only be made through the public constructor, whose trailing vc.k_2 argument is
 * ignored. AppColorsKt builds the default set from config strings. equals, hashCode and toString
 * pass each long through E0_2 helpers instead of using the raw number.
 */
package app.theme;

import X.E0_2;

public final class AppColors {

    private final long primary;
    private final long onPrimary;

    private final long background;
    private final long onBackground;
    private final long onBackgroundAlpha20Percent;

    private final long error;

    /**
     * Takes the values in the order primary, onPrimary, background, onBackground,
     * onBackgroundAlpha20Percent, error. All six are plain longs passed by position, so swapping
     * two of them still compiles.
     */
    private AppColors(
            long primary,
            long onPrimary,
            long background,
            long onBackground,
            long onBackgroundAlpha20Percent,
            long error
    ) {
        this.primary = primary;
        this.onPrimary = onPrimary;

        this.background = background;
        this.onBackground = onBackground;
        this.onBackgroundAlpha20Percent = onBackgroundAlpha20Percent;

        this.error = error;
    }

    /**
     * The last parameter only selects this overload. Its value is never read, and callers here
     * pass null.
     */
    public AppColors(
            long primary,
            long onPrimary,
            long background,
            long onBackground,
            long onBackgroundAlpha20Percent,
            long error,
            vc.k_2 defaultsDefaultConstructorMarker
    ) {
        this(primary, onPrimary, background, onBackground, onBackgroundAlpha20Percent, error);
    }

    public final long getPrimary() {
        return primary;
    }

    public final long getOnPrimary() {
        return onPrimary;
    }

    public final long getBackground() {
        return background;
    }

    public final long getOnBackground() {
        return onBackground;
    }

    public final long getOnBackgroundAlpha20Percent() {
        return onBackgroundAlpha20Percent;
    }

    public final long getError() {
        return error;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppColors)) return false;

        AppColors that = (AppColors) o;
        // Each field is compared with E0_2.m rather than ==, so equality follows that helper for
        // all six values. A new field must also be added to hashCode and toString.
        if (!E0_2.m(primary, that.primary)) return false;
        if (!E0_2.m(onPrimary, that.onPrimary)) return false;
        if (!E0_2.m(background, that.background)) return false;
        if (!E0_2.m(onBackground, that.onBackground)) return false;
        if (!E0_2.m(onBackgroundAlpha20Percent, that.onBackgroundAlpha20Percent)) return false;
        if (!E0_2.m(error, that.error)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the six E0_2.s results in field order with multiplier 31. Keep the field order in
        // step with equals so that equal objects hash alike.
        int result = E0_2.s(primary);
        result = 31 * result + E0_2.s(onPrimary);
        result = 31 * result + E0_2.s(background);
        result = 31 * result + E0_2.s(onBackground);
        result = 31 * result + E0_2.s(onBackgroundAlpha20Percent);
        result = 31 * result + E0_2.s(error);
        return result;
    }

    @Override
    public String toString() {
    // Each value is printed through E0_2.t, so the text shows that helper's form rather than the
    // raw long.
    return "AppColors(primary=" + E0_2.t(primary) + ", onPrimary=" + E0_2.t(onPrimary) + ", " +
            "background=" + E0_2.t(background) + ", onBackground=" + E0_2.t(onBackground) + ", " +
            "onBackgroundAlpha20Percent=" + E0_2.t(onBackgroundAlpha20Percent) + ", error=" + E0_2.t(error) +
    ")";
  }
}
