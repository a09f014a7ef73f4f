/*
 * Both static methods ignore their arguments and return at once, so even a null target is never
 * touched.
 */
package app.resid;

/**
 * No-op defaults for GestureListener callbacks.
 */
public abstract class ClickHandlers {

    public static void resetTarget(GestureListener target) {
    }

    public static void dispatchDrag(
            GestureListener target,
            float x,
            float y) {
    }

}
