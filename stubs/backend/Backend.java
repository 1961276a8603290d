// Stand-in for the app's content backend, which no machine here reaches: a separate program on the JDK's own
// HTTP server. GET /api/query/?name_app=N&lang=L answers app N's content from the JSON file beside it, N_L.json
// where there is one, else N.json. Start it from the project's root: java stubs/backend/Backend.java [port] [data folder]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/backend");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/query/", exchange -> answer(exchange, data));
        server.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/api");
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String app = query.get("name_app");
        if (app == null || app.isEmpty()) {
            send(exchange, 400, "{\"error\":\"name_app is required\"}");
            return;
        }
        Path file = data.resolve(app + "_" + query.getOrDefault("lang", "") + ".json");
        if (!Files.isRegularFile(file)) file = data.resolve(app + ".json");
        // Only plain names: a name with a path in it is no app of ours.
        if (!app.matches("\\w+") || !Files.isRegularFile(file)) {
            send(exchange, 404, "{\"error\":\"no content for this app\"}");
            return;
        }
        send(exchange, 200, Files.readString(file));
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
