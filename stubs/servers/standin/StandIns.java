// Test stand-in: local ringtone admin server (HTTP :80) and pixabay.com API (HTTPS :443), started once per JVM.
package standin;

import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public final class StandIns {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)"), NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Comparator<String[]> NEWEST = Comparator.comparing((String[] s) -> s[5]).reversed();
    @SuppressWarnings("unchecked")
    private static final Map<String, Integer> downloads =
            (Map<String, Integer>) System.getProperties().computeIfAbsent("standin.downloads", k -> new ConcurrentHashMap<>());
    private static List<String[]> songs, cats, walls;

    public static synchronized void start() {
        if (System.getProperties().putIfAbsent("standin.started", "true") != null) return;
        try {
            daemons().submit(StandIns::startServers).get();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers failed to start", e);
        }
    }

    /** The song's download count, shared by every class loader of the JVM. */
    public static int downloads(String id) {
        return downloads.get(id);
    }

    private static Object startServers() throws Exception {
        songs = rows("songs.txt");
        cats = rows("categories.txt");
        walls = rows("wallpapers.txt");
        for (String[] s : songs) downloads.put(s[0], Integer.parseInt(s[4]));
        serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), StandIns::ringtone);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        serve(https, StandIns::pixabay);
        return null;
    }

    private static ExecutorService daemons() {
        return Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
    }

    private static void serve(HttpServer s, HttpHandler h) {
        s.setExecutor(daemons());
        s.createContext("/", h);
        s.start();
    }

    private static SSLContext tls() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/pixabay.p12")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("PKIX");
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void ringtone(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath();
        String[] song = songs.stream().filter(s -> p.equals("/admin/files/" + s[0] + ".mp3")).findFirst().orElse(null);
        if (p.equals("/admin/api.php")) api(ex, form(ex));
        else if (p.equals("/admin/cmr_ads.html")) send(ex, 200, "application/json", Files.readAllBytes(Path.of("stubs/data/cmr_ads.html")));
        else if (song == null) send(ex, 404, "text/plain", "not found".getBytes());
        else {
            byte[] b = new byte[(Integer.parseInt(song[3]) * 44100 + 1151) / 1152 * 417];
            for (int i = 0; i < b.length; i += 417) System.arraycopy(new byte[] {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x44}, 0, b, i, 4);
            send(ex, 200, "audio/mpeg", b);
        }
    }

    private static void api(HttpExchange ex, Map<String, String> f) throws IOException {
        Stream<String> items;
        switch (f.getOrDefault("method_name", "")) {
            case "all_songs": items = songJson(songs.stream().sorted(NEWEST)); break;
            case "most_viewed": items = songJson(songs.stream().sorted(Comparator.comparing((String[] s) -> -downloads.get(s[0])).thenComparing(s -> Integer.parseInt(s[0])))); break;
            case "cat_songs": items = songJson(songs.stream().filter(s -> s[2].equals(f.get("cat_id"))).sorted(NEWEST)); break;
            case "cat_list": items = cats.stream().map(c -> "{\"cid\":" + q(c[0]) + ",\"category_name\":" + q(c[1]) + "}"); break;
            case "download": downloads.computeIfPresent(f.getOrDefault("song_id", ""), (k, v) -> v + 1); items = Stream.empty(); break;
            default:
                send(ex, 200, "application/json", "{\"success\":\"0\",\"verifyStatus\":\"-1\",\"message\":\"unknown method\",\"data\":[]}".getBytes());
                return;
        }
        send(ex, 200, "application/json", ("{\"success\":\"1\",\"verifyStatus\":\"1\",\"message\":\"\",\"data\":[" + page(items, f.get("page"), 10) + "]}").getBytes(StandardCharsets.UTF_8));
    }

    private static Stream<String> songJson(Stream<String[]> s) {
        return s.map(x -> "{\"id\":" + q(x[0]) + ",\"title\":" + q(x[1]) + ",\"url\":\"http://ringtone-server.example/admin/files/" + x[0] + ".mp3\"}");
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher b = BOUNDARY.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        b.find();
        Map<String, String> f = new HashMap<>();
        for (String part : body.split("--" + Pattern.quote(b.group(1)))) {
            int sep = part.indexOf("\r\n\r\n");
            Matcher n = NAME.matcher(part);
            if (sep > 0 && n.find() && n.start() < sep) f.put(n.group(1), part.substring(sep + 4).replaceFirst("\r\n$", ""));
        }
        return f;
    }

    private static void pixabay(HttpExchange ex) throws IOException {
        String p = ex.getRequestURI().getPath(), u = "https://pixabay.com/";
        if (p.startsWith("/get/") && p.endsWith(".png")) {
            // Every image URL returns a 48×64 PNG in one colour, taken from the matching wallpaper
            // row or a fallback, while pixabay serves the real picture at the size named.
            int rgb = walls.stream().filter(w -> p.startsWith("/get/" + w[0] + "_")).mapToInt(w -> Integer.parseInt(w[3], 16)).findFirst().orElse(0x808080);
            BufferedImage img = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, 48, 64, IntStream.range(0, 48 * 64).map(i -> rgb).toArray(), 0, 48);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else if (p.startsWith("/api")) {
            // No API key is required or checked here; pixabay rejects requests without a valid
            // key.
            Map<String, String> a = params(ex.getRequestURI().getRawQuery());
            String term = a.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
            // Matches the query as a substring of one field and ignores every other query
            // parameter that pixabay would apply as a filter.
            List<String[]> found = walls.stream().filter(w -> w[1].toLowerCase(Locale.ROOT).contains(term)).collect(Collectors.toList());
            // Hits carry only these URL fields and the user name, and per_page is ignored in
            // favour of a fixed 20; pixabay also returns ids, sizes, tags and counts.
            String hits = page(found.stream().map(w -> "{\"pageURL\":\"" + u + "photos/" + w[0] + "/\",\"previewURL\":\"" + u + "get/" + w[0]
                    + "_150.png\",\"webformatURL\":\"" + u + "get/" + w[0] + "_640.png\",\"largeImageURL\":\"" + u + "get/" + w[0]
                    + "_1280.png\",\"user\":" + q(w[2]) + ",\"userImageURL\":\"" + u + "get/user_" + w[0] + ".png\"}"), a.get("page"), 20);
            // totalHits is simply the match count, and the total field that pixabay sends is
            // absent.
            send(ex, 200, "application/json", ("{\"totalHits\":" + found.size() + ",\"hits\":[" + hits + "]}").getBytes(StandardCharsets.UTF_8));
        } else send(ex, 404, "text/plain", "not found".getBytes());
    }

    private static List<String[]> rows(String file) throws IOException {
        return Files.readAllLines(Path.of("stubs/data", file)).stream().filter(l -> !l.isBlank()).map(l -> l.trim().split("\\|")).collect(Collectors.toList());
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String page(Stream<String> items, String page, int size) {
        return items.skip((page == null ? 0 : Integer.parseInt(page.trim()) - 1L) * size).limit(size).collect(Collectors.joining(","));
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
