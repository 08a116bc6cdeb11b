/*
 * Stand-in for the movie web API, which can't be reached here: a small server that answers
 * GET /api/v2/list_movies.json from the sample movies in movies.json beside this class, in the
 * API's answer shape. Cover images (/covers/...) and torrent files (/torrent/download/HASH) are
 * served by this server too, and the URLs in its answers point at it.
 */
package movieapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MovieApiServer {

    private final JsonArray movies;

    private MovieApiServer() throws IOException {
        try (InputStream in = MovieApiServer.class.getResourceAsStream("movies.json")) {
            movies = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }

    /**
     * Starts the server on 127.0.0.1 at the given port (0 picks a free one).
     */
    public static HttpServer start(int port) throws IOException {
        MovieApiServer api = new MovieApiServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v2/list_movies.json", api::listMovies);
        server.createContext("/covers/", api::cover);
        server.createContext("/torrent/download/", api::torrent);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Movie API at http://127.0.0.1:" + server.getAddress().getPort() + "/api/v2/");
    }

    private void listMovies(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String sortBy = query.getOrDefault("sort_by", "date_added");
        String key = sortBy.equals("rating") ? "rating" : sortBy.equals("year") ? "year" : "date_uploaded_unix";
        String term = query.getOrDefault("query_term", "").toLowerCase(Locale.ROOT);
        int limit = 20;
        try {
            limit = Math.max(1, Math.min(50, Integer.parseInt(query.getOrDefault("limit", "20"))));
        } catch (NumberFormatException ignored) {
            // the API falls back to its default limit
        }

        List<JsonObject> found = new ArrayList<>();
        for (JsonElement movie : movies) {
            if (movie.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains(term)) {
                found.add(movie.getAsJsonObject());
            }
        }
        // Results are always sorted descending by the chosen key; an order_by parameter, which the
        // real API reads to allow ascending order, is ignored here.
        found.sort(Comparator.comparingDouble((JsonObject movie) -> movie.get(key).getAsDouble()).reversed());

        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray page = new JsonArray();
        for (JsonObject movie : found.subList(0, Math.min(limit, found.size()))) {
            JsonObject copy = movie.deepCopy();
            for (String cover : new String[]{"large_cover_image", "medium_cover_image", "small_cover_image"}) {
                copy.addProperty(cover, base + movie.get(cover).getAsString());
            }
            for (JsonElement torrent : copy.getAsJsonArray("torrents")) {
                JsonObject t = torrent.getAsJsonObject();
                t.addProperty("url", base + t.get("url").getAsString());
            }
            page.add(copy);
        }

        JsonObject data = new JsonObject();
        data.addProperty("movie_count", found.size());
        data.addProperty("limit", limit);
        // page_number is always 1 and a page parameter is never read, unlike the real API, which
        // pages through results with it.
        data.addProperty("page_number", 1);
        if (page.size() > 0) {
            data.add("movies", page);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("status_message", "Query was successful");
        answer.add("data", data);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void cover(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/covers/".length());
        try (InputStream in = name.matches("[a-z]+\\.png") ? MovieApiServer.class.getResourceAsStream("covers/" + name) : null) {
            if (in == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
        }
    }

    /**
     * Answers a small bencoded file naming the movie and quality of the torrent with that hash.
     */
    private void torrent(HttpExchange exchange) throws IOException {
        String hash = exchange.getRequestURI().getPath().substring("/torrent/download/".length());
        for (JsonElement movie : movies) {
            for (JsonElement torrent : movie.getAsJsonObject().getAsJsonArray("torrents")) {
                if (torrent.getAsJsonObject().get("hash").getAsString().equals(hash)) {
                    String name = movie.getAsJsonObject().get("title_long").getAsString() + " ["
                            + torrent.getAsJsonObject().get("quality").getAsString() + "]";
                    // The answer is a bencoded dictionary holding only a hash and a name, with no
                    // info section, so unlike a real torrent file it cannot start a download.
                    String file = "d4:hash" + hash.length() + ":" + hash + "4:name"
                            + name.getBytes(StandardCharsets.UTF_8).length + ":" + name + "e";
                    send(exchange, 200, "application/x-bittorrent", file.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
        }
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
