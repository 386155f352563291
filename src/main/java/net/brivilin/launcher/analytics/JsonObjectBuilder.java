/*
 * Fluent builder for a JSON object. The put methods write into the wrapped Gson object and return
 * this. beginArray and beginObject return a child builder whose element is already attached, so
 * anything later added to the child shows up in this object.
 */
package net.brivilin.launcher.analytics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonObjectBuilder extends JsonBuilder<JsonObject> {

    JsonObjectBuilder() {
        this(null);
    }

    protected JsonObjectBuilder(JsonBuilder<?> parent) {
        super(new JsonObject(), parent);
    }

    public JsonObjectBuilder putString(String key, String value) {
        // Reusing a key replaces the earlier value.
        this.value.addProperty(key, value);
        return this;
    }

    public JsonObjectBuilder putNumber(String key, Number value) {
        this.value.addProperty(key, value);
        return this;
    }

    public JsonObjectBuilder putBoolean(String key, Boolean value) {
        this.value.addProperty(key, value);
        return this;
    }

    public JsonObjectBuilder putValue(String key, JsonElement value) {
        this.value.add(key, value);
        return this;
    }

    public JsonObjectBuilder putBuilder(String key, JsonBuilder builder) {
        // Reparents the given builder under this one, so sending from it later publishes this
        // object's root.
        builder.parent = this;
        return putValue(key, builder.getValue());
    }

    public JsonArrayBuilder beginArray(String key) {
        JsonArrayBuilder builder = new JsonArrayBuilder(this);
        value.add(key, builder.getValue());
        return builder;
    }

    public JsonObjectBuilder beginObject(String key) {
        JsonObjectBuilder builder = new JsonObjectBuilder(this);
        value.add(key, builder.getValue());
        return builder;
    }
}
