/*
 * Binds one download to a click callback. Invoking this no-argument function passes the stored
 * DownloadData to onDownloadClick and returns Unit. ItemContentSlot builds a new one for each item
 * it renders.
 */
package app.offline.ui;

import app.offline.data.DownloadData;

import functions.Function0;
import functions.Function1;

import jvm.Lambda;

import core.Unit;

final class DownloadClickAction extends Lambda implements Function0 {
    final Function1 onDownloadClick;
    final DownloadData download;

    DownloadClickAction(Function1 onDownloadClick, DownloadData download) {
        super(0);
        this.onDownloadClick = onDownloadClick;
        this.download = download;
    }

    public final void renderDownloadClickAction() {
        // The one-argument callback receives exactly the item captured at construction.
        onDownloadClick.invoke(download);

    }

    @Override
    public Object invoke() {
        renderDownloadClickAction();
        Unit result16 = Unit.INSTANCE;
        return result16;
    }
}
