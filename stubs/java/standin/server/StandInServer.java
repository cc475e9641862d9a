package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the current app's requests.
 * It listens on 127.0.0.1 at the port of base.url in the classpath resource /server.properties,
 * keeps its state in memory (seeded from stubs/server-data.json) and logs each request to stdout.
 *
 * Endpoints live in their own small classes that register handlers here (see registerEndpoints()).
 */
public class StandInServer {

    /** The seed file, relative to the working directory (the project directory under Maven). */
    public static final String DATA_FILE = "stubs/server-data.json";

    private static final String PAGE_PREFIX = "/page/";
    /** Where the older protocol lies under base.url (CallEntry.getUrl()). */
    private static final String OLD_PREFIX = "old/";

    private final Gson gson = new Gson();
    /** Writes the envelope with "data":null (data itself is already a tree without nulls). */
    private final Gson envelopeGson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> oldHandlers = new HashMap<>();
    private final HttpServer http;
    private final String basePath;
    /** base.url, which the seed's "{base.url}" stands for. */
    private final String base;
    private State state;
    private Sessions sessions;

    private StandInServer(URI baseUrl) throws IOException {
        String path = baseUrl.getPath();
        basePath = path == null || path.isEmpty() ? "/" : path;
        base = baseUrl.toString();
        reset();
        registerEndpoints();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", baseUrl.getPort()), 0);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
    }

    /** Every endpoint class adds its handlers here, one line per class. */
    private void registerEndpoints() {
        VersionEndpoints.register(this);
        AccountEndpoints.register(this);
        CompJobEndpoints.register(this);
        ShareEndpoints.register(this);
        StudentJobEndpoints.register(this);
        WalletEndpoints.register(this);
        PaymentEndpoints.register(this);
        ResumeEndpoints.register(this);
        IdentityEndpoints.register(this);
        ChatEndpoints.register(this);
        ProfileEndpoints.register(this);
        CompTalentEndpoints.register(this);
        CompDeliveryEndpoints.register(this);
        MessageEndpoints.register(this);
        // The older protocol (see postOld and dispatchOld).
        OldStudentHomeEndpoints.register(this);
        OldStudentEndpoints.register(this);
        OldCompEndpoints.register(this);
        OldCompWorkerEndpoints.register(this);
        OldWalletEndpoints.register(this);
        OldEasyPayEndpoints.register(this);
        OldGoodsEndpoints.register(this);
        OldCashEndpoints.register(this);
        OldCompTalentEndpoints.register(this);
        OldStudentCentreEndpoints.register(this);
        OldMoreEndpoints.register(this);
        OldChatEndpoints.register(this);
    }

    /** Starts the server on the port of base.url and returns it. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer(baseUrl());
            server.http.start();
            System.out.println("[standin] listening on http://127.0.0.1:" + server.http.getAddress().getPort() + server.basePath);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public static void main(String[] args) {
        start();
        // The HTTP server's dispatcher thread is not a daemon, so the process keeps running.
    }

    public void stop() {
        http.stop(0);
    }

    /** Puts the state back to the seed and forgets all sessions. */
    public synchronized void reset() {
        state = State.load(DATA_FILE, base);
        sessions = new Sessions();
    }

    public synchronized State state() {
        return state;
    }

    public synchronized Sessions sessions() {
        return sessions;
    }

    /** The last SMS code sent to the phone (no SMS gateway: testers read it in the log). */
    public synchronized String smsCode(String phone) {
        return state.smsCodes.get(phone);
    }

    /** Adds the handler for a path as the app writes it after base.url, e.g. "version/checkUpdate.jhtml". */
    public void post(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /**
     * Adds the handler of an older endpoint, by the name HttpRequest appends to CallEntry.getUrl()
     * (e.g. "selectJob"). The handler returns the reply's payload, an object whose fields go to the
     * top level of {"result":200,"resultmsg":"",...} (null for none; a Reply for a resultmsg the
     * app shows), or throws an ApiError whose code is the result, e.g. new ApiError("404", message).
     */
    public void postOld(String endpoint, Handler handler) {
        oldHandlers.put(endpoint, handler);
    }

    /** The handler of an older endpoint added before (null for none), for a class that extends it. */
    Handler oldHandler(String endpoint) {
        return oldHandlers.get(endpoint);
    }

    private static URI baseUrl() throws IOException {
        Properties properties = new Properties();
        InputStream in = StandInServer.class.getResourceAsStream("/server.properties");
        if (in == null) {
            throw new IOException("/server.properties is not on the class path");
        }
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return URI.create(properties.getProperty("base.url"));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String uriPath = exchange.getRequestURI().getPath();
            if ("GET".equals(method) && uriPath.startsWith(PAGE_PREFIX)) {
                System.out.println("[standin] GET " + uriPath);
                String html = WebPages.page(this, uriPath.substring(PAGE_PREFIX.length()), exchange.getRequestURI().getRawQuery());
                if (html == null) {
                    html = "<html><head><meta charset=\"utf-8\"><title>" + uriPath + "</title></head>"
                            + "<body><p>" + uriPath + "</p></body></html>";
                }
                send(exchange, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8", html);
                return;
            }
            if (PhotoEndpoints.serve(this, exchange, basePath)) {
                return;
            }
            String path = uriPath.startsWith(basePath) ? uriPath.substring(basePath.length()) : null;
            if (path != null && path.startsWith(OLD_PREFIX)) {
                dispatchOld(exchange, method, path.substring(OLD_PREFIX.length()));
                return;
            }
            Handler handler = path == null ? null : handlers.get(path);
            if (!"POST".equals(method) || handler == null) {
                System.out.println("[standin] " + method + " " + uriPath + " -> 404");
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "not found");
                return;
            }
            Map<String, String> fields = decodeForm(readBody(exchange.getRequestBody()));
            System.out.println("[standin] POST " + path + " " + fields);
            String reply;
            synchronized (this) {
                reply = answer(handler, new Request(path, fields, state, sessions));
            }
            System.out.println("[standin]   <- " + reply);
            send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private String answer(Handler handler, Request request) {
        JsonObject reply = new JsonObject();
        try {
            Object data = handler.handle(request);
            if (data instanceof FlatReply) {
                return envelopeGson.toJson(((FlatReply) data).fields);
            }
            String message = data instanceof Reply ? ((Reply) data).message : "成功";
            data = data instanceof Reply ? ((Reply) data).data : data;
            JsonElement json = data == null ? JsonNull.INSTANCE : gson.toJsonTree(data);
            reply.addProperty("code", "0");
            reply.addProperty("message", message);
            reply.add("data", json);
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("message", e.getMessage());
            reply.add("data", JsonNull.INSTANCE);
        }
        return envelopeGson.toJson(reply);
    }

    /** An older request: HttpTool posts a JSON object (with "devid") as the UTF-8 body. */
    private void dispatchOld(HttpExchange exchange, String method, String endpoint) throws IOException {
        Handler handler = oldHandlers.get(endpoint);
        if (!"POST".equals(method) || handler == null) {
            System.out.println("[standin] " + method + " " + OLD_PREFIX + endpoint + " -> 404");
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "not found");
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> field : JsonParser.parseString(readBody(exchange.getRequestBody())).getAsJsonObject().entrySet()) {
            JsonElement value = field.getValue();
            fields.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        System.out.println("[standin] POST " + OLD_PREFIX + endpoint + " " + fields);
        String reply;
        synchronized (this) {
            reply = answerOld(handler, new Request(endpoint, fields, state, sessions));
        }
        System.out.println("[standin]   <- " + reply);
        send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", reply);
    }

    /**
     * {"result":200,"resultmsg":"",...payload}: the older screens toast any resultmsg that is not
     * empty, and read a success's own text only when it is empty (e.g. Regist, UserRegist).
     */
    private String answerOld(Handler handler, Request request) {
        JsonObject reply = new JsonObject();
        try {
            Object data = handler.handle(request);
            reply.addProperty("result", 200);
            reply.addProperty("resultmsg", data instanceof Reply ? ((Reply) data).message : "");
            data = data instanceof Reply ? ((Reply) data).data : data;
            if (data != null) {
                for (Map.Entry<String, JsonElement> field : gson.toJsonTree(data).getAsJsonObject().entrySet()) {
                    reply.add(field.getKey(), field.getValue());
                }
            }
        } catch (ApiError e) {
            reply.addProperty("result", Integer.parseInt(e.code));
            reply.addProperty("resultmsg", e.getMessage());
        }
        return gson.toJson(reply);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> decodeForm(String body) throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
