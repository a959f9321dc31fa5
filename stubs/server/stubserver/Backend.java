/*
 * Replacement for the app's backend, which can't be had here: a small working server on 127.0.0.1
 * (a free port) that serves the form-encoded and multipart POSTs the app declares in CraftsmanService
 * and CustomerService. State lives in memory; reference data comes from data.json beside this file.
 * Every answer is computed from that state and the request, in the shape the app's entity classes
 * read: {"code":"1","msg":...,"data":...}. Not the real backend.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Backend {
    /** Where the referral share's picture is served (share.png beside this file). */
    public static final String SHARE_IMAGE = "uploads/share.png";
    /** The path prefix of Api.URL. */
    public static final String PREFIX = "/index/";

    /** A request as the routes see it: its form fields and uploaded files. */
    public static class Request {
        public final String path;
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String name) {
            return form.get(name);
        }

        /** A field the route can't do without; its absence is a refusal. */
        public String need(String name) {
            String v = form.get(name);
            if (v == null || v.isEmpty()) throw new Refusal("0", "缺少参数 " + name);
            return v;
        }
    }

    /** A route's refusal: becomes {"code":code,"msg":msg}. */
    public static class Refusal extends RuntimeException {
        final String code;

        public Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Route {
        /** Returns the whole reply (see ok/fail). */
        Map<String, Object> handle(Request request) throws Exception;
    }

    private static Backend instance;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    /** Reference data and the state that grows from requests (users, bids, ...). */
    public final JsonObject data;
    /** The last SMS code sent to each phone number. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Uploaded files by their path on this server ("data/uploads/<n>.<ext>"), served back on GET. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** The paths answered so far, in order. */
    public final List<String> served = new CopyOnWriteArrayList<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;

    private Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = Backend.class.getResourceAsStream("share.png")) {
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) image.write(chunk, 0, n);
            uploads.put(SHARE_IMAGE, image.toByteArray());
        }
        Routes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server once per JVM and points the app's Api at it. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("craftsman.api.url", instance.url() + PREFIX);
            System.setProperty("craftsman.base.url", instance.url());
            System.setProperty("wx.api.host", instance.url());
            log("listening on " + instance.url());
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A new id, unique on this server. */
    public synchronized int nextId() {
        return nextId++;
    }

    private int nextId = 50001;

    /** Serves path with route; returns the route it served before, so a test can put it back. */
    public Route route(String path, Route route) {
        return routes.put(path, route);
    }

    public static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "1");
        reply.put("msg", msg);
        if (data != null) reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path.substring(1);
        byte[] upload = uploads.get(path);
        if (upload != null || path.startsWith("uploads/")) {
            // A file not uploaded yet is missing, as on a file server: 404 with no body.
            exchange.sendResponseHeaders(upload == null ? 404 : 200, upload == null ? -1 : upload.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (upload != null) out.write(upload);
            }
            return;
        }
        Route route = routes.get(path);
        int status = 200;
        Object reply;
        if (route == null) {
            status = 404;
            reply = fail("404", "no such path: " + path);
        } else {
            Request request = new Request(path);
            try {
                parseQuery(exchange.getRequestURI().getRawQuery(), request.form);
                parseBody(exchange, request);
                synchronized (this) {
                    reply = route.handle(request);
                }
            } catch (Refusal r) {
                reply = fail(r.code, r.getMessage());
            } catch (Exception e) {
                status = 500;
                reply = fail("500", String.valueOf(e));
            }
            log(path + " " + request.form.keySet() + " -> " + status);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        served.add(path);
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void parseBody(HttpExchange exchange, Request request) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        }
        byte[] body = buffer.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (body.length > 0 && !(new String(body, StandardCharsets.UTF_8).trim().startsWith("{"))) {
            parseQuery(new String(body, StandardCharsets.UTF_8), request.form);
        } else if (body.length > 0) {
            JsonObject json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(e -> request.form.put(e.getKey(),
                    e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        }
    }

    /** Splits a multipart/form-data body: parts with a filename are files, the others fields. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(head, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(head, "filename") != null) {
                request.files.put(name, bytes);
            } else {
                request.form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) return null;
        int from = at + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }
}
