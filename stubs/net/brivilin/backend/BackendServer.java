/*
 * Stand-in for the maker's backend, which can't be had: one small HTTP server on this machine
 * that answers the launcher's report, category and wallpaper calls. Each call is a Route of its
 * own. Run it alone with
 *   java -cp target/classes:<dependencies> net.brivilin.backend.BackendServer [port] [seed]
 * and point the app's server-address setting at it. See README, "Stand-ins".
 */
package net.brivilin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    /**
     * One kind of call the backend answers.
     */
    public interface Route {
        boolean matches(String method, String path);

        void handle(HttpExchange exchange) throws IOException;
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public BackendServer add(Route route) {
        routes.add(route);
        return this;
    }

    /**
     * Listens on the loopback address; port 0 takes any free one. Returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                String method = exchange.getRequestMethod();
                String path = exchange.getRequestURI().getPath();
                for (Route route : routes) {
                    if (route.matches(method, path)) {
                        route.handle(exchange);
                        return;
                    }
                }
                respond(exchange, 404, "text/plain", new byte[0]);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /**
     * The address the app's server setting takes, such as http://127.0.0.1:8080/.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void respond(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /**
     * The backend with every route; the seed is the app's report_encryption_seed.
     */
    public static BackendServer withAllRoutes(String seed) throws IOException {
        return new BackendServer().add(new ReportRoute(seed)).add(new CrashReportRoute(seed)).add(new UninstallRoute())
                .add(new WallpaperRoute()).add(new CategoryRoute());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        // The report cipher's seed, the app's report_encryption_seed string.
        String seed = args.length > 1 ? args[1] : "";
        BackendServer server = withAllRoutes(seed);
        server.start(port);
        System.out.println("Backend listening at " + server.url());
    }
}
