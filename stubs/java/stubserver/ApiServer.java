/*
 * Stand-in for the app's own backend, which can't be had here: a plain HTTP server on 127.0.0.1.
 * stubs/server-data.json holds its collections (seed data) and its routes, and each file in
 * stubs/server-data/ adds more of them (one a part of the app); each route names what
 * it does with a collection:
 *   "list"   GET: the collection as a JSON array, filtered by any query parameter that names a
 *            field of its items (a value may join several by "|"), paged by the "start" and
 *            "count" parameters when they are given (a route's "start" names another parameter
 *            for the first index, e.g. "start_num");
 *   "item"   GET: the first item whose fields match the query parameters (the route's "default"
 *            object when none does);
 *   "store"  POST: the posted fields (form or JSON) become a new item with the next "id" and a
 *            "created_time"; it is added to the collection and sent back (with a route's "by",
 *            the item whose field of that name has the posted value takes the fields instead);
 *   "object" GET: the collection as it is (a JSON object);
 *   "page"   GET: the "html" field of the first item whose fields match the query parameters and
 *            whose "path" is the request's path, sent as a text/html page (404 when none);
 *   "keyed"  POST (JSON): for each element of the posted array named by the route's "in", the
 *            first item whose field named by the route's "by" has the element's value, put under
 *            that value, e.g. {"banner_1": {...}} (values with no item are left out);
 *   "file"   GET: the repository file named by the route's "file", as it is;
 *   "handler" any method: the answer of the static handle(method, path, query, body, collections)
 *            of the stubserver class that the route's "class" names (404 when it gives none; an
 *            answer's "$status" field, taken off, is the HTTP status to send instead of 200; an
 *            answer that is a JSON string is sent as a text/html page).
 * A route named "/path/*" answers every path that starts with "/path/", when no other does (the
 * longest such prefix wins).
 * A route named "METHOD /path" answers that method alone, before the route named "/path".
 * "{host}" in a collection's strings becomes this server's address when it is sent.
 * The collections that the "per_account" collection names are the signed-in account's own
 * (AskHandler.account): while a request is served they hold that account's items (the data file's
 * are the data's own account's, ""); another account's are kept aside until it signs in again, and
 * a new account starts with none (its objects as the data file had them, none where it had none);
 * an account renamed (a changed phone) keeps them under its new name.
 * A route's "wrap" names the field to put the answer under, or gives an object whose "$" value
 * the answer takes, e.g. {"success": true, "ads_list": "$"}.
 * startUploads starts the upload stand-in (UploadServer) beside it and names it in the upload
 * setting ("upload_config"); without it that setting names 127.0.0.1, where no upload is taken.
 * Start: java stubserver.ApiServer [port] (0 takes a free port, printed on the first line; it
 * starts the upload stand-in too, and prints its address on the second).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApiServer {
    private final HttpServer mServer;
    private final JsonObject mCollections;
    private final JsonObject mRoutes;
    private final File mDataFile;
    private UploadServer mUploads;
    /** The "per_account" collections of each account but the signed-in one, and a new account's. */
    private final Map<String, JsonObject> mAccountData = new java.util.HashMap<>();
    private final JsonObject mFresh = new JsonObject();
    private String mAccount = "";

    public ApiServer(File dataFile, int port) throws IOException {
        mDataFile = dataFile.getAbsoluteFile();
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            mCollections = data.getAsJsonObject("collections");
            mRoutes = data.getAsJsonObject("routes");
        }
        File[] more = new File(mDataFile.getParentFile(), "server-data").listFiles((dir, n) -> n.endsWith(".json"));
        for (File file : more == null ? new File[0] : more) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
                for (String key : new String[] {"collections", "routes"}) {
                    if (data.has(key)) {
                        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject(key).entrySet()) {
                            (key.equals("routes") ? mRoutes : mCollections).add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
        }
        for (JsonElement name : mCollections.has("per_account") ? mCollections.getAsJsonArray("per_account") : new JsonArray()) {
            JsonElement seed = mCollections.get(name.getAsString());
            mFresh.add(name.getAsString(), seed == null ? com.google.gson.JsonNull.INSTANCE : seed.isJsonObject() ? seed.deepCopy() : new JsonArray());
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** The default data file, found from the working folder or its parents. */
    public static File dataFile() {
        File dir = new File("").getAbsoluteFile();
        while (dir != null && !new File(dir, "stubs/server-data.json").exists()) {
            dir = dir.getParentFile();
        }
        return new File(dir, "stubs/server-data.json");
    }

    public String host() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        if (mUploads != null) {
            mUploads.stop();
        }
    }

    /** Starts the upload stand-in and points the upload setting at it; answers its address. */
    public synchronized String startUploads() throws IOException {
        mUploads = new UploadServer(this, mCollections);
        for (String key : new String[] {"up_host", "up_backup_host", "up_ip"}) {
            mCollections.getAsJsonObject("upload_config").addProperty(key, mUploads.address());
        }
        return mUploads.address();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        ownCollections();
        try {
            serve(exchange);
        } finally {
            ownCollections();
        }
    }

    /** Puts the signed-in account's "per_account" collections in place, when another one stood there. */
    private void ownCollections() {
        String account = AskHandler.account(mCollections);
        if (account.equals(mAccount)) {
            return;
        }
        // An account whose name is gone was renamed (its phone changed): its data is its new name's.
        if (!mAccount.isEmpty() && !account.isEmpty() && !names(mCollections).contains(mAccount)) {
            mAccount = account;
            return;
        }
        JsonObject kept = new JsonObject();
        for (String name : mFresh.keySet()) {
            kept.add(name, mCollections.has(name) ? mCollections.remove(name) : com.google.gson.JsonNull.INSTANCE);
        }
        mAccountData.put(mAccount, kept);
        JsonObject theirs = mAccountData.containsKey(account) ? mAccountData.get(account) : mFresh.deepCopy();
        for (String name : mFresh.keySet()) {
            if (!theirs.get(name).isJsonNull()) {
                mCollections.add(name, theirs.get(name));
            }
        }
        mAccount = account;
    }

    private static java.util.List<String> names(JsonObject collections) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (JsonElement e : collections.getAsJsonArray("accounts")) {
            names.add(e.getAsJsonObject().has("username") ? e.getAsJsonObject().get("username").getAsString() : "");
        }
        return names;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        JsonObject route = mRoutes.getAsJsonObject(exchange.getRequestMethod() + " " + path);
        if (route == null) {
            route = mRoutes.getAsJsonObject(path);
        }
        if (route == null && !path.endsWith("/")) {
            route = mRoutes.getAsJsonObject(path + "/");
        }
        int longest = -1;
        for (Map.Entry<String, JsonElement> e : mRoutes.entrySet()) {
            String key = e.getKey();
            String prefix = key.endsWith("*") ? key.substring(key.indexOf('/'), key.length() - 1) : null;
            if ((longest >= 0 || route == null) && prefix != null && path.startsWith(prefix) && prefix.length() > longest
                    && (key.indexOf(' ') < 0 || key.startsWith(exchange.getRequestMethod() + " "))) {
                route = e.getValue().getAsJsonObject();
                longest = prefix.length();
            }
        }
        if (route == null) {
            send(exchange, 404, "{\"error\":\"no route " + path + "\"}");
            return;
        }
        String kind = route.get("kind").getAsString();
        if ("file".equals(kind)) {
            File file = new File(mDataFile.getParentFile().getParentFile(), route.get("file").getAsString());
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", java.net.URLConnection.guessContentTypeFromName(file.getName()));
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        if ("handler".equals(kind)) {
            JsonElement answer;
            try {
                answer = (JsonElement) Class.forName(route.get("class").getAsString())
                        .getMethod("handle", String.class, String.class, Map.class, String.class, JsonObject.class)
                        .invoke(null, exchange.getRequestMethod(), path, params,
                                new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8), mCollections);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
            if (answer == null) {
                send(exchange, 404, "{\"error\":\"no answer for " + path + "\"}");
            } else if (answer.isJsonPrimitive()) {
                send(exchange, 200, answer.getAsString().replace("{host}", host()), "text/html; charset=utf-8");
            } else {
                JsonElement status = answer.isJsonObject() ? answer.getAsJsonObject().remove("$status") : null;
                send(exchange, status == null ? 200 : status.getAsInt(), answer.toString().replace("{host}", host()));
            }
            return;
        }
        String name = route.get("collection").getAsString();
        JsonElement answer;
        if ("store".equals(kind)) {
            byte[] body = read(exchange.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonObject item = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject()
                    : new Gson().toJsonTree(parse(text)).getAsJsonObject();
            for (Map.Entry<String, String> e : params.entrySet()) {
                item.addProperty(e.getKey(), e.getValue());
            }
            JsonArray list = collection(name);
            JsonObject stored = null;
            if (route.has("by") && item.has(route.get("by").getAsString())) {
                String by = route.get("by").getAsString();
                for (JsonElement e : list) {
                    if (item.get(by).equals(e.getAsJsonObject().get(by))) {
                        stored = e.getAsJsonObject();
                    }
                }
            }
            if (stored == null) {
                item.addProperty("id", list.size() + 1);
                item.addProperty("created_time", System.currentTimeMillis() / 1000);
                list.add(item);
                stored = item;
            } else {
                for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                    stored.add(e.getKey(), e.getValue());
                }
            }
            answer = stored;
        } else if ("object".equals(kind)) {
            answer = mCollections.get(name);
        } else if ("keyed".equals(kind)) {
            JsonObject posted = JsonParser.parseString(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            String by = route.get("by").getAsString();
            JsonObject keyed = new JsonObject();
            for (JsonElement wanted : posted.getAsJsonArray(route.get("in").getAsString())) {
                String value = wanted.getAsJsonObject().get(by).getAsString();
                for (JsonElement e : collection(name)) {
                    JsonElement field = e.getAsJsonObject().get(by);
                    if (field != null && value.equals(field.getAsString())) {
                        keyed.add(value, e);
                        break;
                    }
                }
            }
            answer = keyed;
        } else if ("page".equals(kind)) {
            params.put("path", path);
            for (JsonElement e : collection(name)) {
                if (matches(e.getAsJsonObject(), params)) {
                    send(exchange, 200, e.getAsJsonObject().get("html").getAsString().replace("{host}", host()), "text/html; charset=utf-8");
                    return;
                }
            }
            send(exchange, 404, "<html><body>no page " + path + "</body></html>", "text/html; charset=utf-8");
            return;
        } else {
            JsonArray found = new JsonArray();
            for (JsonElement e : collection(name)) {
                if (matches(e.getAsJsonObject(), params)) {
                    found.add(e);
                }
            }
            if ("item".equals(kind)) {
                answer = found.size() > 0 ? found.get(0) : route.has("default") ? route.get("default") : new JsonObject();
            } else {
                String startKey = route.has("start") ? route.get("start").getAsString() : "start";
                int start = params.containsKey(startKey) ? Integer.parseInt(params.get(startKey)) : 0;
                int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : found.size();
                JsonArray page = new JsonArray();
                for (int i = start; i < found.size() && i < start + count; i++) {
                    page.add(found.get(i));
                }
                answer = page;
            }
        }
        if (route.has("wrap")) {
            JsonElement wrap = route.get("wrap");
            JsonObject wrapped = wrap.isJsonObject() ? wrap.getAsJsonObject().deepCopy() : new JsonObject();
            if (!wrap.isJsonObject()) {
                wrapped.addProperty(wrap.getAsString(), "$");
            }
            for (Map.Entry<String, JsonElement> e : wrapped.entrySet()) {
                if (e.getValue().isJsonPrimitive() && "$".equals(e.getValue().getAsString())) {
                    e.setValue(answer);
                }
            }
            answer = wrapped;
        }
        send(exchange, 200, answer.toString().replace("{host}", host()));
    }

    private JsonArray collection(String name) {
        if (!mCollections.has(name)) {
            mCollections.add(name, new JsonArray());
        }
        return mCollections.getAsJsonArray(name);
    }

    /**
     * An item matches when every query parameter that names one of its fields has that value (or,
     * for values joined by "|", one of them).
     */
    private static boolean matches(JsonObject item, Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            JsonElement value = item.get(e.getKey());
            if (value != null && value.isJsonPrimitive() && !java.util.Arrays.asList(e.getValue().split("\\|")).contains(value.getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, body, "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer(dataFile(), args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.host());
        try {
            System.out.println(server.startUploads());
        } catch (IOException e) {
            System.out.println("no upload stand-in (port 80 needs root): " + e.getMessage());
        }
    }
}
