// Stands in for what the backend server reads from a request of the app (Retrofit form posts, queries, multipart).
package backend;

import java.util.Collections;
import java.util.Map;

/**
 * One request: the query and the form, multipart or JSON-object fields together in params (a body
 * field wins over a query field of the same name), uploaded files by field name, and the headers
 * with lower-case names.
 */
public final class Request {
    public final String method;
    /** Relative to BackendServer.BASE_PATH, e.g. "user/startup". */
    public final String path;
    private final Map<String, String> params;
    private final Map<String, Part> files;
    private final Map<String, String> headers;

    Request(String method, String path, Map<String, String> params, Map<String, Part> files, Map<String, String> headers) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.files = files;
        this.headers = headers;
    }

    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** The value, or null when the request does not carry it. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null ? fallback : value;
    }

    /** The value; a missing or empty one is answered with Failure.BAD_REQUEST. */
    public String require(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(Failure.BAD_REQUEST, "Missing parameter: " + name);
        }
        return value;
    }

    public long requireLong(String name) {
        String value = require(name);
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Failure(Failure.BAD_REQUEST, "Not a number: " + name + "=" + value);
        }
    }

    public Part file(String name) {
        return files.get(name);
    }

    public Map<String, Part> files() {
        return Collections.unmodifiableMap(files);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** This server as the app reached it, ending in BASE_PATH, e.g. "http://127.0.0.1:8080/index.php/". */
    public String baseUrl() {
        return "http://" + header("host") + BackendServer.BASE_PATH;
    }

    /** One uploaded file of a multipart request. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }
}
