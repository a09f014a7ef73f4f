/*
 * Function object that JsonProvider hands to the Json builder; each call sets two decoding options
 * on the builder and returns Unit.
 */
package app.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.json.JsonBuilder;

// Configuration block for the shared Json instance.
final class JsonConfigurer extends Lambda implements Function1 {
    public static final JsonConfigurer INSTANCE = new JsonConfigurer();

    JsonConfigurer() {
        super(1);
    }

    public final void configure(JsonBuilder builder) {
        // Decoding then skips unknown keys and accepts non-strict JSON, such as unquoted strings.
        builder.setIgnoreUnknownKeys(true);
        builder.setLenient(true);
    }

    @Override
    public Object invoke(Object o) {
        configure((JsonBuilder) o);
        return Unit.INSTANCE;
    }
}
