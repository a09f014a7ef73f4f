/*
 * Gives a view's bounds in screen coordinates.
 */
package app.config;

import android.graphics.Rect;
import android.view.View;

public abstract class ViewUtilsKt {
    public static final Rect getBoundsOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // A 100x40 view whose top-left corner is at (10, 200) yields Rect(10, 200, 110, 240).
        return new Rect(x, y, view.getWidth() + x, view.getHeight() + y);
    }
}
