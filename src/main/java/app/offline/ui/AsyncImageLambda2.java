/*
 * Holds the same placeholder drawing as AsyncImageLambda, for an AsyncImageScope receiver. It
 * draws a box with aspect ratio 0.15, the placeholder color and 4 dp rounded corners.
 * DownloadItemComposables stores it as asyncImageLambda2 under the key used in its trace call.
 * invoke casts the three arguments and returns Unit after rendering.
 */
package app.offline.ui;

import shape.ShapesKt;

import ui.Modifier;

import graphics.Color;

import runtime.Composer;
import runtime.ComposerKt;

import unit.Dp;

import draw.AspectRatioKt;

import foundation.BackgroundKt;

import asyncimage.AsyncImageScope;

import layout.PlaceholderKt;

import functions.Function3;

import jvm.Intrinsics;
import jvm.Lambda;

import core.Unit;

final class AsyncImageLambda2 extends Lambda implements Function3 {
    public static final AsyncImageLambda2 INSTANCE = new AsyncImageLambda2();

    AsyncImageLambda2() {
        // Records arity 3 for scope, composer and flags.
        super(3);
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        renderEmptyLambda((AsyncImageScope) o, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }

    public final void renderEmptyLambda(AsyncImageScope $this$AsyncImage, Composer composer, int i) {
        Intrinsics.checkNotNullParameter($this$AsyncImage, "$this$AsyncImage");
        // The skip rule is shared with the other singleton lambdas. With i = 16, (16 & 81) == 16,
        // so the method returns early when the composer is skipping. Any value whose masked bits
        // differ always renders.
        if ((i & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1366429331, i, -1, "com.ixlator.wla.android.offline.ui.ComposableSingletons$DownloadItemKt.lambda-3.<anonymous> (DownloadItem.kt:326)");
        }
        // The modifier chain is applied in this order: aspect ratio first, then a background
        // clipped to the rounded shape.
        PlaceholderKt.placeholder(BackgroundKt.background(AspectRatioKt.aspectRatio(Modifier.Companion, 0.15f), Color.Companion.getPlaceholder(), ShapesKt.RoundedCornerShape(Dp.constructorImpl(4))), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
