// Stands in for the app's backend server (the Retrofit services of net.zennelia.lib.core.api and the modules' endpoints) on 127.0.0.1.
package backend;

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
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Serves the endpoints of every Api class of this package under BASE_PATH. The app gets url() as
 * its base domain: SharedPreferences "zennelia.main", key "base_domain_url" (DataManager), set
 * before the app starts. Replies are always JSON with the Response envelope; an unknown path gets
 * HTTP 404.
 */
public final class BackendServer {
    /** Where the endpoints sit, as in the app's default base domain "https://host/index.php/". */
    public static final String BASE_PATH = "/index.php/";

    private final Store store;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, DownloadRoute> downloads = new ConcurrentHashMap<>();
    private HttpServer server;

    public BackendServer() {
        this(new Store());
    }

    public BackendServer(Store store) {
        this.store = store;
        registerApis();
    }

    public Store store() {
        return store;
    }

    /** path is relative to BASE_PATH, e.g. "user/startup"; a later route for the same path wins. */
    public void register(String path, Route route) {
        routes.put(path, route);
    }

    /** A path that answers with a file instead of JSON, such as an app package or a zip. */
    public void registerDownload(String path, DownloadRoute route) {
        downloads.put(path, route);
    }

    /** Answers a download: the file, or null (or a Failure) for HTTP 404. */
    @FunctionalInterface
    public interface DownloadRoute {
        Download handle(Request request);
    }

    public static final class Download {
        final String contentType;
        final byte[] bytes;

        public Download(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public synchronized BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base domain for the app, e.g. "http://127.0.0.1:43210/index.php/". */
    public String url() {
        return "http://127.0.0.1:" + port() + BASE_PATH;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String fullPath = exchange.getRequestURI().getPath();
        DownloadRoute download = fullPath.startsWith(BASE_PATH) ? downloads.get(fullPath.substring(BASE_PATH.length())) : null;
        if (download != null) {
            serve(exchange, download, fullPath.substring(BASE_PATH.length()));
            return;
        }
        int status = 200;
        JsonObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = path.startsWith(BASE_PATH) ? routes.get(path.substring(BASE_PATH.length())) : null;
            if (route == null) {
                status = 404;
                reply = Json.failure(404, "No such endpoint: " + path);
            } else {
                Request request = read(exchange, path.substring(BASE_PATH.length()));
                synchronized (store) {
                    JsonObject notice = maintenance();
                    reply = notice != null ? notice : route.handle(request);
                }
            }
        } catch (Failure failure) {
            reply = Json.failure(failure.err, failure.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = Json.failure(500, String.valueOf(e));
        }
        byte[] body = Json.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serve(HttpExchange exchange, DownloadRoute route, String path) throws IOException {
        Download file;
        try {
            Request request = read(exchange, path);
            synchronized (store) {
                file = route.handle(request);
            }
        } catch (Failure failure) {
            file = null;
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", file.contentType);
        exchange.sendResponseHeaders(200, file.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file.bytes);
        }
    }

    /**
     * While the store holds a "maintenance" row (title, content, code), every endpoint answers its
     * code (10000, or 10002 while data is archived) with the notice under "info"; null otherwise.
     */
    private JsonObject maintenance() {
        List<JsonObject> notices = store.table("maintenance").all();
        if (notices.isEmpty()) {
            return null;
        }
        JsonObject notice = notices.get(0);
        JsonObject reply = Json.failure((int) Json.number(notice, "code", 10000), Json.string(notice, "title", ""));
        reply.add("info", Json.pick(notice, "title", "content"));
        return reply;
    }

    private static Request read(HttpExchange exchange, String path) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (!header.getValue().isEmpty()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, Request.Part> files = new LinkedHashMap<>();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = headers.getOrDefault("content-type", "");
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        } else if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, params, files);
        } else if (contentType.startsWith("application/json")) {
            parseJsonObject(new String(body, StandardCharsets.UTF_8), params);
        }
        return new Request(exchange.getRequestMethod(), path, params, files, headers);
    }

    private static void parseUrlEncoded(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The members of a JSON object body (the video module posts JSON): text as is, others as JSON. */
    private static void parseJsonObject(String text, Map<String, String> params) {
        JsonElement element;
        try {
            element = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return;
        }
        if (!element.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
            JsonElement value = member.getValue();
            if (value.isJsonNull()) {
                continue;
            }
            params.put(member.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    /**
     * Fields with a file name become files, the others params. Only what OkHttp's MultipartBody
     * writes is understood: CRLF lines, Content-Disposition with name and optional filename.
     */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, Request.Part> files) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            // "--" after the delimiter closes the body
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                return;
            }
            partStart += 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0 || headersEnd > next) {
                return;
            }
            String partHeaders = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            // The content ends before the CRLF that precedes the next delimiter
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = null;
            String fileName = null;
            String partType = null;
            for (String line : partHeaders.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerParameter(line, "name");
                    fileName = headerParameter(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Request.Part(name, fileName, partType, content));
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static String headerParameter(String line, String parameter) {
        for (String piece : line.split(";")) {
            String trimmed = piece.trim();
            if (trimmed.startsWith(parameter + "=")) {
                return trimmed.substring(parameter.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private void registerApis() {
        ClassLoader loader = BackendServer.class.getClassLoader();
        for (String className : apiCandidates()) {
            try {
                Class<?> type = Class.forName(className, true, loader);
                if (Api.class.isAssignableFrom(type) && !type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
                    ((Api) type.getDeclaredConstructor().newInstance()).register(this);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot register " + className, e);
            }
        }
    }

    /** Top-level classes of this package, from the class folder or the jar this class came from. */
    private static List<String> apiCandidates() {
        String packagePath = BackendServer.class.getPackage().getName().replace('.', '/');
        URL self = BackendServer.class.getResource(BackendServer.class.getSimpleName() + ".class");
        List<String> names = new ArrayList<>();
        try {
            if ("jar".equals(self.getProtocol())) {
                JarFile jar = ((JarURLConnection) self.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String entry = entries.nextElement().getName();
                    if (entry.startsWith(packagePath + "/") && entry.indexOf('/', packagePath.length() + 1) < 0) {
                        addClassName(names, packagePath, entry.substring(packagePath.length() + 1));
                    }
                }
            } else {
                File folder = new File(self.toURI()).getParentFile();
                String[] files = folder.list();
                if (files != null) {
                    for (String file : files) {
                        addClassName(names, packagePath, file);
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list package " + packagePath, e);
        }
        Collections.sort(names);
        return names;
    }

    private static void addClassName(List<String> names, String packagePath, String file) {
        if (file.endsWith(".class") && file.indexOf('$') < 0) {
            names.add(packagePath.replace('/', '.') + "." + file.substring(0, file.length() - ".class".length()));
        }
    }

    /** Runs the server alone: port from the first argument (default 0); prints the base domain. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}
