/*
 * Stand-in for the app's servers (its API server, repair server, file server and vehicle socket),
 * which cannot be had here: a small working replacement written from the app's own calls. One
 * HTTP server on 127.0.0.1 answers every URL of the local environment (baseUrl, repairUrl under
 * /repair/, fileUrl under /file/, portalUrl under /m-portal), and a TCP server answers the vehicle
 * socket (one JSON object a line, CRLF). Its data lives in memory, loaded from seed.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int HTTP_PORT = 8090;
    public static final int SOCKET_PORT = 8998;

    public static final Gson GSON = new Gson();

    /**
     * The notice address that this server puts into each payment it prepares, as an order
     * string's parameter: there the payment service tells it that the order was paid.
     */
    static final String NOTIFY_PARAM = "notify_url=" + URLEncoder.encode("http://127.0.0.1:" + HTTP_PORT + "/rest/v1/pay/notify", StandardCharsets.UTF_8);

    /** An endpoint: answers one request with the envelope's data, or throws Reply for another status. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Ends a request with a status and message of its own (an error, or a success with its own message). */
    public static class Reply extends RuntimeException {
        public final String status;
        public final Object data;

        public Reply(String status, String message) {
            this(status, message, null);
        }

        public Reply(String status, String message, Object data) {
            super(message);
            this.status = status;
            this.data = data;
        }
    }

    /** One request: its path segments after the route, its JSON body, its multipart parts, its token. */
    public static class Call {
        public final List<String> params;
        public final JsonObject body;
        public final Map<String, byte[]> files;
        public final String token;
        public final Store store;

        Call(List<String> params, JsonObject body, Map<String, byte[]> files, String token, Store store) {
            this.params = params;
            this.body = body;
            this.files = files;
            this.token = token;
            this.store = store;
        }

        public String param(int i) {
            return params.get(i);
        }

        public String str(String name) {
            return StubServer.str(body, name);
        }

        /** The signed-in user, or a "403" reply. */
        public JsonObject user() {
            JsonObject user = store.userByToken(token);
            if (user == null) {
                throw new Reply("403", "登录已失效，请重新登录");
            }
            return user;
        }

        /** The signed-in user's id, or a "403" reply. */
        public String userId() {
            return user().get("userId").getAsString();
        }
    }

    /** The field of o as a string, or null when it is missing or JSON null. */
    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The data; reset() replaces it with a fresh copy of the seed. */
    public volatile Store store;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer http;
    private VehicleSocket socket;

    public StubServer(Store store) {
        this.store = store;
        AppApi.register(this);
        HomeApi.register(this);
        AccountApi.register(this);
        VehicleApi.register(this);
        RidingApi.register(this);
        MessageApi.register(this);
        InsuranceApi.register(this);
        SimApi.register(this);
        RepairApi.register(this);
    }

    /** Routes paths that start with prefix (e.g. "rest/v1/user/get"); the rest of the path becomes the params. */
    public void route(String prefix, Handler handler) {
        routes.put(prefix, handler);
    }

    public void start() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(local, HTTP_PORT), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
        socket = new VehicleSocket(this, local, SOCKET_PORT);
        socket.start();
    }

    /** Forgets every change since the start: the data, sessions and uploads come from the seed again. */
    public void reset() {
        store = Store.fromSeed();
        if (socket != null) {
            socket.received.clear();
        }
    }

    public VehicleSocket socket() {
        return socket;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (socket != null) {
            socket.stop();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/{2,}", "/");
            byte[] raw = readAll(exchange.getRequestBody());
            if (path.startsWith("file/") && "GET".equals(exchange.getRequestMethod())) {
                byte[] file = store.file(path.substring("file/".length()));
                send(exchange, file == null ? 404 : 200, contentType(path), file == null ? new byte[0] : file);
                return;
            }
            if (path.startsWith("m-portal/") || path.startsWith("html/")) {
                byte[] page = store.page(path);
                send(exchange, page == null ? 404 : 200, contentType(path), page == null ? new byte[0] : page);
                return;
            }
            String contentTypeHeader = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject body = new JsonObject();
            Map<String, byte[]> files = new LinkedHashMap<>();
            if (contentTypeHeader != null && contentTypeHeader.startsWith("multipart/")) {
                files = Multipart.parse(contentTypeHeader, raw);
            } else if (raw.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) {
                    body = parsed.getAsJsonObject();
                }
            }
            String token = exchange.getRequestHeaders().getFirst("token");
            Handler handler = null;
            String matched = null;
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                String prefix = route.getKey();
                if ((path.equals(prefix) || path.startsWith(prefix + "/")) && (matched == null || prefix.length() > matched.length())) {
                    matched = prefix;
                    handler = route.getValue();
                }
            }
            JsonObject envelope = new JsonObject();
            if (handler == null) {
                envelope.addProperty("status", "404");
                envelope.addProperty("message", "no such endpoint: " + path);
            } else {
                List<String> params = new ArrayList<>();
                for (String p : path.substring(matched.length()).split("/")) {
                    if (!p.isEmpty()) {
                        params.add(java.net.URLDecoder.decode(p, "UTF-8"));
                    }
                }
                try {
                    Object data;
                    Store current = store;
                    synchronized (current) {
                        data = handler.handle(new Call(params, body, files, token, current));
                    }
                    envelope.addProperty("status", "200");
                    envelope.addProperty("message", "成功");
                    envelope.add("data", GSON.toJsonTree(data));
                } catch (Reply reply) {
                    envelope.addProperty("status", reply.status);
                    envelope.addProperty("message", reply.getMessage());
                    if (reply.data != null) {
                        envelope.add("data", GSON.toJsonTree(reply.data));
                    }
                }
            }
            send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".pdf")) return "application/pdf";
        if (path.endsWith(".mp4")) return "video/mp4";
        return "text/html;charset=utf-8";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the stub server with the shipped seed until the process ends. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Store.fromSeed());
        server.start();
        System.out.println("stub server on http://127.0.0.1:" + HTTP_PORT + "/ and socket 127.0.0.1:" + SOCKET_PORT);
    }
}
