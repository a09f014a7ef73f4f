/*
 * Checks that a Context is a live Activity, meaning one that is neither destroyed nor finishing.
 */
package app.config;

import android.app.Activity;
import android.content.Context;

public abstract class ActivityUtils {
    public static final boolean isActivityAlive(Context context) {
        boolean alive = false;
        // A null context and any non-Activity context, such as the application context, return
        // false.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                alive = true;
            }
        }
        return alive;
    }
}
