package stubs.server;

import com.dortefen.android.library.network.http.ServerSetting;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's servers (the *.example hosts), which can't be had here: one local HTTP
 * server on 127.0.0.1. The app reaches it through {@link ServerSetting}: a URL
 * {@code http(s)://HOST.example/PATH} is sent to {@code http://127.0.0.1:PORT/HOST.example/PATH}.
 * Each part registers the endpoints its jobs call (an {@link Endpoints} listed in
 * META-INF/services/stubs.server.AppServer$Endpoints); they answer from {@link #state}, which the
 * requests fill, never with canned data.
 */
public final class AppServer {

    /** One request as the server received it. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String body;
        /** query and form (urlencoded body) parameters together */
        public final Map<String, String> params;
        public final Map<String, String> headers;

        Request(String method, String host, String path, String body, Map<String, String> params, Map<String, String> headers) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
            this.params = params;
            this.headers = headers;
        }
    }

    /** What an endpoint answers. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(String text) {
            return new Response(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response status(int status) {
            return new Response(status, "text/plain", new byte[0]);
        }
    }

    public interface Handler {
        Response handle(Request request, AppServer server);
    }

    /** A part's endpoints; AppServer finds each through ServiceLoader. */
    public interface Endpoints {
        void register(AppServer server);
    }

    private static AppServer running;

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** The server's data, as the requests leave it. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** Every request received, in order. */
    public final List<Request> received = new CopyOnWriteArrayList<>();
    /** The requests that no route answered (404), in order. */
    public final List<Request> unrouted = new CopyOnWriteArrayList<>();

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        for (Endpoints endpoints : ServiceLoader.load(Endpoints.class, AppServer.class.getClassLoader())) {
            endpoints.register(this);
        }
        http.start();
    }

    /** Starts the server once and points the app's network layer at it. */
    public static synchronized AppServer start() {
        if (running == null) {
            try {
                running = new AppServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(ServerSetting.PROPERTY, running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Answers requests for {@code host} (e.g. "api.example") and {@code path} (e.g. "/user/info"); a path ending in
     * "/*" answers every path under it that has no route of its own (e.g. "/reservation/refresh/*" for
     * "/reservation/refresh/11/5", the ids in the path).
     */
    public void route(String host, String path, Handler handler) {
        routes.put(host + path, handler);
    }

    /** Forgets the state and the requests received (between tests). */
    public void reset() {
        state.clear();
        received.clear();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath();
        int slash = raw.indexOf('/', 1);
        String host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
        String path = slash < 0 ? "/" : raw.substring(slash);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            try {
                parse(body, params);
            } catch (IllegalArgumentException notAForm) {
                // a binary body posted under the default form type (HttpURLConnection's): no form fields
            }
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        Request request = new Request(exchange.getRequestMethod(), host, path, body, params, headers);
        received.add(request);
        Handler handler = routes.get(host + path);
        for (String under = path; handler == null && under.lastIndexOf('/') > 0; ) {
            under = under.substring(0, under.lastIndexOf('/'));
            handler = routes.get(host + under + "/*");
        }
        if (handler == null) {
            unrouted.add(request);
            System.out.println("AppServer: no route for " + request.method + " " + host + path);
        }
        Response response;
        try {
            response = handler == null ? Response.status(404) : handler.handle(request, this);
        } catch (RuntimeException e) {
            response = Response.status(500);
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private static void parse(String encoded, Map<String, String> into) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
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
}
