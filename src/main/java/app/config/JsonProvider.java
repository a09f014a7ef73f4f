/*
 * Creates one configured Json at class load; getJson() always returns that same instance.
 */
package app.config;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class JsonProvider {
    // Single shared Json instance.
    private static final Json json = JsonKt.Json(Json.Default, JsonConfigurer.INSTANCE);

    public static final Json getJson() {
        return json;
    }
}
