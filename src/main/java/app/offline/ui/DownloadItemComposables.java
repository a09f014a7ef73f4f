/*
 * Holds four composable-lambda singletons, created once in the static initializer and read back
 * through the getters. Each wraps the matching lambda's INSTANCE under the same key that lambda
 * passes to traceEventStart, so the wrapper and its trace share one identifier.
 */
package app.offline.ui;

import internal.ComposableLambdaKt;

import functions.Function3;

public final class DownloadItemComposables {
    public static final DownloadItemComposables INSTANCE = new DownloadItemComposables();
    /**
     * The fields are public and not final, so each getter returns whatever is stored at the time
     * of the call.
     */
    public static Function3 dropdownItemLambda;
    public static Function3 asyncImageLambda;
    public static Function3 asyncImageLambda2;
    public static Function3 emptyLambda;


    static {
        dropdownItemLambda = ComposableLambdaKt.composableLambdaInstance(-997611592, false, DropdownItemLambda.INSTANCE);
        asyncImageLambda = ComposableLambdaKt.composableLambdaInstance(-377970556, false, AsyncImageLambda.INSTANCE);
        asyncImageLambda2 = ComposableLambdaKt.composableLambdaInstance(-1366429331, false, AsyncImageLambda2.INSTANCE);
        emptyLambda = ComposableLambdaKt.composableLambdaInstance(-1480619036, false, EmptyLambda.INSTANCE);
    }

    public final Function3 getAsyncImageLambda2() {
        return asyncImageLambda2;
    }

    public final Function3 getEmptyLambda() {
        return emptyLambda;
    }

    public final Function3 getDropdownItemLambda() {
        return dropdownItemLambda;
    }

    public final Function3 getAsyncImageLambda() {
        return asyncImageLambda;
    }
}
