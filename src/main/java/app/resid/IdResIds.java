/*
 * Holds eight ID values in public static ints. None is final, so any class can reassign one, and
 * later readers then see the new value.
 */
package app.resid;

public abstract class IdResIds {

    public static int toolbarId = 2131361959;

    public static int contentId = 2131362142;

    public static int headerId = 2131362143;

    public static int footerId = 2131362144;

    public static int listId = 2131362372;

    public static int progressId = 2131362396;

    public static int buttonId = 2131362509;

    public static int titleId = 2131362510;

}
