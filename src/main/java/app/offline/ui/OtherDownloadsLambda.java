/*
 * Draws the image placeholder for download cards. The box has a 0.15 width-to-height aspect ratio,
 * a background in the theme's placeholder color, and a 4 dp rounded shape.
 * OtherDownloadsComposables wraps the singleton under key -368590086, the same key used for
 * tracing, and DownloadItemRow hands that wrapper to AsyncImage.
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

final class OtherDownloadsLambda extends Lambda implements Function3 {
    public static final OtherDownloadsLambda INSTANCE = new OtherDownloadsLambda();

    OtherDownloadsLambda() {
        // Arity 3: scope, composer and changed flags.
        super(3);
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        renderOtherDownloadsLambda((AsyncImageScope) o, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }

    public final void renderOtherDownloadsLambda(AsyncImageScope $this$AsyncImage, Composer composer, int i) {
        Intrinsics.checkNotNullParameter($this$AsyncImage, "$this$AsyncImage");
        // Returns early only when (i & 81) == 16 and the composer allows skipping. i = 16
        // qualifies, while i = 0 always draws.
        if ((i & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-368590086, i, -1, "com.ixlator.wla.android.offline.ui.ComposableSingletons$OtherDownloadsKt.lambda-1.<anonymous> (OtherDownloads.kt:88)");
        }
        // The aspect ratio is applied before the rounded background, so the shape follows the
        // sized box.
        PlaceholderKt.placeholder(BackgroundKt.background(AspectRatioKt.aspectRatio(Modifier.Companion, 0.15f), Color.Companion.getPlaceholder(), ShapesKt.RoundedCornerShape(Dp.constructorImpl(4))), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
