/*
 * Part of the backend stand-in (see BackendServer): the page the uninstall watchdog requests once
 * the app is removed, GET /feedback/{userId}. It keeps the user id and answers with a short page.
 */
package net.brivilin.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UninstallRoute implements BackendServer.Route {
    public final BlockingQueue<String> users = new LinkedBlockingQueue<>();

    @Override
    public boolean matches(String method, String path) {
        return method.equals("GET") && path.matches("/feedback/[^/]+");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        users.add(exchange.getRequestURI().getPath().substring("/feedback/".length()));
        BackendServer.respond(exchange, 200, "text/html",
                "<p>Zen Launcher was removed. Tell us why?</p>".getBytes(StandardCharsets.UTF_8));
    }
}
