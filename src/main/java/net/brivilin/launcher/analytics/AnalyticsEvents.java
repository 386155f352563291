/*
 * Builds analytics event documents on a shared base of app id, schema, version, device user id and
 * current time, then publishes them through the builder's send path. newEvent adds the type and
 * event name to baseBuilder, and each sender adds its own fields.
 */
package net.brivilin.launcher.analytics;

import net.brivilin.launcher.ZenApplication;

public class AnalyticsEvents {

    public static JsonObjectBuilder newEvent(String event) {
        return baseBuilder()
                .putString("type", "event")
                .putString("event", event);
    }
    
    /**
     * Activation and campaign use sendAndReset, which also schedules the encode job at once; the
     * package events below only send.
     */
    public static void sendActivate() {
        newEvent("activate").sendAndReset();
    }

    public static void sendCampaign(String token) {
        newEvent("campaign")
            .putString("token", token)
            .sendAndReset();
    }

    public static JsonObjectBuilder baseBuilder() {
        return JsonBuilder.newObject()
                .putString("appId", "net.brivilin.launcher")
                .putNumber("schema", 4)
                .putString("version", "2.5.0.1173")
                .putString("user", ZenApplication.getAndroidId())
                .putString("time", JsonBuilder.currentTime());
    }

    /**
     * A null previousPackage is stored by Gson as a JSON null under source.
     */
    public static void sendPackageInstalled(String packageName, String previousPackage) {
        newEvent("packageChanged")
                .putString("action", "install")
                .putString("source", previousPackage)
                .putString("packageName", packageName)
                .send();
    }

    public static void sendPackageChanged(String action, String packageName) {
        newEvent("packageChanged")
                .putString("action", action)
                .putString("packageName", packageName)
                .send();
    }
}
