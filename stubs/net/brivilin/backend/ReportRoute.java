/*
 * Part of the backend stand-in (see BackendServer): the report upload, POST /user/{userId}/report.
 * It reads the body back into the JSON array of reports the app sent, keeps it and answers 200; a
 * body it can't read gets 400, which makes the app drop it. answer(code) makes it answer that code
 * instead, as a server that refuses reports (4xx) or can't take them now (5xx).
 */
package net.brivilin.backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ReportRoute implements BackendServer.Route {
    /**
     * One upload as the server saw it: its JSON (null when unreadable) and the code it was answered.
     */
    public static class Upload {
        public final JsonElement json;
        public final int code;

        Upload(JsonElement json, int code) {
            this.json = json;
            this.code = code;
        }
    }

    public final BlockingQueue<Upload> uploads = new LinkedBlockingQueue<>();
    private final ReportCipher cipher;
    private volatile int answer = 200;

    public ReportRoute(String seed) {
        cipher = new ReportCipher(seed);
    }

    public void answer(int code) {
        answer = code;
    }

    @Override
    public boolean matches(String method, String path) {
        return method.equals("POST") && path.matches("/user/[^/]+/report");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonElement json = cipher.read(exchange.getRequestBody().readAllBytes());
        int code = json != null && json.isJsonArray() ? answer : 400;
        uploads.add(new Upload(json, code));
        BackendServer.respond(exchange, code, "text/plain", new byte[0]);
    }
}
