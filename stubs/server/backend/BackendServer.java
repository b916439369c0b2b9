// Backend stand-in: the app's server can't be had, so this small HTTP server (JDK HttpServer + Gson)
// serves the paths of okhttp3.ApiUrls on 127.0.0.1 from the data in seed.json, kept in memory.
// Answers have the app's shape: {"state":true|false,"msg":"...","data":...} (paging in "parms").
// Under /files/ (the users' wyUrl) it serves the uploaded files and the seed's pictures in files/.
// Each area registers its paths in a Routes class listed in ROUTES.
package backend;

import com.dd2007.app.smartdian.base.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    /** Where the files are served, as the seed's wyUrl names it. */
    private static final String FILES = "/files/";
    /** The areas' routes; each registers its handlers with {@link #route}. */
    private static final Routes[] ROUTES = {
            new LoginRoutes(), new DeviceRoutes(), new PatrolRoutes(), new MeterRoutes(),
            new WaitCheckRoutes(), new WorkorderRoutes(), new ChartRoutes(), new MessagesRoutes(),
            new MainRoutes(),
    };

    public interface Routes {
        void register(BackendServer server);
    }

    public interface Handler {
        JsonObject handle(Request request);
    }

    /** One request: query, form and multipart fields in params, uploaded files in files, the raw body. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String body = "";

        Request(String path) {
            this.path = path;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }

        /** The named parameters as a JSON object ("" for those not sent). */
        public JsonObject fields(String... names) {
            JsonObject values = new JsonObject();
            for (String name : names) {
                values.addProperty(name, param(name));
            }
            return values;
        }
    }

    private static BackendServer instance;
    public static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    /** The served data: seed.json, changed by the requests. */
    public JsonObject db;
    /** Every request received, path first, for tests to look at. */
    public final List<Request> received = new CopyOnWriteArrayList<>();
    /** Uploaded files by stored name. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        reset();
        for (Routes routes : ROUTES) {
            routes.register(this);
        }
        http.start();
    }

    /** Starts the server on the app's port once; later calls return the running one. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            try {
                instance = new BackendServer(DEFAULT_PORT);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** Stops the server: the app then sees the network as down. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
        }
    }

    /** Loads seed.json afresh and forgets requests and uploads. */
    public synchronized void reset() {
        InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
        db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        received.clear();
        uploads.clear();
    }

    public void route(String path, Handler handler) {
        handlers.put("/" + path, handler);
    }

    public static JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", true);
        reply.addProperty("msg", "成功");
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return reply;
    }

    public static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", false);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** The user whose login token the request carries, or null (never logged in, or logged in again since). */
    public JsonObject user(Request request) {
        String token = request.param("token");
        for (JsonElement user : db.getAsJsonArray("users")) {
            JsonElement userToken = user.getAsJsonObject().get("token");
            if (!token.isEmpty() && userToken != null && token.equals(userToken.getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Why a result for this task (an item with "state", 0 while pending) is refused: no valid
     * login, no such task, or the task no longer pending. Null when it is accepted.
     */
    public JsonObject refusal(Request request, JsonObject task) {
        if (user(request) == null) {
            return fail(BaseResponse.TOKEN_INVALID);
        }
        if (task == null) {
            return fail("任务不存在");
        }
        if (task.get("state").getAsInt() != 0) {
            return fail("任务已完成");
        }
        return null;
    }

    /** The item of the data kind whose field has the value, or null. */
    public JsonObject find(String kind, String field, String value) {
        for (JsonElement item : db.getAsJsonArray(kind)) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Stores the request's files except those sent under the given part names; their stored names, comma-separated. */
    public String storeFiles(Request request, String... otherParts) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            boolean other = false;
            for (String part : otherParts) {
                other |= file.getKey().equals(request.params.get(part));
            }
            if (!other) {
                names.add(store(file.getKey(), file.getValue()));
            }
        }
        return String.join(",", names);
    }

    /** Keeps an uploaded file and returns the name the app refers to it by. */
    public synchronized String store(String fileName, byte[] content) {
        String name = uploads.size() + "_" + fileName;
        uploads.put(name, content);
        return name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getPath());
        if (request.path.startsWith(FILES)) {
            byte[] file = file(request.path.substring(FILES.length()));
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream os = exchange.getResponseBody()) {
                if (file != null) os.write(file);
            }
            return;
        }
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
        } else {
            request.body = new String(body, StandardCharsets.UTF_8);
        }
        JsonObject reply;
        synchronized (this) {
            received.add(request);
            Handler handler = handlers.get(request.path);
            reply = handler == null ? fail("no such path: " + request.path) : handler.handle(request);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(handlers.containsKey(request.path) ? 200 : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** An uploaded file by its stored name, else a seed picture shipped in files/; null when neither. */
    private byte[] file(String name) throws IOException {
        synchronized (this) {
            if (uploads.containsKey(name)) return uploads.get(name);
        }
        try (InputStream in = BackendServer.class.getResourceAsStream(FILES + name)) {
            return in == null ? null : readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into text fields and files (ISO-8859-1 keeps the bytes as they are). */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                request.files.put(fileName, bytes);
                request.params.put(name, fileName);
            } else if (name != null) {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int start = headers.indexOf(key);
        return start < 0 ? null : headers.substring(start + key.length(), headers.indexOf('"', start + key.length()));
    }
}
