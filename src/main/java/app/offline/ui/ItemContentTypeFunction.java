/*
 * Maps a list index to a value by applying keyFunction to the element at that index.
 * OtherDownloads passes it as the content-type function of the LazyRow items together with
 * ItemKeyFunction, so every item's type is null.
 */
package app.offline.ui;

import java.util.List;

import functions.Function1;

import jvm.Lambda;

public final class ItemContentTypeFunction extends Lambda implements Function1 {
    final Function1 keyFunction;
    final List downloads;

    public ItemContentTypeFunction(Function1 keyFunction, List downloads) {
        super(1);
        this.keyFunction = keyFunction;
        this.downloads = downloads;
    }

    public final Object renderItemContentType(int index) {
        Object result34 = keyFunction.invoke(downloads.get(index));
        return result34;
    }

    @Override
    public Object invoke(Object o) {
        Object result20 = renderItemContentType(((Number) o).intValue());
        return result20;
    }
}
