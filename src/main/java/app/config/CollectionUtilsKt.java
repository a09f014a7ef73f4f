/*
 * Holds one Kotlin-collections helper that turns an iterable into a map using caller-supplied key
 * and value functions.
 */
package app.config;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public abstract class CollectionUtilsKt {
    // Builds a read-only map, skipping elements whose key or value is null.
    public static final Map associateNotNull(Iterable iterable, Function1 keySelector, Function1 valueTransform) {
        Map result = MapsKt.createMapBuilder();
        // Both selectors run for each element. A repeated key replaces the earlier value, so keys
        // a, b, a give two entries, with the last a element's value under a.
        for (Object element : iterable) {
            Object key = keySelector.invoke(element);
            Object value = valueTransform.invoke(element);
            if (key != null && value != null) {
                result.put(key, value);
            }
        }
        return MapsKt.build(result);
    }
}
