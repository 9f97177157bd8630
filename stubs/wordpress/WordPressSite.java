/*
 * Stand-in for the news site's WordPress, which can't be reached from here. It serves the two REST
 * routes that the app reads, wp-json/wp/v2/categories and wp-json/wp/v2/posts, from site.tsv
 * beside it, filtering posts by "categories" and paging both by "page" and "per_page" as WordPress
 * does (400 past the last page), and records the device tokens that reach wp-gcm-update.php.
 *
 * Run from the project's root: java stubs/wordpress/WordPressSite.java [port]
 * The port defaults to 8089, the one in the app's api_base_url and site_base_url settings.
 */
package wordpress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class WordPressSite {
    /** The tokens that wp-gcm-update.php received, oldest first. */
    public static final List<String> gcmIds = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    }

    public static HttpServer start(int port) throws IOException {
        List<String[]> categories = new ArrayList<>();
        List<String[]> posts = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs/wordpress/site.tsv"))) {
            String[] fields = line.split("\t");
            if (fields[0].equals("category")) {
                categories.add(fields);
            } else if (fields[0].equals("post")) {
                posts.add(fields);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        String site = "http://localhost:" + port + "/";
        server.createContext("/wp-json/wp/v2/categories", exchange -> {
            List<String> items = new ArrayList<>();
            for (String[] category : categories) {
                items.add("{\"id\":" + category[1] + ",\"name\":" + quote(category[2]) + "}");
            }
            sendPage(exchange, items);
        });
        server.createContext("/wp-json/wp/v2/posts", exchange -> {
            String category = query(exchange).get("categories");
            List<String> items = new ArrayList<>();
            for (String[] post : posts) {
                // WordPress takes a comma-separated list of category ids here, but this stub
                // matches only one id compared as exact text. Posts come back in file order, not
                // newest first.
                if (category == null || category.equals(post[2])) {
                    items.add("{\"id\":" + post[1] + ",\"categories\":[" + post[2] + "]"
                            + ",\"link\":" + quote(site + "?p=" + post[1])
                            + ",\"jetpack_featured_media_url\":" + quote(site + "wp-content/uploads/" + post[1] + ".jpg")
                            + ",\"title\":{\"rendered\":" + quote(post[3]) + "}}");
                }
            }
            sendPage(exchange, items);
        });
        server.createContext("/wp-gcm-update.php", exchange -> {
            String gcmId = query(exchange).get("gcm_id");
            gcmIds.add(gcmId);
            System.out.println("gcm_id " + gcmId);
            send(exchange, 200, "{\"success\":\"1\"}");
        });
        server.start();
        System.out.println("WordPress stand-in on " + site);
        return server;
    }

    /** Answers one page of items; WordPress says 400 for a page past the last one. */
    static void sendPage(HttpExchange exchange, List<String> items) throws IOException {
        Map<String, String> query = query(exchange);
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "10"));
        // WordPress rejects per_page above 100 with a 400 error and sends X-WP-Total and
        // X-WP-TotalPages headers; this stub applies no cap and sends neither header.
        int pages = Math.max(1, (items.size() + perPage - 1) / perPage);
        // A page below 1 gets this page-number error here, whereas WordPress answers it with a
        // rest_invalid_param error.
        if (page < 1 || page > pages) {
            send(exchange, 400, "{\"code\":\"rest_post_invalid_page_number\",\"message\":"
                    + "\"The page number requested is larger than the number of pages available.\","
                    + "\"data\":{\"status\":400}}");
            return;
        }
        List<String> pageItems = items.subList((page - 1) * perPage, Math.min(items.size(), page * perPage));
        send(exchange, 200, "[" + String.join(",", pageItems) + "]");
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
