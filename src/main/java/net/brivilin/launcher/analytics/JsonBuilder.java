/*
 * Forms the base of a small fluent JSON builder tree: each builder wraps one Gson element and may
 * point to a parent. Sending from any node walks up to the root and publishes the root's element
 * as a ReportEvent.
 */
package net.brivilin.launcher.analytics;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

import net.brivilin.launcher.report.EncodeJob;
import net.brivilin.launcher.report.ReportEvent;

import org.joda.time.DateTime;

public class JsonBuilder<T extends JsonElement> {
    protected JsonBuilder parent;
    protected T value;

    protected JsonBuilder(T value, JsonBuilder<?> parent) {
        this.value = value;
        this.parent = parent;
    }

    /**
     * Joda's toString gives an ISO-8601 timestamp with a zone offset.
     */
    public static String currentTime() {
        return DateTime.now()
                .toString();
    }

    public boolean isRoot() {
        return this.getParent() == null;
    }

    public JsonBuilder getParent() {
        return this.parent;
    }

    public T getValue() {
        return value;
    }

    public ReportEvent getRequest() {
        // Recurses through parents until it reaches the root, so a child made by beginObject or
        // putBuilder sends the complete enclosing document, not just its own fragment.
        return isRoot() ? new ReportEvent(getValue()) : getParent().getRequest();
    }

    public void send() {
        getRequest().publish();
    }

    public void sendAndReset() {
        send();
        EncodeJob.schedule(0L);
    }

    public <TP extends JsonBuilder<?>> TP getParentAs(Class<TP> cls) {
        // The cast is unchecked, so a parent of another class only fails where the result is used.
        return (TP) parent;
    }

    public static JsonArrayBuilder newArray() {
        return new JsonArrayBuilder();
    }

    public static JsonObjectBuilder newObject() {
        return new JsonObjectBuilder();
    }

    public static JsonBuilder<? extends JsonElement> parse(String object) {
        return object == null ? nullBuilder() : new JsonValueBuilder<JsonPrimitive>(new JsonPrimitive(object), null);
    }

    public static JsonBuilder<JsonNull> nullBuilder() {
        return new JsonValueBuilder<JsonNull>(JsonNull.INSTANCE, null);
    }
}
