/*
 * Holds a single composable-lambda wrapper around OtherDownloadsLambda, built once in the static
 * initializer. DownloadItemRow reads it through the getter and passes it to AsyncImage.
 */
package app.offline.ui;

import internal.ComposableLambdaKt;

import functions.Function3;

public final class OtherDownloadsComposables {
    public static final OtherDownloadsComposables INSTANCE = new OtherDownloadsComposables();
    public static Function3 otherDownloadsLambda;


    static {
        otherDownloadsLambda = ComposableLambdaKt.composableLambdaInstance(-368590086, false, OtherDownloadsLambda.INSTANCE);
    }

    public final Function3 getOtherDownloadsLambda() {
        return otherDownloadsLambda;
    }
}
