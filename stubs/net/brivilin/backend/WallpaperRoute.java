/*
 * Stand-in for the backend's wallpaper gallery, a route of BackendServer. It lists the PNG images
 * of the wallpapers folder beside this file (plain placeholders), PAGE_SIZE a page, by name:
 *   GET /wallpapers?page=N  {"page": N, "hasMore": bool,
 *                            "wallpapers": [{"name", "author", "imageUrl", "previewUrl"}]}
 *   GET /wallpapers/<file> and /wallpapers/previews/<file>  the image itself.
 * An image's author is in the folder's credits.properties; without one it is listed with an empty
 * author. The folder is read from the working directory, the project's root.
 */
package net.brivilin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

public class WallpaperRoute implements BackendServer.Route {
    public static final int PAGE_SIZE = 3;
    static final File FOLDER = new File("stubs/net/brivilin/backend/wallpapers");

    @Override
    public boolean matches(String method, String path) {
        return "GET".equals(method) && (path.equals("/wallpapers") || path.startsWith("/wallpapers/"));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/wallpapers")) {
            String query = exchange.getRequestURI().getQuery();
            int page = query != null && query.startsWith("page=") ? Integer.parseInt(query.substring(5)) : 1;
            byte[] body = list(page, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/wallpapers/");
            BackendServer.respond(exchange, 200, "application/json", body);
            return;
        }
        File image = new File(FOLDER, path.substring(path.lastIndexOf('/') + 1));
        if (image.getName().endsWith(".png") && image.isFile()) {
            BackendServer.respond(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
        } else {
            BackendServer.respond(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static byte[] list(int page, String base) throws IOException {
        String[] names = FOLDER.list((dir, name) -> name.endsWith(".png"));
        Arrays.sort(names);
        Properties credits = new Properties();
        try (Reader in = new FileReader(new File(FOLDER, "credits.properties"))) {
            credits.load(in);
        }
        JsonArray wallpapers = new JsonArray();
        int end = Math.min(page * PAGE_SIZE, names.length);
        for (int i = (page - 1) * PAGE_SIZE; i < end; i++) {
            JsonObject wallpaper = new JsonObject();
            wallpaper.addProperty("name", names[i].substring(0, names[i].length() - 4));
            wallpaper.addProperty("author", credits.getProperty(names[i], ""));
            wallpaper.addProperty("imageUrl", base + names[i]);
            wallpaper.addProperty("previewUrl", base + "previews/" + names[i]);
            wallpapers.add(wallpaper);
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", page);
        result.addProperty("hasMore", end < names.length);
        result.add("wallpapers", wallpapers);
        return result.toString().getBytes(StandardCharsets.UTF_8);
    }
}
