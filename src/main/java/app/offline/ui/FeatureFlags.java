/*
 * A single static check that returns true on every call.
 */
package app.offline.ui;

public abstract class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
