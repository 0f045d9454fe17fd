package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Yahoo's location suggestion and weather services, which can't be reached from
 * here. It serves as the HTTP proxy of the JVM that runs the app (http.proxyHost=127.0.0.1,
 * http.proxyPort=its port), so the app's own URLs stay as they are, and answers each request
 * from the places in places.tsv:
 * search.yahoo.com/sugg/gossip/gossip-gl-location/?command=NAME lists the places whose name
 * starts with NAME; weather.yahooapis.com/forecastjson?w=WOEID gives that woeid's weather.
 * Run: java -cp target/classes standin.YahooServer [port] [places file]
 */
public class YahooServer {
    private final HttpServer server;
    private final List<String[]> places = new ArrayList<>();

    public YahooServer(int port, String placesFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(placesFile), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                places.add(line.split("\t", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length < 2 ? "" : URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String body = null;
        if ("search.yahoo.com".equals(host) && uri.getPath().startsWith("/sugg/gossip/gossip-gl-location")) {
            body = suggestions(query.getOrDefault("command", ""));
        } else if ("weather.yahooapis.com".equals(host) && uri.getPath().equals("/forecastjson")) {
            body = weather(query.get("w"));
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** {"r":[{"k":place,"d":"iso=..&woeid=..&s=..&sc=..&"}, ...]}, empty fields left out. */
    private String suggestions(String name) {
        StringBuilder json = new StringBuilder("{\"r\":[");
        for (String[] place : places) {
            if (!name.isEmpty() && place[0].toLowerCase().startsWith(name.toLowerCase())) {
                if (json.charAt(json.length() - 1) == '}') {
                    json.append(',');
                }
                json.append("{\"k\":\"").append(place[0]).append("\",\"d\":\"")
                        .append(param("iso", place[3])).append(param("woeid", place[4]))
                        .append(param("s", place[1])).append(param("sc", place[2])).append("\"}");
            }
        }
        return json.append("]}").toString();
    }

    private static String param(String name, String value) {
        return value.isEmpty() ? "" : name + "=" + value + "&";
    }

    /** The first place with that woeid, or null. */
    private String weather(String woeid) {
        for (String[] place : places) {
            if (place[4].equals(woeid)) {
                return "{\"woeid\":\"" + woeid + "\",\"location\":\"" + place[0] + "\",\"condition\":{\"code\":"
                        + place[5] + ",\"text\":\"" + place[6] + "\",\"temperature\":" + place[7] + "}}";
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        YahooServer server = new YahooServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099,
                args.length > 1 ? args[1] : "stubs/standin/places.tsv");
        System.out.println("Stand-in Yahoo services on 127.0.0.1:" + server.port());
    }
}
