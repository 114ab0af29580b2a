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
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backends (README, "Stand-ins"), on this machine: one small HTTP server
 * that keeps its state in memory, seeded from stubs/server/seed.json, and answers each request
 * from that state. Tests and the start examples change the state through state().
 *
 * Here: the config service (static config, page config, geo lookup against the country whitelist),
 * the localization service (languages, texts), the CMS over its catalogue (content lists with their
 * country filters, the catalogue items they point at and their images, list groups, sliders, single
 * items and their asset ids, filtered and sorted video pages, search, filter and sort options; a
 * "{now+N}" or "{now-N}" in the catalogue is answered as the local time N minutes from now), the
 * CRM: sign-in against the accounts it holds, sessions, verification codes (kept in
 * state().crm.codes, where tests read what would be sent; also for a new member's phone, with their
 * check), the account check, the offered packages, password reset, the acceptance of pending
 * agreements, the account's profiles (list, create, update, delete), the password check, the user
 * data (parental control) and the subscriptions; the config service's profile config and the static
 * service's avatars; the user lists of the UES for a CRM session (kept in state().ues) and a
 * content's summary over them, the in-app messages of the static service, the Brightcove playback API of the player app (videos of its
 * account, for its policy key), and the TV player's playback API (videos for a signed JWT, with
 * geo and entitlement checks) with the middleware's next episode, and the DASH manifests and
 * WebVTT subtitles of its videos (no media segments: only the text tracks can be played), the
 * WebVTT captions of the player app's videos, an ad server's answer without ads (empty VAST), and
 * the phone account page's help, contact and FAQ pages.
 */
public class StandInServer {
    public static final int PORT = 18080;
    public static final Path SEED = Paths.get("stubs/server/seed.json");
    private static final Pattern NOW = Pattern.compile("\\{now([+-]\\d+)\\}");
    private static final List<String> SEARCH_KEYS = List.of("Id", "AssetId", "Name", "Description", "ContentType", "Images");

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
        server.createContext("/cms/lists/", exchange -> listGroupItem(exchange));
        server.createContext("/cms/listgroups/", exchange -> answer(exchange, 200, listGroup(last(exchange))));
        server.createContext("/cms/sliders/", exchange -> answer(exchange, 200, group("sliders", last(exchange))));
        server.createContext("/cms/videos/filter", exchange -> answer(exchange, 200, filteredVideos(body(exchange))));
        server.createContext("/cms/content/", exchange -> content(exchange));
        server.createContext("/cms/containers/", exchange -> assetId(exchange));
        server.createContext("/cms/search", exchange -> answer(exchange, 200, search(body(exchange))));
        server.createContext("/cms/filters/", exchange -> answer(exchange, 200, filterOptions(exchange)));
        server.createContext("/ues/list/get", exchange -> ues(exchange, "get"));
        server.createContext("/ues/list/add", exchange -> ues(exchange, "add"));
        server.createContext("/ues/list/remove", exchange -> ues(exchange, "remove"));
        server.createContext("/ues/list/summary", exchange -> summary(exchange));
        server.createContext("/static/messages", exchange -> answer(exchange, 200, messages()));
        server.createContext("/images/", exchange -> image(exchange));
        server.createContext("/crm/account/login", exchange -> login(exchange));
        server.createContext("/crm/packages/offers", exchange -> answer(exchange, 200, success(crm().get("offers"))));
        server.createContext("/crm/verification/verify", exchange -> answer(exchange, 200, verifyAccount(form(exchange))));
        server.createContext("/crm/account/exists", exchange -> answer(exchange, 200, userExists(form(exchange))));
        server.createContext("/crm/verification/send", exchange -> answer(exchange, 200, sendCode(form(exchange))));
        server.createContext("/crm/account/resetpassword", exchange -> answer(exchange, 200, resetPassword(form(exchange))));
        server.createContext("/crm/agreements/accept", exchange -> answer(exchange, 200, acceptAgreements(exchange)));
        server.createContext("/crm/profiles", exchange -> profiles(exchange));
        server.createContext("/crm/account/checkpassword", exchange -> answer(exchange, 200, checkPassword(exchange)));
        server.createContext("/crm/account/userdata", exchange -> answer(exchange, 200, updateUserData(exchange)));
        server.createContext("/crm/subscriptions", exchange -> answer(exchange, 200, subscriptions(exchange)));
        server.createContext("/config/profile", exchange -> answer(exchange, 200, state.get("profile_config")));
        server.createContext("/static/profileimages", exchange -> answer(exchange, 200, withBase(state.get("profile_images"))));
        server.createContext("/brightcove/playback/v1/accounts/", exchange -> playback(exchange));
        server.createContext("/tvplayback/playback/v1/accounts/", exchange -> tvPlayback(exchange));
        server.createContext("/middleware/ovp/episode/", exchange -> nextEpisode(exchange));
        server.createContext("/media/", exchange -> media(exchange));
        server.createContext("/pages/", exchange -> page(exchange));
        server.createContext("/captions/", exchange -> captions(exchange));
        server.createContext("/ads/", exchange -> answerText(exchange, 200, "application/xml", "<VAST version=\"4.1\"/>\n"));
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
     * The items of a content list that pass the request's country filters, an item that points at
     * the catalogue ("ItemId") with that catalogue item as "Item" (whose country lists count when
     * the entry has none).
     */
    private JsonArray listItems(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        JsonArray items = new JsonArray();
        JsonObject lists = state.getAsJsonObject("lists");
        String listId = request.get("listId").getAsString();
        if (!lists.has(listId)) {
            return items;
        }
        for (JsonElement element : lists.getAsJsonArray(listId)) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject item = entry.has("ItemId") ? catalogueItem(entry.get("ItemId").getAsString()) : null;
            boolean keep = true;
            for (JsonElement filter : request.getAsJsonArray("filters")) {
                JsonObject f = filter.getAsJsonObject();
                keep &= passes(f, entry.has(f.get("Name").getAsString()) || item == null ? entry : item);
            }
            if (keep && item != null) {
                entry = entry.deepCopy();
                entry.add("Item", item);
            }
            if (keep) {
                items.add(entry);
            }
        }
        return items;
    }

    /**
     * Whether an item passes a country filter: AND_WHEN_EXISTS keeps an item whose named list is
     * empty or holds the country, NOT keeps one whose list does not.
     */
    private static boolean passes(JsonObject filter, JsonObject item) {
        JsonElement country = filter.get("shortname");
        JsonArray values = array(item, filter.get("Name").getAsString());
        if ("NOT".equals(filter.get("FilterMode").getAsString())) {
            return !values.contains(country);
        }
        return values.isEmpty() || values.contains(country);
    }

    /**
     * The catalogue, each "{now+N}" or "{now-N}" in it turned into the local date-time N minutes
     * from now.
     */
    private List<JsonObject> catalogue() {
        String json = NOW.matcher(state.get("catalogue").toString()).replaceAll(m -> now(Long.parseLong(m.group(1))));
        return JsonParser.parseString(json).getAsJsonArray().asList().stream()
                .map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    /**
     * The device's local date-time that many minutes from now, as yyyy-MM-dd'T'HH:mm:ss (the app
     * reads these dates in the device's zone; under Robolectric the device is this JVM).
     */
    private static String now(long minutes) {
        return LocalDateTime.now().plusMinutes(minutes)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    /**
     * The catalogue item whose Id or AssetId this is, or null.
     */
    private JsonObject catalogueItem(String id) {
        return catalogue().stream()
                .filter(item -> id.equals(item.get("Id").getAsString()) || id.equals(string(item, "AssetId")))
                .findFirst().orElse(null);
    }

    /**
     * The seed's array under key and id (list groups, sliders), empty when there is none.
     */
    private JsonArray group(String key, String id) {
        JsonObject groups = state.getAsJsonObject(key);
        return groups.has(id) ? groups.getAsJsonArray(id) : new JsonArray();
    }

    /**
     * The items of a list group by their Order.
     */
    private JsonArray listGroup(String id) {
        JsonArray sorted = new JsonArray();
        group("listgroups", id).asList().stream()
                .sorted(Comparator.comparingInt(item -> item.getAsJsonObject().get("Order").getAsInt()))
                .forEach(sorted::add);
        return sorted;
    }

    /**
     * GET lists/{id}: the list group item with that ID from any group, 404 when there is none.
     */
    private void listGroupItem(HttpExchange exchange) throws IOException {
        String id = last(exchange);
        for (JsonElement group : state.getAsJsonObject("listgroups").asMap().values()) {
            for (JsonElement item : group.getAsJsonArray()) {
                if (id.equals(item.getAsJsonObject().get("ID").getAsString())) {
                    answer(exchange, 200, item);
                    return;
                }
            }
        }
        answer(exchange, 404, new JsonObject());
    }

    /**
     * GET content/{id}: the catalogue item, 404 when there is none.
     */
    private void content(HttpExchange exchange) throws IOException {
        JsonObject item = catalogueItem(last(exchange));
        answer(exchange, item == null ? 404 : 200, item == null ? new JsonObject() : item);
    }

    /**
     * GET containers/{id}/assetid: the catalogue item's AssetId as a JSON string, 404 when there is
     * no such item.
     */
    private void assetId(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonObject item = catalogueItem(path[path.length - 2]);
        answer(exchange, item == null ? 404 : 200, item == null ? new JsonObject() : item.get("AssetId"));
    }

    /**
     * The id of the item's first content type, as a string.
     */
    private static String type(JsonObject item) {
        return item.getAsJsonArray("ContentType").get(0).getAsJsonObject().get("Id").getAsString();
    }

    /**
     * Whether one of the item's categories is among these ids.
     */
    private static boolean inCategory(JsonObject item, List<String> categories) {
        return array(item, "Category").asList().stream()
                .anyMatch(category -> categories.contains(category.getAsJsonObject().get("Id").getAsString()));
    }

    /**
     * The key ("Value", "UrlEncodedValue") of the item's metadata entry for field, or null.
     */
    private static String metadata(JsonObject item, String field, String key) {
        for (JsonElement entry : array(item, "Metadata")) {
            if (Objects.equals(field, string(entry.getAsJsonObject(), "Field"))) {
                return string(entry.getAsJsonObject(), key);
            }
        }
        return null;
    }

    /**
     * POST videos/filter: the catalogue items of the request's categories and content types that
     * pass its custom filters (country lists, or a metadata field's UrlEncodedValue), sorted by
     * ViewCount or a metadata Value when asked, one page of them.
     */
    private JsonObject filteredVideos(JsonObject request) {
        List<String> categories = strings(request, "Categories");
        List<String> types = strings(request, "ContentTypes");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : catalogue()) {
            boolean keep = (categories.isEmpty() || inCategory(item, categories)) && (types.isEmpty() || types.contains(type(item)));
            for (JsonElement filter : array(request, "CustomFilters")) {
                JsonObject f = filter.getAsJsonObject();
                String name = f.get("Name").getAsString();
                String value = string(f, "UrlEncodedValue");
                if (name.equals("allowed_countries") || name.equals("restricted_countries")) {
                    keep &= passes(f, item);
                } else if (value != null && !value.isEmpty()) {
                    keep &= value.equals(metadata(item, name, "UrlEncodedValue"));
                }
            }
            if (keep) {
                items.add(item);
            }
        }
        Comparator<JsonObject> order = null;
        if ("ViewCount".equals(string(request, "SortType"))) {
            order = Comparator.comparingInt(item -> item.get("ViewCount").getAsInt());
        } else if ("Custom".equals(string(request, "SortType"))) {
            String field = string(request, "CustomSortField");
            order = Comparator.comparing(item -> Objects.toString(metadata(item, field, "Value"), ""));
        }
        if (order != null) {
            items.sort("DESC".equals(string(request, "SortDirection")) ? order.reversed() : order);
        }
        int index = number(request, "PageIndex", 0);
        int size = number(request, "PageSize", 20);
        JsonObject answer = new JsonObject();
        answer.addProperty("TotalCount", items.size());
        answer.addProperty("PageIndex", index);
        answer.addProperty("PageSize", size);
        answer.add("Items", page(items, index, size));
        return answer;
    }

    /**
     * POST search: the catalogue items whose Name holds the text (of the content types asked for),
     * one page of them, each with its search keys only.
     */
    private JsonObject search(JsonObject request) {
        String text = Objects.toString(string(request, "text"), "").toLowerCase(Locale.ROOT);
        List<String> types = strings(request, "ContentTypes");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : catalogue()) {
            if (item.get("Name").getAsString().toLowerCase(Locale.ROOT).contains(text) && (types.isEmpty() || types.contains(type(item)))) {
                JsonObject hit = new JsonObject();
                SEARCH_KEYS.forEach(key -> hit.add(key, item.get(key)));
                found.add(hit);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Items", page(found, number(request, "PageIndex", 0), number(request, "PageSize", 20)));
        answer.addProperty("TotalCount", found.size());
        return answer;
    }

    /**
     * GET filters/{field}: the sort options for "sort", else "All" and then the distinct values of
     * that metadata field among the items of the categoryId (all items without one).
     */
    private JsonArray filterOptions(HttpExchange exchange) {
        String field = last(exchange);
        if ("sort".equals(field)) {
            return state.getAsJsonArray("sort_options");
        }
        String category = query(exchange).get("categoryId");
        JsonArray options = new JsonArray();
        options.add(state.get("filter_all"));
        for (JsonObject item : catalogue()) {
            if (category == null || inCategory(item, List.of(category))) {
                for (JsonElement entry : array(item, "Metadata")) {
                    JsonObject m = entry.getAsJsonObject();
                    JsonObject option = new JsonObject();
                    option.add("Name", m.get("Value"));
                    option.add("UrlEncodedName", m.get("UrlEncodedValue"));
                    if (field.equals(string(m, "Field")) && !options.contains(option)) {
                        options.add(option);
                    }
                }
            }
        }
        return options;
    }

    /**
     * The page'th slice of size items, pages counted from 0.
     */
    private static JsonArray page(List<? extends JsonElement> items, int index, int size) {
        JsonArray page = new JsonArray();
        items.stream().skip((long) index * size).limit(size).forEach(page::add);
        return page;
    }

    /**
     * UES list/get, list/add or list/remove on the lists of the user whose CRM session token is in
     * the "token" header; 401 without such a session.
     */
    private void ues(HttpExchange exchange, String operation) throws IOException {
        JsonElement email = crm().getAsJsonObject("sessions").get(exchange.getRequestHeaders().getFirst("token"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", email != null);
        if (email == null) {
            answer.addProperty("errorCode", "401");
            answer(exchange, 401, answer);
            return;
        }
        JsonObject request = body(exchange);
        JsonArray list = userList(email.getAsString(), request.get("name").getAsString());
        answer.add("result", "add".equals(operation) ? addToList(list, request)
                : "remove".equals(operation) ? removeFromList(list, request) : listPage(list, request));
        answer(exchange, 200, answer);
    }

    /**
     * UES list/summary?contentID=: the names of the session user's lists that hold the content, with
     * the position and duration of its "history" entry when it has one; 401 without a session.
     */
    private void summary(HttpExchange exchange) throws IOException {
        JsonElement email = crm().getAsJsonObject("sessions").get(exchange.getRequestHeaders().getFirst("token"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", email != null);
        if (email == null) {
            answer.addProperty("errorCode", "401");
            answer(exchange, 401, answer);
            return;
        }
        String content = query(exchange).get("contentID");
        JsonObject lists = state.getAsJsonObject("ues").has(email.getAsString())
                ? state.getAsJsonObject("ues").getAsJsonObject(email.getAsString()) : new JsonObject();
        JsonObject result = new JsonObject();
        result.addProperty("contentID", content);
        JsonArray names = new JsonArray();
        for (Map.Entry<String, JsonElement> list : lists.entrySet()) {
            for (JsonElement entry : list.getValue().getAsJsonArray()) {
                if (Objects.equals(content, string(entry.getAsJsonObject(), "contentID"))) {
                    names.add(list.getKey());
                    if ("history".equals(list.getKey())) {
                        result.add("position", entry.getAsJsonObject().get("position"));
                        result.add("contentDuration", entry.getAsJsonObject().get("contentDuration"));
                    }
                    break;
                }
            }
        }
        result.add("lists", names);
        answer.add("result", result);
        answer(exchange, 200, answer);
    }

    /**
     * The user's list of that name in state "ues", started empty when it is new.
     */
    private JsonArray userList(String email, String name) {
        JsonObject ues = state.getAsJsonObject("ues");
        if (!ues.has(email)) {
            ues.add(email, new JsonObject());
        }
        JsonObject lists = ues.getAsJsonObject(email);
        if (!lists.has(name)) {
            lists.add(name, new JsonArray());
        }
        return lists.getAsJsonArray(name);
    }

    /**
     * A page of the list (20 entries unless asked otherwise), only the entries of the request's
     * containerID when it names one.
     */
    private static JsonObject listPage(JsonArray list, JsonObject request) {
        String container = string(request, "containerID");
        List<JsonElement> entries = list.asList().stream()
                .filter(entry -> container == null || container.isEmpty() || container.equals(string(entry.getAsJsonObject(), "containerID")))
                .collect(Collectors.toList());
        int index = number(request, "pageIndex", 0);
        int size = number(request, "pageSize", 20);
        JsonObject result = new JsonObject();
        result.add("items", page(entries, index, size));
        result.addProperty("totalCount", entries.size());
        result.addProperty("pageIndex", index);
        result.addProperty("pageSize", size);
        return result;
    }

    /**
     * Puts the content at the front of the list, inserted now: "CREATED", or "FOUND" when it is
     * already there.
     */
    private static JsonPrimitive addToList(JsonArray list, JsonObject request) {
        String content = string(request, "contentID");
        for (JsonElement entry : list) {
            if (Objects.equals(content, string(entry.getAsJsonObject(), "contentID"))) {
                return new JsonPrimitive("FOUND");
            }
        }
        JsonObject entry = new JsonObject();
        for (String key : List.of("name", "contentID", "containerID", "contentName")) {
            entry.add(key, request.get(key));
        }
        entry.addProperty("insertDate", now(0));
        list.asList().add(0, entry);
        return new JsonPrimitive("CREATED");
    }

    /**
     * Takes the content out of the list: "OK", or "NOT_FOUND" when it is not there.
     */
    private static JsonPrimitive removeFromList(JsonArray list, JsonObject request) {
        String content = string(request, "contentID");
        boolean removed = list.asList().removeIf(entry -> Objects.equals(content, string(entry.getAsJsonObject(), "contentID")));
        return new JsonPrimitive(removed ? "OK" : "NOT_FOUND");
    }

    /**
     * The in-app messages of the static service, their image addresses on this server.
     */
    private JsonObject messages() {
        JsonObject answer = new JsonObject();
        answer.add("messages", JsonParser.parseString(state.get("messages").toString().replace("{base}", base())));
        return answer;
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
     * GET pages/{name}: the account page's help, contact and FAQ pages, as plain HTML from the
     * seed's web_pages.
     */
    private void page(HttpExchange exchange) throws IOException {
        JsonElement text = state.getAsJsonObject("web_pages").get(last(exchange));
        if (text == null) {
            answer(exchange, 404, new JsonObject());
            return;
        }
        answerText(exchange, 200, "text/html", "<html><body><p>" + text.getAsString() + "</p></body></html>");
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

    /**
     * GET .../accounts/{account}/videos/{id} of the TV player's playback API: the video, for a
     * bearer JWT signed (HS256) with the seed's secret and not expired, when the caller's country
     * may see it (else subcode CLIENT_GEO) and the token's entitlements hold the one it needs (else
     * TAGS).
     */
    /**
     * GET /media/{id}.mpd: a static DASH manifest of the TV video's length, with a video and an
     * audio set and a text set for each of its subtitles; GET /media/{id}-{lang}.vtt: that
     * subtitle, one cue naming the video.
     */
    private void media(HttpExchange exchange) throws IOException {
        String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
        String id = name.replaceAll("(-[a-z]{2})?\\.(mpd|vtt)$", "");
        JsonObject video = state.getAsJsonObject("tv").getAsJsonObject("videos").getAsJsonObject(id);
        if (video == null) {
            answer(exchange, 404, new JsonObject());
            return;
        }
        StringBuilder text = new StringBuilder();
        if (name.endsWith(".mpd")) {
            text.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\"")
                    .append(" profiles=\"urn:mpeg:dash:profile:isoff-on-demand:2011\" minBufferTime=\"PT2S\" mediaPresentationDuration=\"PT")
                    .append(video.get("duration").getAsLong() / 1000).append("S\">\n<Period id=\"0\" start=\"PT0S\">\n")
                    .append("<AdaptationSet contentType=\"video\" mimeType=\"video/mp4\"><Representation id=\"video\" codecs=\"avc1.64001f\"")
                    .append(" width=\"1280\" height=\"720\" bandwidth=\"2000000\"><BaseURL>").append(id).append("-video.mp4</BaseURL>")
                    .append("<SegmentBase indexRange=\"800-1000\"/></Representation></AdaptationSet>\n")
                    .append("<AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\" lang=\"tr\"><Representation id=\"audio\" codecs=\"mp4a.40.2\"")
                    .append(" audioSamplingRate=\"48000\" bandwidth=\"128000\"><BaseURL>").append(id).append("-audio.mp4</BaseURL>")
                    .append("<SegmentBase indexRange=\"800-1000\"/></Representation></AdaptationSet>\n");
            for (JsonElement track : video.getAsJsonArray("text_tracks")) {
                String lang = track.getAsJsonObject().get("srclang").getAsString();
                text.append("<AdaptationSet contentType=\"text\" mimeType=\"text/vtt\" lang=\"").append(lang)
                        .append("\"><Role schemeIdUri=\"urn:mpeg:dash:role:2011\" value=\"subtitle\"/><Representation id=\"text-").append(lang)
                        .append("\" bandwidth=\"256\"><BaseURL>").append(id).append("-").append(lang).append(".vtt</BaseURL></Representation></AdaptationSet>\n");
            }
            text.append("</Period>\n</MPD>\n");
        } else {
            text.append("WEBVTT\n\n00:00:00.000 --> 00:25:00.000\n").append(video.get("name").getAsString()).append("\n");
        }
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", name.endsWith(".mpd") ? "application/dash+xml" : "text/vtt");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * GET /captions/...: the caption file that a text track of the player app's videos names, one
     * cue over the whole video naming it and the track's language.
     */
    private void captions(HttpExchange exchange) throws IOException {
        String src = "{base}" + exchange.getRequestURI().getPath();
        for (Map.Entry<String, JsonElement> entry : state.getAsJsonObject("brightcove").getAsJsonObject("videos").entrySet()) {
            JsonObject video = entry.getValue().getAsJsonObject();
            for (JsonElement track : video.getAsJsonArray("text_tracks")) {
                if (src.equals(track.getAsJsonObject().get("src").getAsString())) {
                    long s = video.get("duration").getAsLong() / 1000;
                    answerText(exchange, 200, "text/vtt", String.format(Locale.ROOT, "WEBVTT\n\n00:00:00.000 --> %02d:%02d:%02d.000\n%s (%s)\n",
                            s / 3600, s / 60 % 60, s % 60, video.get("name").getAsString(), track.getAsJsonObject().get("srclang").getAsString()));
                    return;
                }
            }
        }
        answerText(exchange, 404, "text/plain", "no such captions\n");
    }

    private static void answerText(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void tvPlayback(HttpExchange exchange) throws IOException {
        JsonObject tv = state.getAsJsonObject("tv");
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonObject video = tv.getAsJsonObject("videos").getAsJsonObject(path[path.length - 1]);
        JsonObject claims = jwtClaims(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", ""),
                tv.get("jwt_secret").getAsString());
        String error = claims == null ? "TOKEN_INVALID"
                : !tv.get("account_id").getAsString().equals(path[path.length - 3]) || video == null ? "VIDEO_NOT_FOUND"
                : video.has("geo_countries") && !video.getAsJsonArray("geo_countries").contains(geo(exchange).get("country_code")) ? "CLIENT_GEO"
                : video.has("entitlement") && !claims.getAsJsonArray("entitlements").contains(video.get("entitlement")) ? "TAGS" : null;
        if (error == null) {
            answer(exchange, 200, JsonParser.parseString(video.toString().replace("{base}", base())));
        } else {
            JsonObject reason = new JsonObject();
            reason.addProperty("error_code", error.equals("CLIENT_GEO") || error.equals("TAGS") ? "ACCESS_DENIED" : error);
            reason.addProperty("error_subcode", error);
            JsonArray errors = new JsonArray();
            errors.add(reason);
            answer(exchange, claims == null ? 401 : error.equals("VIDEO_NOT_FOUND") ? 404 : 403, errors);
        }
    }

    /**
     * The claims of a JWT whose HS256 signature matches the secret and whose "exp" has not passed,
     * else null.
     */
    private static JsonObject jwtClaims(String jwt, String secret) {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String signature = java.util.Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8)));
            JsonObject claims = JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return signature.equals(parts[2]) && claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000 ? claims : null;
        } catch (java.security.GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /**
     * GET /middleware/ovp/episode/{id}/next: the episode after this one in its show (the next index
     * in the season, else the first of the next season), 404 at the show's end.
     */
    private void nextEpisode(HttpExchange exchange) throws IOException {
        JsonObject videos = state.getAsJsonObject("tv").getAsJsonObject("videos");
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonObject current = videos.getAsJsonObject(path[path.length - 2]);
        JsonObject next = null;
        if (current != null) {
            JsonObject fields = current.getAsJsonObject("custom_fields");
            int season = fields.get("season_index").getAsInt();
            int episode = fields.get("episode_index").getAsInt();
            int best = Integer.MAX_VALUE;
            for (String id : videos.keySet()) {
                JsonObject f = videos.getAsJsonObject(id).getAsJsonObject("custom_fields");
                if (f.has("show_reference_id") && f.get("show_reference_id").equals(fields.get("show_reference_id"))) {
                    int order = (f.get("season_index").getAsInt() - season) * 1000 + f.get("episode_index").getAsInt() - episode;
                    if (order > 0 && order < best) {
                        best = order;
                        next = videos.getAsJsonObject(id);
                    }
                }
            }
        }
        if (next == null) {
            answer(exchange, 404, new JsonObject());
        } else {
            answer(exchange, 200, JsonParser.parseString(next.toString().replace("{base}", base())));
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
                    || address(emailOrMobile).equals(a.get("Mobile").getAsString()))) {
                return a;
            }
        }
        return null;
    }

    /**
     * An e-mail address as it is; a phone number in E.164, with any spaces, dashes or brackets
     * taken out.
     */
    private static String address(String emailOrMobile) {
        if (emailOrMobile == null || emailOrMobile.contains("@")) {
            return emailOrMobile;
        }
        return emailOrMobile.replaceAll("[\\s().-]", "");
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
     * Whether an account holds the e-mail address, or else the mobile number, of the form.
     */
    private JsonObject userExists(Map<String, String> form) {
        String email = form.get("Email");
        return success(new JsonPrimitive(account(email == null || email.isEmpty() ? form.get("Mobile") : email) != null));
    }

    /**
     * A code of six letters and digits for the account, valid for three minutes, kept under the
     * address it went to.
     */
    private JsonObject sendCode(Map<String, String> form) {
        String belongTo = "Sms".equals(form.get("Method")) ? form.get("Mobile") : form.get("Email");
        if (account(belongTo) == null && !"Account".equals(form.get("CodeType"))) {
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
        crm().getAsJsonObject("codes").add(address(belongTo), entry);
        JsonObject result = new JsonObject();
        result.addProperty("Expires", expires);
        result.addProperty("ExpireDuration", 180);
        return success(result);
    }

    /**
     * Whether the code is the one sent to verify the new member's address, and still valid.
     */
    private JsonObject verifyAccount(Map<String, String> form) {
        JsonObject entry = crm().getAsJsonObject("codes").getAsJsonObject(address(form.get("BelongTo")));
        String error = entry == null || !"Account".equals(entry.get("CodeType").getAsString())
                || !entry.get("Code").getAsString().equals(form.get("Code")) ? "107101"
                : entry.get("Expires").getAsLong() < System.currentTimeMillis() / 1000 ? "107102" : null;
        if (error != null) {
            JsonObject answer = failure(error);
            answer.addProperty("Result", false);
            return answer;
        }
        crm().getAsJsonObject("codes").remove(address(form.get("BelongTo")));
        return success(new JsonPrimitive(true));
    }

    private JsonObject resetPassword(Map<String, String> form) {
        JsonObject entry = crm().getAsJsonObject("codes").getAsJsonObject(address(form.get("BelongTo")));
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
        crm().getAsJsonObject("codes").remove(address(form.get("BelongTo")));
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

    /**
     * The account whose CRM session token is in the "token" header, or null.
     */
    private JsonObject sessionAccount(HttpExchange exchange) {
        JsonElement email = crm().getAsJsonObject("sessions").get(exchange.getRequestHeaders().getFirst("token"));
        return email == null ? null : account(email.getAsString());
    }

    /**
     * A failed check: its error code with a false Result.
     */
    private static JsonObject refused(String errorCode) {
        JsonObject answer = failure(errorCode);
        answer.addProperty("Result", false);
        return answer;
    }

    /**
     * The session account's profiles: GET profiles (all), POST profiles (a new one, active, with the
     * next Id), POST profiles/update (name, picture and settings of the profile of the body's Id),
     * GET and DELETE profiles/{id}.
     */
    private void profiles(HttpExchange exchange) throws IOException {
        JsonObject account = sessionAccount(exchange);
        if (account == null) {
            answer(exchange, 200, refused("101102"));
            return;
        }
        if (!account.has("Profiles")) {
            account.add("Profiles", new JsonArray());
        }
        JsonArray profiles = account.getAsJsonArray("Profiles");
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (path.equals("/crm/profiles") && method.equals("GET")) {
            answer(exchange, 200, success(profiles));
        } else if (path.equals("/crm/profiles") && method.equals("POST")) {
            JsonObject profile = body(exchange);
            int id = crm().get("next_profile_id").getAsInt();
            crm().addProperty("next_profile_id", id + 1);
            profile.addProperty("Id", id);
            profile.addProperty("IsActive", true);
            profiles.add(profile);
            JsonObject result = new JsonObject();
            result.addProperty("Id", id);
            result.add("UserId", account.getAsJsonObject("Info").getAsJsonObject("User").get("Id"));
            answer(exchange, 200, success(result));
        } else if (path.equals("/crm/profiles/update")) {
            JsonObject update = body(exchange);
            JsonObject profile = profile(profiles, update.get("Id").getAsString());
            if (profile == null) {
                answer(exchange, 200, refused("104100"));
                return;
            }
            for (String key : List.of("Name", "Picture", "UserData")) {
                if (update.has(key)) {
                    profile.add(key, update.get(key));
                }
            }
            answer(exchange, 200, success(new JsonPrimitive(true)));
        } else {
            JsonObject profile = profile(profiles, last(exchange));
            if (profile == null) {
                answer(exchange, 200, refused("104100"));
            } else if (method.equals("DELETE")) {
                profiles.remove(profile);
                answer(exchange, 200, success(new JsonPrimitive(true)));
            } else {
                answer(exchange, 200, success(profile));
            }
        }
    }

    private static JsonObject profile(JsonArray profiles, String id) {
        for (JsonElement profile : profiles) {
            if (profile.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return profile.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Whether the form's Password is the session account's (error 101103 when it is not).
     */
    private JsonObject checkPassword(HttpExchange exchange) throws IOException {
        JsonObject account = sessionAccount(exchange);
        if (account == null) {
            return refused("101102");
        }
        return account.get("Password").getAsString().equals(form(exchange).get("Password"))
                ? success(new JsonPrimitive(true)) : refused("101103");
    }

    /**
     * Replaces the session account's UserData (the parental control) with the body's.
     */
    private JsonObject updateUserData(HttpExchange exchange) throws IOException {
        JsonObject account = sessionAccount(exchange);
        if (account == null) {
            return refused("101102");
        }
        account.getAsJsonObject("Info").getAsJsonObject("User").add("UserData", body(exchange).get("UserData"));
        return success(new JsonPrimitive(true));
    }

    private JsonObject subscriptions(HttpExchange exchange) {
        JsonObject account = sessionAccount(exchange);
        return account == null ? failure("101102") : success(array(account, "Subscriptions"));
    }

    /**
     * The seed's element with "{base}" as this server's address.
     */
    private JsonElement withBase(JsonElement element) {
        return JsonParser.parseString(element.toString().replace("{base}", base()));
    }

    /**
     * The request body as a JSON object.
     */
    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * The last segment of the request's path.
     */
    private static String last(HttpExchange exchange) {
        String[] path = exchange.getRequestURI().getPath().split("/");
        return path[path.length - 1];
    }

    /**
     * The string at key, or null when it is missing or null.
     */
    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * The number at key, or fallback when it is missing or null.
     */
    private static int number(JsonObject object, String key, int fallback) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    /**
     * The array at key, empty when it is missing or null.
     */
    private static JsonArray array(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? new JsonArray() : value.getAsJsonArray();
    }

    /**
     * The elements of the array at key as strings.
     */
    private static List<String> strings(JsonObject object, String key) {
        return array(object, key).asList().stream().map(JsonElement::getAsString).collect(Collectors.toList());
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
