package app.config;

public abstract class StyleIds {
    /**
     * The value equals the hex in the name: 0x7f120000 = 2131886080.
     */
    public static int style7f120000 = 2131886080;
}
