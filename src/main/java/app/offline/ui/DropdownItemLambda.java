/*
 * Renders the body of a dropdown menu item: one Text showing the downloadMenuItem string resource,
 * in the theme's text color at 18 sp. It uses the same flags-based skip test and trace bracketing
 * as the other singleton lambdas. DownloadItemComposables wraps it under key -997611592.
 */
package app.offline.ui;

import material.TextKt;

import app.image.StringResources;
import app.config.StringIds;
import app.theme.AppTheme;

import runtime.Composer;
import runtime.ComposerKt;

import unit.TextUnitKt;

import functions.Function3;

import jvm.Intrinsics;
import jvm.Lambda;

import layout.DropdownItemScope;

import core.Unit;

final class DropdownItemLambda extends Lambda implements Function3 {
    public static final DropdownItemLambda INSTANCE = new DropdownItemLambda();

    DropdownItemLambda() {
        super(3);
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        renderDropdownItemLambda((DropdownItemScope) o, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }

    public final void renderDropdownItemLambda(DropdownItemScope $this$DropdownMenuItem, Composer composer, int i) {
        Intrinsics.checkNotNullParameter($this$DropdownMenuItem, "$this$DropdownMenuItem");
        // The method returns early only when (i & 81) == 16 and the composer allows skipping, for
        // example with i = 16.
        if ((i & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-997611592, i, -1, "com.ixlator.wla.android.offline.ui.ComposableSingletons$DownloadItemKt.lambda-1.<anonymous> (DownloadItem.kt:208)");
        }
        // The string resource is resolved through the composer at each composition. The color
        // comes from AppTheme colors read with flags 6, and the size from sp(18).
        TextKt.Text(StringResources.stringResource(StringIds.downloadMenuItem, composer, 0), null, AppTheme.INSTANCE.getColors(composer, 6).getText(), TextUnitKt.sp(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
