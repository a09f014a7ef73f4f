/*
 * A one-argument function that ignores its input and returns null on every call. One shared
 * INSTANCE is used.
 */
package app.offline.ui;

import functions.Function1;

import jvm.Lambda;

public final class ItemKeyFunction extends Lambda implements Function1 {
    public static final ItemKeyFunction INSTANCE = new ItemKeyFunction();

    public ItemKeyFunction() {
        super(1);
    }

    @Override
    public final Void invoke(Object o) {
        return null;
    }
}
