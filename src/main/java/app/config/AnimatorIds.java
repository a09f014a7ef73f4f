/*
 * Holds animator resource ids as non-final static ints, so each read sees the value stored at run
 * time.
 */
package app.config;

public abstract class AnimatorIds {
    public static int animator7f050002 = 2131034114;

    public static int animatorSlideIn = app.R.bool.animator_slide_in;
}
