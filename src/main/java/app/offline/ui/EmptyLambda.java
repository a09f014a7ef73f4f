/*
 * An AsyncImage-scoped lambda whose body checks its receiver, applies the skip test, and opens and
 * closes a trace section. It emits no UI. DownloadItemComposables stores it as emptyLambda under
 * key -1480619036.
 */
package app.offline.ui;

import runtime.Composer;
import runtime.ComposerKt;

import asyncimage.AsyncImageScope;

import functions.Function3;

import jvm.Intrinsics;
import jvm.Lambda;

import core.Unit;

final class EmptyLambda extends Lambda implements Function3 {
    public static final EmptyLambda INSTANCE = new EmptyLambda();

    EmptyLambda() {
        super(3);
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        renderEmptyLambda2((AsyncImageScope) o, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }

    public final void renderEmptyLambda2(AsyncImageScope $this$AsyncImage, Composer composer, int i) {
        Intrinsics.checkNotNullParameter($this$AsyncImage, "$this$AsyncImage");
        // The skip rule is the same as in the other lambdas: (i & 81) == 16 with a skipping
        // composer returns before tracing.
        if ((i & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1480619036, i, -1, "com.ixlator.wla.android.offline.ui.ComposableSingletons$DownloadItemKt.lambda-4.<anonymous> (DownloadItem.kt:342)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
