// Stand-in for the CMS back end that core.CmsApi and core.UserAppsApi talk to: a small JDK HTTP
// server for the app's tests and its start command. Content comes from the JSON files in the data
// directory (clients, settings, pages, posts, categories, tags, users); tokens, users, and devices
// signed in on the web are kept in memory. Binds 127.0.0.1 only.
package cms;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CmsServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int port;
    private final File dataDir;
    private final String startMillis = Long.toString(System.currentTimeMillis());
    private HttpServer server;
    private ExecutorService pool;

    /** Master token -> client id it was issued to. */
    private final Map<String, String> masterTokens = new ConcurrentHashMap<>();
    /** Access token (from login/register) -> user. */
    private final Map<String, User> accessTokens = new ConcurrentHashMap<>();
    /** Email (lower case) -> user. */
    private final Map<String, User> users = new ConcurrentHashMap<>();
    /** Device id -> email of the user who signed it in on the web. */
    private final Map<String, String> devices = new ConcurrentHashMap<>();

    static final class User {
        String email_address, password, firstName, lastName;
        int registerType;
    }

    /** A reply: status and body (JSON, or HTML for the sign-in pages). */
    private static final class Reply {
        final int status; final String body; final boolean html;
        Reply(int status, String body, boolean html) { this.status = status; this.body = body; this.html = html; }
    }

    /** Thrown by checks to end a request with an error reply. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    public CmsServer(int port, File dataDir) {
        this.port = port;
        this.dataDir = dataDir;
        for (JsonElement e : readArray("users.json")) {
            User u = GSON.fromJson(e, User.class);
            users.put(u.email_address.toLowerCase(), u);
        }
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
        server = null;
    }

    /** The bound port (useful when constructed with port 0). */
    public int getPort() { return server != null ? server.getAddress().getPort() : port; }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        File dir = new File(args.length > 1 ? args[1] : "stubs/cms/data");
        CmsServer s = new CmsServer(port, dir);
        s.start();
        System.out.println("CMS stand-in on http://127.0.0.1:" + s.getPort() + "/api/ (data " + dir.getPath() + ")");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        Reply reply;
        try {
            reply = route(ex, method, path);
        } catch (Fail f) {
            reply = error(f.status, f.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, "Server error: " + e);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (reply.html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        System.out.println(method + " " + path + " " + reply.status);
    }

    private Reply route(HttpExchange ex, String method, String rawPath) {
        if (!rawPath.startsWith("/api/")) throw new Fail(404, "Not found");
        String p = rawPath.substring("/api/".length());
        Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
        String key = method + " " + p;

        // Endpoints that need no master token.
        if (key.equals("GET master-token")) return masterToken(ex);
        if (p.equals("sign-in")) {
            if (method.equals("GET")) return signInForm(q.getOrDefault("deviceid", ""));
            if (method.equals("POST")) return signIn(parseForm(body(ex)));
        }

        switch (key) {
            case "GET get-latest-timestamp": case "GET settings": case "GET categories": case "GET tags":
            case "GET posts": case "GET posts/": case "GET pages": case "POST register": case "POST verify-user":
            case "POST login": case "POST lost-password": case "POST logout": case "GET user/profile":
            case "POST user/change-password": case "PUT user/update-profile": case "POST user/user-app":
            case "POST user/logout":
                break;
            default:
                if (method.equals("GET") && p.matches("(pages|posts)/[^/]+")) break;
                throw new Fail(404, "Not found");
        }
        String client = requireMaster(ex);

        switch (key) {
            case "GET get-latest-timestamp": return ok(obj("timestamp", startMillis));
            case "GET settings": {
                File own = new File(dataDir, "settings-" + client + ".json");
                return ok(read(own.exists() ? own.getName() : "settings.json"));
            }
            case "GET categories": return ok(query(readArray("categories.json"), q));
            case "GET tags": {
                JsonArray tags = query(readArray("tags.json"), q);
                return ok(q.containsKey("page") ? wrap(tags) : tags);
            }
            case "GET posts": case "GET posts/": return ok(wrap(query(readArray("posts.json"), q)));
            case "GET pages": return ok(readArray("pages.json"));
            case "POST register": return register(json(ex));
            case "POST verify-user": {
                User u = users.get(field(json(ex), "email_address").toLowerCase());
                if (u == null) throw new Fail(404, "User not found");
                return ok(obj("message", "User exists"));
            }
            case "POST login": return login(json(ex));
            case "POST lost-password": {
                User u = users.get(field(json(ex), "email_address").toLowerCase());
                if (u == null) throw new Fail(404, "User not found");
                return ok(obj("message", "Password reset link sent to " + u.email_address));
            }
            case "POST logout": {
                String auth = bearer(ex);
                if (auth != null) accessTokens.remove(auth);
                return ok(obj("message", "Logged out"));
            }
            case "GET user/profile": return ok(profile("Profile", requireUser(ex)));
            case "POST user/change-password": return changePassword(requireUser(ex), json(ex));
            case "PUT user/update-profile": return updateProfile(requireUser(ex), json(ex));
            case "POST user/user-app": {
                String device = field(json(ex), "device_id");
                String email = devices.get(device);
                if (email == null) throw new Fail(404, "Device not signed in");
                return ok(obj("message", "Signed in as " + email));
            }
            case "POST user/logout": {
                requireUser(ex);
                accessTokens.remove(bearer(ex));
                return ok(obj("message", "Logged out"));
            }
            default: { // GET pages/{id} or posts/{id}
                String[] parts = p.split("/", 2);
                String id = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                for (JsonElement e : readArray(parts[0] + ".json")) {
                    if (id.equals(str(e.getAsJsonObject(), "id"))) return ok(e);
                }
                throw new Fail(404, (parts[0].equals("pages") ? "Page" : "Post") + " not found");
            }
        }
    }

    // ---------------------------------------------------------------- tokens

    private Reply masterToken(HttpExchange ex) {
        String id = header(ex, "AmsClientID"), secret = header(ex, "AmsClientSecret");
        for (JsonElement e : readArray("clients.json")) {
            JsonObject c = e.getAsJsonObject();
            if (id != null && id.equals(str(c, "client_id")) && secret != null && secret.equals(str(c, "secret"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                masterTokens.put(token, id);
                return ok(obj("token", token));
            }
        }
        throw new Fail(401, "Invalid client credentials");
    }

    /** Returns the client id the request's AmsMasterToken was issued to, or fails with 401. */
    private String requireMaster(HttpExchange ex) {
        String t = header(ex, "AmsMasterToken");
        String client = t == null ? null : masterTokens.get(t);
        if (client == null) throw new Fail(401, "Invalid token");
        return client;
    }

    /** The Authorization header without an optional "Bearer " prefix, or null. */
    private static String bearer(HttpExchange ex) {
        String a = header(ex, "Authorization");
        if (a == null) return null;
        a = a.trim();
        if (a.regionMatches(true, 0, "Bearer ", 0, 7)) a = a.substring(7).trim();
        return a.isEmpty() ? null : a;
    }

    private User requireUser(HttpExchange ex) {
        String t = bearer(ex);
        User u = t == null ? null : accessTokens.get(t);
        if (u == null) throw new Fail(401, "Session expired");
        return u;
    }

    private String issueAccess(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(token, u);
        return token;
    }

    // ---------------------------------------------------------------- users

    private Reply register(JsonObject b) {
        String email = field(b, "email_address"), pw = field(b, "password");
        if (email.isEmpty() || pw.isEmpty()) throw new Fail(422, "Email address and password are required");
        User u = new User();
        u.email_address = email;
        u.password = pw;
        u.firstName = field(b, "first_name");
        u.lastName = field(b, "last_name");
        try { u.registerType = Integer.parseInt(field(b, "register_type")); } catch (NumberFormatException e) { u.registerType = 0; }
        if (users.putIfAbsent(email.toLowerCase(), u) != null) throw new Fail(422, "Email address already registered");
        JsonObject r = obj("access_token", issueAccess(u));
        r.addProperty("message", "Registered");
        return ok(r);
    }

    private Reply login(JsonObject b) {
        User u = users.get(field(b, "email_address").toLowerCase());
        if (u == null || !u.password.equals(field(b, "password"))) throw new Fail(401, "Invalid email or password");
        JsonObject r = obj("access_token", issueAccess(u));
        r.addProperty("message", "Logged in");
        return ok(r);
    }

    private Reply changePassword(User u, JsonObject b) {
        String np = field(b, "new_password");
        synchronized (u) {
            if (!u.password.equals(field(b, "old_password"))) throw new Fail(422, "Old password is incorrect");
            if (np.length() < 8) throw new Fail(422, "New password must be at least 8 characters");
            u.password = np;
        }
        return ok(profile("Password changed successfully", u));
    }

    private Reply updateProfile(User u, JsonObject b) {
        synchronized (u) {
            if (b.has("email_address") && !field(b, "email_address").isEmpty()) {
                String email = field(b, "email_address");
                if (!email.equalsIgnoreCase(u.email_address)) {
                    if (users.putIfAbsent(email.toLowerCase(), u) != null) throw new Fail(422, "Email address already registered");
                    users.remove(u.email_address.toLowerCase());
                    devices.replaceAll((d, e) -> e.equalsIgnoreCase(u.email_address) ? email : e);
                    u.email_address = email;
                }
            }
            if (b.has("first_name")) u.firstName = field(b, "first_name");
            if (b.has("last_name")) u.lastName = field(b, "last_name");
        }
        return ok(profile("Profile updated", u));
    }

    private static JsonObject profile(String message, User u) {
        JsonObject user = new JsonObject();
        user.addProperty("registerType", u.registerType);
        user.addProperty("firstName", u.firstName);
        user.addProperty("lastName", u.lastName);
        user.addProperty("email_address", u.email_address);
        JsonObject r = obj("message", message);
        r.add("user", user);
        return r;
    }

    // ---------------------------------------------------------------- web sign-in for a device

    private Reply signInForm(String deviceId) {
        return page(200, "<h1>Sign in</h1><form method=\"post\" action=\"/api/sign-in\">"
            + "<input type=\"hidden\" name=\"deviceid\" value=\"" + esc(deviceId) + "\">"
            + "<p><label>Email <input type=\"email\" name=\"email_address\"></label></p>"
            + "<p><label>Password <input type=\"password\" name=\"password\"></label></p>"
            + "<p><button type=\"submit\">Sign in</button></p></form>");
    }

    private Reply signIn(Map<String, String> form) {
        String device = form.getOrDefault("deviceid", "");
        User u = users.get(form.getOrDefault("email_address", "").toLowerCase());
        if (device.isEmpty()) return page(400, "<h1>Missing device id</h1>");
        if (u == null || !u.password.equals(form.getOrDefault("password", ""))) {
            return page(401, "<h1>Invalid email or password</h1>");
        }
        devices.put(device, u.email_address);
        return page(200, "<h1>Signed in</h1><p>" + esc(u.email_address) + " is signed in on this device.</p>");
    }

    private static Reply page(int status, String inner) {
        return new Reply(status, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body>"
            + inner + "</body></html>", true);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- lists and data files

    /** Applies search (name or title contains, case-insensitive), then page/per_page slicing. */
    private static JsonArray query(JsonArray all, Map<String, String> q) {
        String search = q.getOrDefault("search", "").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            String text = (field(o, "name") + " " + field(o, "title")).toLowerCase();
            if (search.isEmpty() || text.contains(search)) found.add(e);
        }
        if (!q.containsKey("page") && !q.containsKey("per_page")) return found;
        int page = Math.max(1, intParam(q, "page", 1));
        int perPage = Math.max(1, intParam(q, "per_page", 10));
        JsonArray slice = new JsonArray();
        long from = (long) (page - 1) * perPage;
        for (long i = from; i < Math.min(found.size(), from + perPage); i++) slice.add(found.get((int) i));
        return slice;
    }

    private static int intParam(Map<String, String> q, String name, int def) {
        try { return Integer.parseInt(q.getOrDefault(name, "").trim()); } catch (NumberFormatException e) { return def; }
    }

    private static JsonObject wrap(JsonArray data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private JsonElement read(String name) {
        try {
            return JsonParser.parseString(Files.readString(new File(dataDir, name).toPath(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Fail(500, "Cannot read data file " + name);
        }
    }

    private JsonArray readArray(String name) { return read(name).getAsJsonArray(); }

    // ---------------------------------------------------------------- small helpers

    private static String header(HttpExchange ex, String name) { return ex.getRequestHeaders().getFirst(name); }

    private static String body(HttpExchange ex) {
        try {
            return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject json(HttpExchange ex) {
        String b = body(ex).trim();
        if (b.isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(b);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) { }
        throw new Fail(400, "Body must be a JSON object");
    }

    /** A body field as a string ("" when missing or null); numbers and booleans are turned to text. */
    private static String field(JsonObject o, String name) {
        String s = str(o, name);
        return s == null ? "" : s.trim();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static Reply ok(JsonElement body) { return new Reply(200, GSON.toJson(body), false); }

    private static Reply error(int status, String message) { return new Reply(status, GSON.toJson(obj("message", message)), false); }
}
