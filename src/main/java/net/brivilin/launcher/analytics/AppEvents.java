/*
 * Reports heartbeat, error and feedback events. Each starts from the common base fields and sets
 * type, target and event itself, since baseBuilder leaves type unset.
 */
package net.brivilin.launcher.analytics;

public class AppEvents {

    /**
     * Only the heartbeat also schedules the encode job right after publishing; the error and
     * feedback reports just send.
     */
    public static void reportHeartbeat(long alive) {
        AnalyticsEvents.baseBuilder()
                .putString("type", "event")
                .putString("target", "user")
                .putString("event", "heartbeat")
                .putNumber("alive", alive)
                .sendAndReset();
    }

    public static void reportInstallError(boolean installed, String component) {
        AnalyticsEvents.baseBuilder()
                .putString("type", "error")
                .putString("target", "app")
                .putString("event", "click")
                .putString("gitSha", "f4d633f")
                .putBoolean("installed", installed)
                .putString("component", component)
                .send();
    }

    public static void reportDockError(String action) {
        AnalyticsEvents.baseBuilder()
                .putString("type", "error")
                .putString("target", "dock")
                .putString("event", "create")
                .putString("gitSha", "f4d633f")
                .putString("failedIntent", action)
                .send();
    }

    /**
     * Mail and content are sent as given; Gson stores a null for either as a JSON null.
     */
    public static void sendFeedback(String mail, String content) {
        AnalyticsEvents.baseBuilder()
                .putString("type", "feedback")
                .putString("target", "desktop")
                .putString("event", "click")
                .putString("mail", mail)
                .putString("content", content)
                .send();
    }
}
