package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backends (README, "Stand-ins"), on this machine: one small HTTP server
 * that keeps its state in memory, seeded from stubs/server/seed.json, and answers each request
 * from that state. Tests and the start examples change the state through state().
 *
 * Here: the config service (static config, page config, geo lookup against the country whitelist)
 * and the localization service (languages, texts).
 */
public class StandInServer {
    public static final int PORT = 18080;
    public static final Path SEED = Paths.get("stubs/server/seed.json");

    private final JsonObject state;
    private HttpServer server;

    public StandInServer() throws IOException {
        state = JsonParser.parseString(Files.readString(SEED)).getAsJsonObject();
    }

    public JsonObject state() {
        return state;
    }

    public StandInServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/config/static", exchange -> answer(exchange, 200, staticConfig()));
        server.createContext("/config/pages", exchange -> answer(exchange, 200, state.get("pages")));
        server.createContext("/config/geo", exchange -> answer(exchange, 200, geo(exchange)));
        server.createContext("/localr/languages", exchange -> languages(exchange));
        server.createContext("/localr/texts", exchange -> texts(exchange));
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private String base() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /**
     * The seeded config with every service address pointing at this server.
     */
    private JsonElement staticConfig() {
        return JsonParser.parseString(state.get("static_config").toString().replace("{base}", base()));
    }

    /**
     * The country of the caller's address (the seed's "default" for an unknown one), and whether it
     * is on the whitelist.
     */
    private JsonObject geo(HttpExchange exchange) {
        JsonObject countries = state.getAsJsonObject("geo");
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        String country = (countries.has(address) ? countries.get(address) : countries.get("default")).getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("country_code", country);
        answer.addProperty("whitelisted", state.getAsJsonArray("whitelist").contains(new Gson().toJsonTree(country)));
        return answer;
    }

    private JsonObject app(Map<String, String> query) {
        JsonObject apps = state.getAsJsonObject("localr");
        String appId = query.get("appId");
        return appId != null && apps.has(appId) ? apps.getAsJsonObject(appId) : null;
    }

    private void languages(HttpExchange exchange) throws IOException {
        JsonObject app = app(query(exchange));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", app != null);
        if (app == null) {
            answer.addProperty("errorCode", 404);
            answer.addProperty("errorMessage", "unknown app");
        } else {
            List<JsonElement> languages = app.getAsJsonArray("languages").asList().stream()
                    .sorted((a, b) -> a.getAsJsonObject().get("sequence").getAsInt() - b.getAsJsonObject().get("sequence").getAsInt())
                    .collect(Collectors.toList());
            JsonArray result = new JsonArray();
            languages.forEach(result::add);
            answer.add("result", result);
        }
        answer(exchange, 200, answer);
    }

    private void texts(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        JsonObject app = app(query);
        String language = query.getOrDefault("language", "").toLowerCase();
        if (app == null || !app.getAsJsonObject("texts").has(language)) {
            answer(exchange, 404, new JsonObject());
        } else {
            answer(exchange, 200, app.getAsJsonObject("texts").get(language));
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Runs the server on its own until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        new StandInServer().start();
        System.out.println("stand-in server on http://localhost:" + PORT);
    }
}
