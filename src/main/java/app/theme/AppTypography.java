/*
 * Holds eleven text styles. Each is an AppTextStyle pairing an F_2 style with a baselinePadding
 * modifier and a boolean read from AppConfig. The masked constructor fills any omitted style from
 * the Companion builders, using sizes and line heights written inline and paddings from
 * AppTypographyKt's default dimensions. buildHeadingTextStyle uses AppConfig's primary font and
 * returns HeadingTextStyle; buildBodyTextStyle uses the secondary font and returns BodyTextStyle.
 * Fonts are looked up through the single static FontResolver, so an unknown font name in AppConfig
 * makes building a default style throw IllegalArgumentException.
 */
package app.theme;

import F0.s_2;

import ui.common.BaselinePaddingKt;

import app.config.AppConfig;

import s0.F_2;

import vc.t_2;

import x0.B_2;

public final class AppTypography {

    /**
     * When omitted, heading32 through heading16 become BodyTextStyle values built by
     * createBodyTextStyle on the secondary font. Their baseline paddings run from extraExtraLarge
     * above heading32 down to large above heading16.
     */
    private final AppTextStyle heading32;
    private final AppTextStyle heading24;
    private final AppTextStyle heading20;
    private final AppTextStyle heading16;

    /**
     * When omitted, body20 through body12 become HeadingTextStyle values built by
     * buildHeadingTextStyle on the primary font, with s_2.b.a() as letter spacing. body20bold
     * differs from body20 only in weight, B_2.b.a() instead of B_2.b.d().
     */
    private final AppTextStyle body20;
    private final AppTextStyle body20bold;
    private final AppTextStyle body16;
    private final AppTextStyle body14;
    private final AppTextStyle body12;

    /**
     * When omitted, caps12 and caps11 also become HeadingTextStyle values, but with explicit
     * letter spacing and a null font weight.
     */
    private final AppTextStyle caps12;
    private final AppTextStyle caps11;

    /**
     * One resolver, and so one FontRegistry, is shared by every AppTypography. Both builders read
     * it through AppTypography.fontProvider. It is declared before Companion, so it is set first
     * during class initialization.
     */
    private static final FontResolver fontProvider = new FontResolver();

    /**
     * Holds the style builders. Its no-argument constructor is private, so it is made through the
     * marker overload.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Takes the eleven styles in declaration order and calls t_2.h on each with its field name
     * before storing it. The masked constructor ends up here after substituting defaults.
     */
    public AppTypography(
            AppTextStyle heading32,
            AppTextStyle heading24,
            AppTextStyle heading20,
            AppTextStyle heading16,
            AppTextStyle body20,
            AppTextStyle body20bold,
            AppTextStyle body16,
            AppTextStyle body14,
            AppTextStyle body12,
            AppTextStyle caps12,
            AppTextStyle caps11
    ) {
        t_2.h(heading32, "heading32");
        t_2.h(heading24, "heading24");
        t_2.h(heading20, "heading20");
        t_2.h(heading16, "heading16");
        t_2.h(body20, "body20");
        t_2.h(body20bold, "body20bold");
        t_2.h(body16, "body16");
        t_2.h(body14, "body14");
        t_2.h(body12, "body12");
        t_2.h(caps12, "caps12");
        t_2.h(caps11, "caps11");
        this.heading32 = heading32;
        this.heading24 = heading24;
        this.heading20 = heading20;
        this.heading16 = heading16;

        this.body20 = body20;
        this.body20bold = body20bold;
        this.body16 = body16;
        this.body14 = body14;
        this.body12 = body12;

        this.caps12 = caps12;
        this.caps11 = caps11;
    }

    public final AppTextStyle getBody14() {
        return body14;
    }

    public final AppTextStyle getBody16() {
        return body16;
    }

    public final AppTextStyle getBody20() {
        return body20;
    }

    public final AppTextStyle getBody12() {
        return body12;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppTypography)) return false;

        AppTypography that = (AppTypography) o;
        // Compares all eleven styles with t_2.d in field order. A new style must also be added to
        // hashCode and toString.
        if (!t_2.d(heading32, that.heading32)) return false;
        if (!t_2.d(heading24, that.heading24)) return false;
        if (!t_2.d(heading20, that.heading20)) return false;
        if (!t_2.d(heading16, that.heading16)) return false;
        if (!t_2.d(body20, that.body20)) return false;
        if (!t_2.d(body20bold, that.body20bold)) return false;
        if (!t_2.d(body16, that.body16)) return false;
        if (!t_2.d(body14, that.body14)) return false;
        if (!t_2.d(body12, that.body12)) return false;
        if (!t_2.d(caps12, that.caps12)) return false;
        if (!t_2.d(caps11, that.caps11)) return false;

        return true;
    }

    public final AppTextStyle getBody20bold() {
        return body20bold;
    }

    public final AppTextStyle getCaps11() {
        return caps11;
    }

    public final AppTextStyle getHeading20() {
        return heading20;
    }

    @Override
    public int hashCode() {
        // Folds all eleven styles with multiplier 31, calling hashCode on each directly, in the
        // same order as equals.
        int result = heading32.hashCode();
        result = 31 * result + heading24.hashCode();
        result = 31 * result + heading20.hashCode();
        result = 31 * result + heading16.hashCode();
        result = 31 * result + body20.hashCode();
        result = 31 * result + body20bold.hashCode();
        result = 31 * result + body16.hashCode();
        result = 31 * result + body14.hashCode();
        result = 31 * result + body12.hashCode();
        result = 31 * result + caps12.hashCode();
        result = 31 * result + caps11.hashCode();
        return result;
    }

    public final AppTextStyle getHeading24() {
        return heading24;
    }

    public static final FontResolver getFontProvider() {
        return fontProvider;
    }

    @Override
    public String toString() {
        // Lists all eleven styles in declaration order, each through its own toString.
        return "AppTypography(" +
                "heading32=" + heading32 + ", " +
                "heading24=" + heading24 + ", " +
                "heading20=" + heading20 + ", " +
                "heading16=" + heading16 + ", " +
                "body20=" + body20 + ", " +
                "body20bold=" + body20bold + ", " +
                "body16=" + body16 + ", " +
                "body14=" + body14 + ", " +
                "body12=" + body12 + ", " +
                "caps12=" + caps12 + ", " +
                "caps11=" + caps11 + "" +
        ")";
    }

    // A set bit in defaultsMask replaces the matching argument with its default style.
    public AppTypography(
            AppTextStyle heading32,
            AppTextStyle heading24,
            AppTextStyle heading20,
            AppTextStyle heading16,
            AppTextStyle body20,
            AppTextStyle body20bold,
            AppTextStyle body16,
            AppTextStyle body14,
            AppTextStyle body12,
            AppTextStyle caps12,
            AppTextStyle caps11,
            int defaultsMask,
            vc.k_2 defaultsDefaultConstructorMarker
    ) {
        // Bit i of defaultsMask selects the i-th style in declaration order, from 1 for heading32
        // to 0x400 for caps11. Example: mask 0x201 rebuilds heading32 and caps12 and keeps the
        // other nine arguments as passed. Line heights sit beside sizes, for example 32 with 44.8
        // (1.4 times), 24 with 31.2 (1.3 times) and 11 with 16.5 (1.5 times). Paddings come from
        // getDefaultDimensions(), which is fixed at class load, not from dimensions later passed
        // to AppTheme.
        this(
                (defaultsMask & 1) != 0 ?
                        Companion.createBodyTextStyle(
                                Companion,
                                B_2.b.a(),
                                F0.t_2.c(32),
                                F0.t_2.b(44.8),
                                AppTypographyKt.getDefaultDimensions().getPadding().getExtraExtraLarge(),
                                AppTypographyKt.getDefaultDimensions().getPadding().getMedium()
                        ) : heading32,
                (defaultsMask & 2) != 0 ?
                        Companion.createBodyTextStyle(
                                Companion,
                                B_2.b.a(),
                                F0.t_2.c(24),
                                F0.t_2.b(31.2),
                                AppTypographyKt.getDefaultDimensions().getPadding().getExtraLarge(),
                                AppTypographyKt.getDefaultDimensions().getPadding().getSmall()
                        ) : heading24,
                (defaultsMask & 4) != 0 ?
                        Companion.createBodyTextStyle(
                                Companion,
                                B_2.b.a(),
                                F0.t_2.c(20),
                                F0.t_2.c(28),
                                AppTypographyKt.getDefaultDimensions().getPadding().getExtraLarge(),
                                AppTypographyKt.getDefaultDimensions().getPadding().getSmall()
                        ) : heading20,
                (defaultsMask & 8) != 0 ?
                        Companion.createBodyTextStyle(
                                Companion,
                                B_2.b.a(),
                                F0.t_2.c(16),
                                F0.t_2.b(22.4),
                                AppTypographyKt.getDefaultDimensions().getPadding().getLarge(),
                                AppTypographyKt.getDefaultDimensions().getPadding().getSmall()
                        ) : heading16,
                (defaultsMask & 0x10) != 0 ?
                        Companion.buildHeadingTextStyle(
                                s_2.b.a(),
                                B_2.b.d(),
                                F0.t_2.c(20),
                                F0.t_2.c(28),
                                AppTypographyKt.getDefaultDimensions().getPadding().getExtraLarge(),
                                AppTypographyKt.getDefaultDimensions().getPadding().getSmall()
                        ) : body20,
                (defaultsMask & 0x20) != 0 ?
                        Companion.buildHeadingTextStyle(
                                s_2.b.a(),
                                B_2.b.a(),
                                F0.t_2.c(20),
                                F0.t_2.c(28),
                                AppTypographyKt.getDefaultDimensions().getPadding().getExtraLarge(),
                                AppTypographyKt.getDefaultDimensions().getPadding().getSmall()
                        ) : body20bold,
                (defaultsMask & 0x40) != 0 ?
                        Companion.buildHeadingTextStyle(
                                s_2.b.a(),
                                B_2.b.d(),
                                F0.t_2.c(16),
                                F0.t_2.b(22.4),
                                AppTypographyKt.getDefaultDimensions().getPadding().getLarge(),
                                AppTypographyKt.getDefaultDimensions().getPadding().getSmall()
                        ) : body16,
                (defaultsMask & 0x80) != 0 ?
                        Companion.buildHeadingTextStyle(
                                s_2.b.a(),
                                B_2.b.d(),
                                F0.t_2.c(14),
                                F0.t_2.b(16.8),
                                AppTypographyKt.getDefaultDimensions().getPadding().getLarge(),
                                AppTypographyKt.getDefaultDimensions().getPadding().getSmall()
                        ) : body14,
                (defaultsMask & 0x100) != 0 ?
                        Companion.buildHeadingTextStyle(
                                s_2.b.a(),
                                B_2.b.d(),
                                F0.t_2.c(12),
                                F0.t_2.b(13.2),
                                AppTypographyKt.getDefaultDimensions().getPadding().getMedium(),
                                AppTypographyKt.getDefaultDimensions().getPadding().getExtraSmall()
                        ) : body12,
                (defaultsMask & 0x200) != 0 ?
                        Companion.buildHeadingTextStyle(
                                F0.t_2.b(0.6000000000000001),
                                null,
                                F0.t_2.c(12),
                                F0.t_2.c(18),
                                AppTypographyKt.getDefaultDimensions().getPadding().getMedium(),
                                AppTypographyKt.getDefaultDimensions().getPadding().getSmall()
                        ) : caps12,
                (defaultsMask & 0x400) != 0 ?
                        Companion.buildHeadingTextStyle(
                                F0.t_2.b(0.44),
                                null,
                                F0.t_2.c(11),
                                F0.t_2.b(16.5),
                                AppTypographyKt.getDefaultDimensions().getPadding().getMedium(),
                                AppTypographyKt.getDefaultDimensions().getPadding().getExtraSmall()
                        ) : caps11
        );
    }

    /**
     * Base for the two style kinds. It holds the F_2 text style, a modifier made by
     * baselinePadding, and a flag. The flag is read from AppConfig when the style is built and
     * kept in a final field, so later config changes do not reach existing styles.
     */
    public abstract static class AppTextStyle {
        private final F_2 textStyle;
        private final S.h_2 defaultModifier;
        private final boolean enabled;

        /**
         * Subclasses reach this constructor through the public marker overload below, which
         * ignores its last argument.
         */
        private AppTextStyle(
                F_2 textStyle,
                S.h_2 defaultModifier,
                boolean enabled
        ) {
            this.textStyle = textStyle;
            this.defaultModifier = defaultModifier;
            this.enabled = enabled;
        }

        public final F_2 getTextStyle() {
            return textStyle;
        }

        public final S.h_2 getDefaultModifier() {
            return defaultModifier;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        public AppTextStyle(F_2 textStyle, S.h_2 defaultModifier, boolean enabled, vc.k_2 defaultsDefaultConstructorMarker) {
            this(textStyle, defaultModifier, enabled);
        }

        /**
         * Its flag is AppConfig.isBodyUppercase(). The t_2.h calls on both arguments run only
         * after super has stored them.
         */
        public static final class HeadingTextStyle extends AppTextStyle {
            public HeadingTextStyle(F_2 textStyle, S.h_2 defaultModifier) {
                super(
                        textStyle,
                        defaultModifier,
                        AppConfig.instance.isBodyUppercase(),
                        null
                );
                t_2.h(textStyle, "textStyle");
                t_2.h(defaultModifier, "defaultModifier");
            }
        }

        /**
         * Its flag is AppConfig.isHeaderUppercase(). As in HeadingTextStyle, t_2.h runs after
         * super has stored the arguments.
         */
        public static final class BodyTextStyle extends AppTextStyle {
            public BodyTextStyle(F_2 textStyle, S.h_2 defaultModifier) {
                super(
                        textStyle,
                        defaultModifier,
                        AppConfig.instance.isHeaderUppercase(),
                        null
                );
                t_2.h(textStyle, "textStyle");
                t_2.h(defaultModifier, "defaultModifier");
            }
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Builds an F_2 with the given size, weight, letter spacing and line height, leaving the
         * other positions at 0L or null. baselinePaddingAbove and baselinePaddingBelow go to
         * BaselinePaddingKt.baselinePadding on S.h_2.k, and the result is wrapped as
         * HeadingTextStyle.
         */
        private final AppTextStyle.HeadingTextStyle buildHeadingTextStyle(long letterSpacing, B_2 fontWeight, long fontSize,
                                                                          long lineHeight,
                                                                          float baselinePaddingAbove, float baselinePaddingBelow) {
            // Resolves the primary font name on every call. getFontFamily throws
            // IllegalArgumentException when that name is not registered, which aborts the
            // AppTypography being built.
            x0.k_2 fontFamily = AppTypography.fontProvider.getFontFamily(AppConfig.instance.getPrimaryFont());
            // fontWeight may be null, as in the caps defaults. letterSpacing is passed through
            // unchanged.
            F_2 paddedStyle = new F_2(0L, fontSize, fontWeight, null, null, fontFamily, null, letterSpacing, null, null, null, 0L, null, null, null, null, lineHeight, null, null, null, null, null, 4128601, null);
            S.h_2 defaultModifier = BaselinePaddingKt.baselinePadding(
                    S.h_2.k,
                    baselinePaddingAbove,
                    baselinePaddingBelow
            );
            return new AppTextStyle.HeadingTextStyle(paddedStyle, defaultModifier);
        }

        /**
         * Same shape as buildHeadingTextStyle, but it uses AppConfig's secondary font, fixes
         * letter spacing at 0L, passes 4128729 as the trailing int, and returns BodyTextStyle.
         */
        private final AppTextStyle.BodyTextStyle buildBodyTextStyle(B_2 fontWeight, long fontSize, long lineHeight,
                                                                    float baselineFromTop, float baselineFromBottom) {
            x0.k_2 fontFamily = AppTypography.fontProvider.getFontFamily(AppConfig.instance.getSecondaryFont());
            F_2 paddedStyle = new F_2(0L, fontSize, fontWeight, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null, null, null, lineHeight, null, null, null, null, null, 4128729, null);
            S.h_2 defaultModifier = BaselinePaddingKt.baselinePadding(
                    S.h_2.k,
                    baselineFromTop,
                    baselineFromBottom
            );
            return new AppTextStyle.BodyTextStyle(paddedStyle, defaultModifier);
        }

        /**
         * Static wrapper that forwards to the private builder on the given companion instance. The
         * masked constructor passes Companion itself.
         */
        public static final AppTextStyle.BodyTextStyle createBodyTextStyle(Companion companion, B_2 fontWeight,
                                                                           long fontSize, long lineHeight,
                                                                           float baselineFromTop, float baselineFromBottom) {
            return companion.buildBodyTextStyle(fontWeight, fontSize, lineHeight, baselineFromTop, baselineFromBottom);
        }

        public Companion(vc.k_2 defaultsDefaultConstructorMarker) {
            this();
        }
    }
}
