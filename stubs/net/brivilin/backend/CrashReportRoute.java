/*
 * Part of the backend stand-in (see BackendServer): crash reports, POST /user/{userId}/report/errors.
 * It reads the body back into the JSON object of the crash report, keeps it and answers 200; a
 * body it can't read gets 400.
 */
package net.brivilin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CrashReportRoute implements BackendServer.Route {
    public final BlockingQueue<JsonObject> crashes = new LinkedBlockingQueue<>();
    private final ReportCipher cipher;

    public CrashReportRoute(String seed) {
        cipher = new ReportCipher(seed);
    }

    @Override
    public boolean matches(String method, String path) {
        return method.equals("POST") && path.matches("/user/[^/]+/report/errors");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonElement json = cipher.read(exchange.getRequestBody().readAllBytes());
        if (json != null && json.isJsonObject()) {
            crashes.add(json.getAsJsonObject());
            BackendServer.respond(exchange, 200, "text/plain", new byte[0]);
        } else {
            BackendServer.respond(exchange, 400, "text/plain", new byte[0]);
        }
    }
}
