/*
 * Wraps a single Gson element, such as a string or JSON null, as a leaf builder.
 */
package net.brivilin.launcher.analytics;

import com.google.gson.JsonElement;

public class JsonValueBuilder<T extends JsonElement> extends JsonBuilder<T> {

    protected JsonValueBuilder(T value, JsonBuilder<?> parent) {
        super(value, parent);
    }

}
