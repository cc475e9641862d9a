package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The photo store that stands in for the Aliyun OSS bucket of PhotoSaveOssActivity: the app's OSS
 * client PUTs a photo to base.url + "oss/<name>.jpg" (with the leading slash doubled, as the client
 * joins the endpoint and the key); the store keeps it in State.photos and serves it back with GET
 * at the same path, and head portraits (u_<id>.jpg, c_<id>.jpg) also at ConstantUrl.iconBasePath,
 * base.url + "upload/icon/<name>.jpg". Leading slashes are collapsed, so a key is the URL's path,
 * e.g. "/oss/u_1.jpg".
 */
class PhotoEndpoints {

    private static final String OSS = "oss/";
    private static final String ICONS = "upload/icon/";

    /** Answers a PUT or GET of a photo path; false for any other request (StandInServer goes on). */
    static boolean serve(StandInServer server, HttpExchange exchange, String basePath) throws IOException {
        String method = exchange.getRequestMethod();
        String path = pathOf(exchange.getRequestURI().toString());
        if ("PUT".equals(method) && path.startsWith(basePath + OSS)) {
            byte[] photo = read(exchange.getRequestBody());
            synchronized (server) {
                server.state().photos.put(path, photo);
            }
            System.out.println("[standin] PUT " + path + " (" + photo.length + " bytes)");
            exchange.getResponseHeaders().set("ETag", "\"" + md5(photo) + "\"");
            exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
            send(exchange, HttpURLConnection.HTTP_OK, null, new byte[0]);
            return true;
        }
        if ("GET".equals(method) && (path.startsWith(basePath + OSS) || path.startsWith(basePath + ICONS))) {
            String key = path.startsWith(basePath + ICONS) ? basePath + OSS + path.substring((basePath + ICONS).length()) : path;
            byte[] photo;
            synchronized (server) {
                photo = server.state().photos.get(key);
            }
            System.out.println("[standin] GET " + path + (photo == null ? " -> 404" : ""));
            if (photo == null) {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, HttpURLConnection.HTTP_OK, "image/jpeg", photo);
            }
            return true;
        }
        return false;
    }

    /** The stored photo of this URL (as the app got it from an upload), or null. */
    static byte[] photo(State state, String url) {
        return url == null ? null : state.photos.get(pathOf(url));
    }

    /** The path of a request target or URL, without query, with its leading slashes collapsed. */
    private static String pathOf(String target) {
        String path = target;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            path = URI.create(path.replaceFirst("^(https?://[^/]+)/+", "$1/")).getRawPath();
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.replaceFirst("^/+", "/");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
