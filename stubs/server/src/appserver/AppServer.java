package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server (JDK only): serves the start-up config, the Lyrical and Special
 * lists paged from the catalogues in stubs/server/data, the promoted apps, the Remote Config
 * settings, placeholder thumbnails and the video files that the catalogues name.
 * Start: java stubs/server/src/appserver/AppServer.java [port] (from the project root).
 */
public class AppServer {

    static final int PAGE_SIZE = 10;
    private static HttpServer server;

    private final Path data;
    private final String base;

    AppServer(Path data, int port) {
        this.data = data;
        this.base = "http://localhost:" + port + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("App server on port " + port);
    }

    /** Starts the server once per process; later calls return at once. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        AppServer app = new AppServer(Paths.get("stubs", "server", "data"), port);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", app::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Stops the server started by start, so later callers find no server. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        try {
            if (path.equals("/config")) {
                send(exchange, 200, "application/json", config().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/remoteconfig")) {
                send(exchange, 200, "application/json", remoteConfig().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/lyrical")) {
                send(exchange, 200, "application/json", page("lyrical", "1", query).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/special")) {
                send(exchange, 200, "application/json", page("special", "2", query).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/promoted")) {
                send(exchange, 200, "application/json", promoted().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/Thumbnails/") && path.endsWith(".jpeg") && isTitle(path.substring(12, path.length() - 5))) {
                send(exchange, 200, "image/jpeg", image(path, "jpeg"));
            } else if (path.startsWith("/Apps/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", image(path, "png"));
            } else if (path.startsWith("/Videos/") && path.endsWith(".mp4") && isTitle(path.substring(8, path.length() - 4))) {
                send(exchange, 200, "video/mp4", Files.readAllBytes(data.resolve("sample.mp4")));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private List<String> lines(String file) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    private boolean isTitle(String title) throws IOException {
        return lines("lyrical.txt").contains(title) || lines("special.txt").contains(title);
    }

    /** One page of a catalogue; the page number comes from "currentpage", page 1 without it. */
    String page(String list, String suffix, String query) throws IOException {
        int page = 1;
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("currentpage=")) {
                    page = Integer.parseInt(pair.substring("currentpage=".length()));
                }
            }
        }
        List<String> titles = lines(list + ".txt");
        StringBuilder rows = new StringBuilder();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(titles.size(), page * PAGE_SIZE); i++) {
            String title = titles.get(i);
            if (rows.length() > 0) {
                rows.append(',');
            }
            rows.append('{').append(pair("vimageSub" + suffix + "ID", list + "-" + (i + 1))).append(',')
                    .append(pair("valbumSub" + suffix + "Image", "Videos/" + title + ".mp4")).append(',')
                    .append(pair("videoThumb" + suffix, "Thumbnails/" + title + ".jpeg")).append('}');
        }
        return "{" + pair("Current Page", String.valueOf(page)) + ","
                + pair("Total Records", String.valueOf(titles.size())) + ","
                + pair("Records/page", String.valueOf(PAGE_SIZE)) + ",\"Data\":[" + rows + "]}";
    }

    /** config.txt holds one entry per line: Old|promoted path|playStoreVersionCode1|old_ad_status. */
    String config() throws IOException {
        StringBuilder entries = new StringBuilder();
        for (String line : lines("config.txt")) {
            if (entries.length() > 0) {
                entries.append(',');
            }
            entries.append('{').append(settings(line.split("\\|"), "Old")).append('}');
        }
        return "{\"Data\":[" + entries + "]}";
    }

    /** Remote Config serves the first config entry, under the key "Oldfb" for the ad value. */
    String remoteConfig() throws IOException {
        return "{" + settings(lines("config.txt").get(0).split("\\|"), "Oldfb") + "}";
    }

    private String settings(String[] fields, String adKey) {
        return pair(adKey, fields[0]) + "," + pair("promoted", base + fields[1]) + ","
                + pair("promoted_prelink", base) + "," + pair("playStoreVersionCode1", fields[2]) + ","
                + pair("old_ad_status", fields[3]);
    }

    /** apps.txt holds one promoted app per line: name|link. */
    String promoted() throws IOException {
        StringBuilder apps = new StringBuilder();
        for (String line : lines("apps.txt")) {
            String[] fields = line.split("\\|");
            if (apps.length() > 0) {
                apps.append(',');
            }
            apps.append('{').append(pair("appImage", "Apps/" + fields[0] + ".png")).append(',')
                    .append(pair("appName", fields[0])).append(',').append(pair("appLink", fields[1])).append('}');
        }
        return "{\"Data\":[" + apps + "]}";
    }

    private static String pair(String key, String value) {
        return quote(key) + ":" + quote(value);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A plain placeholder picture: one solid colour picked from the path. */
    private static byte[] image(String path, String format) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
