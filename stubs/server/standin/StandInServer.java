package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backends (README, "Stand-ins"), on this machine: one small HTTP server
 * that keeps its state in memory, seeded from stubs/server/seed.json, and answers each request
 * from that state. Tests and the start examples change the state through state().
 *
 * Here: the config service (static config, page config, geo lookup against the country whitelist),
 * the localization service (languages, texts), the content lists with their country filters and
 * their images, and the CRM: sign-in against the accounts it holds, sessions, verification codes
 * (kept in state().crm.codes, where tests read what would be sent), password reset and the
 * acceptance of pending agreements; and the Brightcove playback API of the player app (videos of
 * its account, for its policy key).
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
        server.createContext("/cms/lists/items", exchange -> answer(exchange, 200, listItems(exchange)));
        server.createContext("/images/", exchange -> image(exchange));
        server.createContext("/crm/account/login", exchange -> login(exchange));
        server.createContext("/crm/verification/send", exchange -> answer(exchange, 200, sendCode(form(exchange))));
        server.createContext("/crm/account/resetpassword", exchange -> answer(exchange, 200, resetPassword(form(exchange))));
        server.createContext("/crm/agreements/accept", exchange -> answer(exchange, 200, acceptAgreements(exchange)));
        server.createContext("/brightcove/playback/v1/accounts/", exchange -> playback(exchange));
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

    /**
     * The items of a content list that pass the request's country filters: AND_WHEN_EXISTS keeps an
     * item whose named list is empty or holds the country, NOT keeps one whose list does not.
     */
    private JsonArray listItems(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray items = new JsonArray();
        JsonObject lists = state.getAsJsonObject("lists");
        String listId = request.get("listId").getAsString();
        if (!lists.has(listId)) {
            return items;
        }
        for (JsonElement item : lists.getAsJsonArray(listId)) {
            boolean keep = true;
            for (JsonElement filter : request.getAsJsonArray("filters")) {
                JsonObject f = filter.getAsJsonObject();
                JsonElement country = f.get("shortname");
                JsonArray values = item.getAsJsonObject().has(f.get("Name").getAsString())
                        ? item.getAsJsonObject().getAsJsonArray(f.get("Name").getAsString()) : new JsonArray();
                if ("NOT".equals(f.get("FilterMode").getAsString())) {
                    keep &= !values.contains(country);
                } else {
                    keep &= values.isEmpty() || values.contains(country);
                }
            }
            if (keep) {
                items.add(item);
            }
        }
        return items;
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = Paths.get("stubs/server/images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (!Files.exists(file)) {
            answer(exchange, 404, new JsonObject());
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * GET .../accounts/{account}/videos/{id}: the video, when the Accept header carries the
     * account's policy key (pk=...).
     */
    private void playback(HttpExchange exchange) throws IOException {
        JsonObject brightcove = state.getAsJsonObject("brightcove");
        String[] path = exchange.getRequestURI().getPath().split("/");
        String account = path[path.length - 3];
        String videoId = path[path.length - 1];
        String accept = String.valueOf(exchange.getRequestHeaders().getFirst("Accept"));
        JsonArray error = new JsonArray();
        JsonObject reason = new JsonObject();
        error.add(reason);
        if (!brightcove.get("account_id").getAsString().equals(account)
                || !accept.contains("pk=" + brightcove.get("policy_key").getAsString())) {
            reason.addProperty("error_code", "INVALID_POLICY_KEY");
            answer(exchange, 401, error);
        } else if (!brightcove.getAsJsonObject("videos").has(videoId)) {
            reason.addProperty("error_code", "VIDEO_NOT_FOUND");
            answer(exchange, 404, error);
        } else {
            answer(exchange, 200, JsonParser.parseString(brightcove.getAsJsonObject("videos").get(videoId).toString().replace("{base}", base())));
        }
    }

    private JsonObject crm() {
        return state.getAsJsonObject("crm");
    }

    /**
     * The account whose e-mail address or mobile number (E.164) this is, or null.
     */
    private JsonObject account(String emailOrMobile) {
        for (JsonElement account : crm().getAsJsonArray("accounts")) {
            JsonObject a = account.getAsJsonObject();
            if (emailOrMobile != null && (emailOrMobile.equalsIgnoreCase(a.get("Email").getAsString())
                    || emailOrMobile.equals(a.get("Mobile").getAsString()))) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject failure(String errorCode) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", false);
        answer.addProperty("ErrorCode", errorCode);
        return answer;
    }

    private static JsonObject success(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", true);
        answer.add("Result", result);
        return answer;
    }

    /**
     * A new session for the account whose password matches, its token in the "token" header.
     */
    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        JsonObject account = account(form.containsKey("Email") ? form.get("Email") : form.get("Mobile"));
        if (account == null || !account.get("Password").getAsString().equals(form.get("Password"))) {
            answer(exchange, 200, failure("101101"));
            return;
        }
        String token = UUID.randomUUID().toString();
        crm().getAsJsonObject("sessions").addProperty(token, account.get("Email").getAsString());
        JsonObject info = account.getAsJsonObject("Info").deepCopy();
        info.addProperty("SessionId", token);
        JsonObject result = new JsonObject();
        result.add("Info", info);
        exchange.getResponseHeaders().add("token", token);
        answer(exchange, 200, success(result));
    }

    /**
     * A code of six letters and digits for the account, valid for three minutes, kept under the
     * address it went to.
     */
    private JsonObject sendCode(Map<String, String> form) {
        String belongTo = "Sms".equals(form.get("Method")) ? form.get("Mobile") : form.get("Email");
        if (account(belongTo) == null) {
            return failure("107100");
        }
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < 6; i++) {
            code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        long expires = System.currentTimeMillis() / 1000 + 180;
        JsonObject entry = new JsonObject();
        entry.addProperty("Code", code.toString());
        entry.addProperty("CodeType", form.get("CodeType"));
        entry.addProperty("Expires", expires);
        crm().getAsJsonObject("codes").add(belongTo, entry);
        JsonObject result = new JsonObject();
        result.addProperty("Expires", expires);
        result.addProperty("ExpireDuration", 180);
        return success(result);
    }

    private JsonObject resetPassword(Map<String, String> form) {
        JsonObject entry = crm().getAsJsonObject("codes").getAsJsonObject(form.get("BelongTo"));
        if (entry == null || !"ResetPassword".equals(entry.get("CodeType").getAsString())
                || !entry.get("Code").getAsString().equals(form.get("Code"))) {
            return failure("107101");
        }
        if (entry.get("Expires").getAsLong() < System.currentTimeMillis() / 1000) {
            return failure("107102");
        }
        if (!form.get("Password").equals(form.get("ConfirmPassword"))) {
            return failure("107103");
        }
        account(form.get("BelongTo")).addProperty("Password", form.get("Password"));
        crm().getAsJsonObject("codes").remove(form.get("BelongTo"));
        return success(new JsonPrimitive(true));
    }

    private JsonObject acceptAgreements(HttpExchange exchange) {
        JsonElement email = crm().getAsJsonObject("sessions").get(exchange.getRequestHeaders().getFirst("token"));
        if (email == null) {
            return failure("101102");
        }
        account(email.getAsString()).getAsJsonObject("Info").add("PendingAgreements", new JsonArray());
        return success(new JsonPrimitive(true));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(HttpExchange exchange) {
        return parse(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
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
