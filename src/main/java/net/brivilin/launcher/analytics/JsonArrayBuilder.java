/*
 * Builds a JSON array that can sit under a parent builder, so sending from it publishes the whole
 * root document.
 */
package net.brivilin.launcher.analytics;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

public class JsonArrayBuilder extends JsonBuilder<JsonArray> {

    JsonArrayBuilder() {
        this(null);
    }

    protected JsonArrayBuilder(JsonBuilder<?> parent) {
        super(new JsonArray(), parent);
    }

    public JsonArrayBuilder addElement(JsonElement e) {
        value.add(e);
        return this;
    }

    /**
     * A null number becomes a JSON null, so the element still takes its place in the array.
     */
    public JsonArrayBuilder addNumber(Number number) {
        if (number == null) {
            value.add(JsonNull.INSTANCE);
        } else {
            value.add(new JsonPrimitive(number));
        }
        return this;
    }
}
