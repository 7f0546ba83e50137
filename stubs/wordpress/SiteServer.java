/*
 * Stand-in for the WordPress site the app reads (not rebuilt): a small HTTP server on 127.0.0.1,
 * JDK only, serving a folder. GET /wp-json/wp/v2/posts answers from posts.json, filtered by
 * tags, categories and search, newest first, paged by page and per_page; GET
 * /wp-json/wp/v2/comments answers from comments.json, filtered by post. Any other path is a file
 * of the folder. In JSON files "{site}" stands for the server's own address.
 */
package wordpress;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteServer implements HttpHandler {

    private final File folder;
    private final HttpServer server;

    private SiteServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public static SiteServer start(File folder) throws IOException {
        return new SiteServer(folder);
    }

    /** The site's address, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body;
        int status = 200;
        if (path.equals("/wp-json/wp/v2/posts")) {
            body = posts(query).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/wp-json/wp/v2/comments")) {
            body = comments(query).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(folder, path);
            if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                body = file.getName().endsWith(".json") ? read(file).getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file.toPath());
            } else {
                status = 404;
                // WordPress's error body also carries a message and a data object with the status,
                // while only the code is sent here.
                body = "{\"code\":\"rest_no_route\"}".getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonArray posts(Map<String, String> query) throws IOException {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : json("posts.json")) {
            JsonObject post = element.getAsJsonObject();
            if (has(post, "tags", query.get("tags")) && has(post, "categories", query.get("categories"))
                    && matches(post, query.get("search"))) {
                posts.add(post);
            }
        }
        Collections.sort(posts, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("date").getAsString().compareTo(a.get("date").getAsString());
            }
        });
        // The defaults of page 1 and 10 per page match WordPress. A page past the end gives an
        // empty array, where WordPress answers 400, and no X-WP-Total or X-WP-TotalPages headers
        // are sent.
        int perPage = query.containsKey("per_page") ? Integer.parseInt(query.get("per_page")) : 10;
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(posts.size(), page * perPage); i++) {
            result.add(posts.get(i));
        }
        return result;
    }

    private JsonArray comments(Map<String, String> query) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement element : json("comments.json")) {
            // Every matching comment comes back in file order, where WordPress pages comments, ten
            // by default, newest first.
            if (query.get("post") == null || element.getAsJsonObject().get("post").getAsString().equals(query.get("post"))) {
                result.add(element);
            }
        }
        return result;
    }

    /** True when no ids are asked for or the post's field holds one of them. */
    private static boolean has(JsonObject post, String field, String ids) {
        if (ids == null) return true;
        if (!post.has(field)) return false;
        for (String id : ids.split(",")) {
            for (JsonElement value : post.getAsJsonArray(field)) {
                if (value.getAsString().equals(id.trim())) return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject post, String search) {
        if (search == null) return true;
        // Search covers the title and content only, while WordPress also searches the excerpt.
        String text = post.getAsJsonObject("title").get("rendered").getAsString() + " "
                + post.getAsJsonObject("content").get("rendered").getAsString();
        return text.toLowerCase().contains(search.toLowerCase());
    }

    private JsonArray json(String name) throws IOException {
        return JsonParser.parseString(read(new File(folder, name))).getAsJsonArray();
    }

    private String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{site}", url());
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> result = new HashMap<>();
        if (query == null) return result;
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            result.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return result;
    }
}
