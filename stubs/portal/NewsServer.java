// Stand-in for the news portal's API (portal.example), which can't be had here.
// GET /?category=<id>&sources=<id,id,...> answers a JSON array of the items of that category
// (0 = all) whose site_id is among sources, newest date first; keys are tbl_news's column names.
// Items come from a tab-separated file, one a line, in tbl_news's column order.
// Run: java stubs/portal/NewsServer.java <items.tsv> <port>
package portal;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsServer {

    static final String[] COLUMNS = {"_id", "site_id", "site_name", "category", "title", "desc",
            "link", "img", "date", "category_id", "time_stamp"};

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("News server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Serves the items of the file on 127.0.0.1 at this port (0: any free one). */
    public static HttpServer start(File items, int port) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(items.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) {
                rows.add(line.split("\t", -1));
            }
        }
        rows.sort(Comparator.comparing((String[] row) -> row[8]).reversed());

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            String category = query.getOrDefault("category", "0");
            List<String> sources = Arrays.asList(query.getOrDefault("sources", "").split(","));

            StringBuilder json = new StringBuilder("[");
            for (String[] row : rows) {
                if ((category.equals("0") || category.equals(row[9])) && sources.contains(row[1])) {
                    json.append(json.length() > 1 ? "," : "").append('{');
                    for (int i = 0; i < COLUMNS.length; i++) {
                        boolean number = i == 0 || i == 1 || i == 9;
                        json.append(i > 0 ? "," : "").append('"').append(COLUMNS[i]).append("\":")
                                .append(number ? row[i] : '"' + row[i].replace("\\", "\\\\").replace("\"", "\\\"") + '"');
                    }
                    json.append('}');
                }
            }
            byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
