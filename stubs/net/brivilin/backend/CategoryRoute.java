/*
 * Part of the backend stand-in (see BackendServer): the category server, POST
 * /user/{userId}/appInfo/query. It sorts the posted package names with its own small table
 * (categories.properties beside it: package name = category key), answers the ones it doesn't know
 * as unknown and tells the app when to ask again about those (nextQuery, nextQueryAfter from now).
 * It keeps each query's package names.
 */
package net.brivilin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CategoryRoute implements BackendServer.Route {
    public final Properties table = new Properties();
    public final BlockingQueue<List<String>> queries = new LinkedBlockingQueue<>();
    public volatile Duration nextQueryAfter = Duration.ofHours(1);

    public CategoryRoute() throws IOException {
        try (InputStream in = CategoryRoute.class.getResourceAsStream("categories.properties")) {
            table.load(in);
        }
    }

    @Override
    public boolean matches(String method, String path) {
        return method.equals("POST") && path.matches("/user/[^/]+/appInfo/query");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject query = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> names = new ArrayList<>();
        JsonArray packages = new JsonArray();
        for (JsonElement name : query.getAsJsonArray("packages")) {
            names.add(name.getAsString());
            String category = table.getProperty(name.getAsString());
            if (category != null) {
                JsonObject known = new JsonObject();
                known.addProperty("packageName", name.getAsString());
                known.addProperty("category", category);
                packages.add(known);
            }
        }
        queries.add(names);
        JsonObject status = new JsonObject();
        status.addProperty("known", packages.size());
        status.addProperty("unknown", names.size() - packages.size());
        status.addProperty("nextQuery", Instant.now().plus(nextQueryAfter).truncatedTo(ChronoUnit.MILLIS).toString());
        JsonObject answer = new JsonObject();
        answer.add("status", status);
        answer.add("packages", packages);
        BackendServer.respond(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }
}
