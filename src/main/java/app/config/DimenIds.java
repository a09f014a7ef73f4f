/*
 * Exposes dimension resource ids as non-final static ints, either raw or taken from the R class.
 */
package app.config;

public abstract class DimenIds {
    public static int dimen7f0700c0 = 2131165376;
    public static int dimen7f0700e4 = 2131165412;
    public static int dimen7f0701b7 = 2131165623;

    public static int dimenMarginLarge = app.R.dimen.dimenMarginLarge;
}
