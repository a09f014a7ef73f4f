/*
 * Supplies item content for the LazyRow in OtherDownloads. For each index it takes that download
 * from the captured list and renders it with OtherDownloads.renderDownloadItem. It also passes a
 * DownloadClickAction that binds the item to onDownloadClick. Changed flags for scope and index
 * are completed before the skip test decides whether to redraw.
 */
package app.offline.ui;

import java.util.List;

import app.offline.data.DownloadData;

import functions.Function1;
import functions.Function4;

import jvm.Intrinsics;
import jvm.Lambda;

import lazy.LazyItemScope;

import runtime.Composer;
import runtime.ComposerKt;

import core.Unit;

public final class ItemContentSlot extends Lambda implements Function4 {
    final List downloads;
    final Function1 onDownloadClick;

    public ItemContentSlot(List downloads, Function1 onDownloadClick) {
        super(4);
        this.downloads = downloads;
        this.onDownloadClick = onDownloadClick;
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3, Object o4) {
        renderItemContentSlot((LazyItemScope) o, ((Number) o2).intValue(), (Composer) o3, ((Number) o4).intValue());
        return Unit.INSTANCE;
    }

    public final void renderItemContentSlot(LazyItemScope $this$items, int index, Composer composer, int $dirty) {
        Intrinsics.checkNotNullParameter($this$items, "$this$items");
        int $dirty2 = $dirty;
        // If the caller left the scope bits (mask 14) empty, they are filled here: 4 when the
        // composer reports a change, 2 when it does not.
        if (($dirty & 14) == 0) {
            $dirty2 |= composer.changed($this$items) ? 4 : 2;
        }
        // The index bits (mask 112) get the same treatment: 32 when the index changed, 16 when it
        // is the same as last time.
        if (($dirty & 112) == 0) {
            $dirty2 |= composer.changed(index) ? 32 : 16;
        }
        // The item is skipped only when the masked flags equal 146. For example, $dirty = 128 with
        // an unchanged scope and index gives 128 | 2 | 16 = 146, so it may skip. With $dirty = 0
        // the result is 18 and the item is redrawn.
        if (($dirty2 & 731) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-632812321, $dirty2, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)");
        }
        // The index stays within 0..size-1 because the row's item count is this same list's size.
        DownloadData download = (DownloadData) downloads.get(index);
        composer.startReplaceGroup(2100839497);
        // A new click action is built on every composition, pairing this exact item with the
        // shared callback.
        OtherDownloads.renderDownloadItem(download, new DownloadClickAction(onDownloadClick, download), composer, 8);
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
