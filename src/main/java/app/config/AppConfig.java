/*
 * Holds the app's fixed build, branding, theme, typography and shape settings as private constants
 * behind one shared instance. Callers go through INSTANCE and its getters. Nothing is computed or
 * changed at run time, so each getter returns the same value on every call. Colors are kept as hex
 * strings and corner radii as numeric strings, and any parsing is left to callers.
 */
package app.config;

public final class AppConfig {

    /**
     * Created eagerly when the class initializes, so it is ready before the first getter call.
     */
    public static final AppConfig INSTANCE = new AppConfig();

    // === Metadata ===
    private static final int versionCode = 2006000;
    private static final String versionName = "2.6.0";
    private static final String applicationId = "com.example.creatorapp.android";
    private static final String buildType = "release";

    // === Stable Identity ===
    private static final String domain = "creator.example";

    // === Auth Configuration ===
    private static final String authHost = "auth.platform.example";

    // === Theme Colors (ARGB hex: 0xAARRGGBB) ===
    private static final String primaryColor = "FF79D97C";
    /**
     * The strings carry no '#' or '0x' prefix; the leading FF is the alpha byte, which makes the
     * color fully opaque.
     */
    private static final String textColor = "FF0A0A0A";
    private static final String backgroundColor = "FF0A0A0A";

    private static final String lightColor = "FFFAFEFB";
    /**
     * Uses the same RGB digits as lightColor but alpha 33 instead of FF, which is 51 of 255, or
     * about 20% opacity.
     */
    private static final String lightTranslucentColor = "33FAFEFB";

    // === Typography ===
    private static final String primaryFont = "Telegraf";
    private static final String secondaryFont = "Agrandir";

    // === Dynamic Text Transform ===
    private static final boolean isBodyUppercase = BooleanDefaults.IS_BODY_UPPERCASE;
    /**
     * Both flags take BooleanDefaults' boxed values, unboxed when the class initializes, so they
     * are not compile-time constants.
     */
    private static final boolean isHeaderUppercase = BooleanDefaults.IS_HEADER_UPPERCASE;

    // === Shapes (radius in dp) ===
    private static final String radiusSmall = "20";
    /**
     * The radii are dp counts held as strings, and all three sizes hold the same value, 20.
     */
    private static final String radiusMedium = "20";
    private static final String radiusLarge = "20";

    // === Debug Mode ===
    private static final boolean debug = false;

    /**
     * The private constructor keeps INSTANCE as the only object of this class.
     */
    private AppConfig() {}

    public final String getApplicationId() {
        return applicationId;
    }

    public final String getBackgroundColor() {
        return backgroundColor;
    }

    public final String getLightColor() {
        return lightColor;
    }

    public final String getLightTranslucentColor() {
        return lightTranslucentColor;
    }

    public final String getTextColor() {
        return textColor;
    }

    public final String getPrimaryColor() {
        return primaryColor;
    }

    /**
     * Returns the fixed false value, which nothing in this class changes.
     */
    public final boolean isDebug() {
        return debug;
    }

    public final String getPrimaryFont() {
        return primaryFont;
    }

    public final String getSecondaryFont() {
        return secondaryFont;
    }

    public final String getAuthHost() {
        return authHost;
    }

    public final String getRadiusSmall() {
        return radiusSmall;
    }

    public final String getRadiusMedium() {
        return radiusMedium;
    }

    public final String getRadiusLarge() {
        return radiusLarge;
    }

    public final String getDomain() {
        return domain;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final boolean isBodyUppercase() {
        return isBodyUppercase;
    }

    public final boolean isHeaderUppercase() {
        return isHeaderUppercase;
    }
}
