// Stands in for the backend's web pages and files (order pages, PDFs) that the app opens or downloads.
package backend;

import java.nio.charset.StandardCharsets;

/** Answers one path with a document; a Failure thrown here becomes a 404 page. */
@FunctionalInterface
public interface Page {
    Document render(Request request);

    final class Document {
        public final String contentType;
        public final byte[] body;

        public Document(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        public static Document html(String html) {
            return new Document("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
