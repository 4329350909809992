// Stand-in for the rating server http://www.ratings.example/wordex: an HTTP server on this machine that keeps the scores
// it is sent and answers "position;rating;marker" (position of the new score k2, position the old score k1 had,
// the number of scores this id has sent).
package example.ratings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class RatingServer {
    private final HashMap<String, Float> scores = new HashMap<>();
    private final HashMap<String, Integer> counts = new HashMap<>();
    private HttpServer server;

    /** Serves GET /wordex on 127.0.0.1:port (0 picks a free port); returns the base URL to give the app. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/wordex", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String answer(HashMap<String, String> params) {
        String id = params.get("id");
        float previous = Float.parseFloat(params.get("k1"));
        float score = Float.parseFloat(params.get("k2"));
        scores.put(id, score);
        int count = counts.containsKey(id) ? counts.get(id) + 1 : 1;
        counts.put(id, count);
        return "# position;rating;marker\n" + positionOf(score) + ";" + positionOf(previous) + ";" + count + "\n";
    }

    // 1 + the number of kept scores above this one
    private int positionOf(float score) {
        int position = 1;
        for (float other : scores.values()) {
            if (other > score) position++;
        }
        return position;
    }

    private static HashMap<String, String> query(String raw) throws IOException {
        HashMap<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    /** Runs the server on its own: java example.ratings.RatingServer [port] */
    public static void main(String[] args) throws IOException {
        String url = new RatingServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Rating server at " + url + "wordex");
    }
}
