/*
 * Moves the isUserLoggedIn flag from a legacy preferences store into the app-state store, then
 * deletes it from the legacy store, so a later call finds nothing to move.
 */
package app.config;

import android.content.SharedPreferences;

// One-time migration of login state from legacy prefs into appState prefs.
public final class UserLoginMigrator {
    private final SharedPreferences appStateSharedPreferences;
    private final SharedPreferences legacyPreferences;

    public UserLoginMigrator(SharedPreferences appStateSharedPreferences, SharedPreferences legacyPreferences) {
        this.appStateSharedPreferences = appStateSharedPreferences;
        this.legacyPreferences = legacyPreferences;
    }

    public final void migrateLoginState() {
        // A null legacy store, or one without the key, leaves both stores untouched.
        if (legacyPreferences != null && legacyPreferences.contains("isUserLoggedIn")) {
            boolean isLoggedIn = legacyPreferences.getBoolean("isUserLoggedIn", false);
            SharedPreferences.Editor editor = appStateSharedPreferences.edit();
            editor.putBoolean("isUserLoggedIn", isLoggedIn);
            // apply() updates memory at once and writes to disk in the background. The new store
            // is updated before the legacy key is removed.
            editor.apply();

            SharedPreferences.Editor legacyEditor = legacyPreferences.edit();
            legacyEditor.remove("isUserLoggedIn");
            legacyEditor.apply();
        }
    }
}
