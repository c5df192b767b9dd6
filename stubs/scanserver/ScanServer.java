/*
 * Stand-in for the app's scan and report server (string resources scan_video_link, scan_link_link,
 * report_link, report_on_web_link), for local runs and tests. It is not app code and detects nothing:
 * the "score" is only CRC32 of the bytes (video) or text (link) received, mod 101, and detected means
 * score > 50, so different inputs give different but meaningless results.
 *
 *   POST /api/scan/video          multipart, part "video"   -> {"report-id":"rep-1","video-id":"vid-1"}
 *   GET  /api/scan/link?link=<raw link>                     -> same form
 *   GET  /api/report?report-id=<id> | ?video-id=<id>         -> {"report-id":..,"video-id":..,"completed":false},
 *        from the second poll on also "completed":true,"results":{"deepware":{"score":N,"detected":b}}
 *   GET  /report/<report-id>                                -> small HTML page
 * The /api paths need header X-Api-Key = the key (401 when missing, 403 when wrong, {"Message":..}).
 * Other errors answer {"message":..}. Run: java scanserver.ScanServer [port=8765] [key=local-test-key]
 * (the key may also come from -Dscanserver.key).
 */
package scanserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public final class ScanServer {
    public static final String AUTH_HEADER = "X-Api-Key";
    public static final String DEFAULT_KEY = "local-test-key";
    private static final Pattern VIDEO_PART = Pattern.compile("[;\\s]name=\"video\"", Pattern.CASE_INSENSITIVE);

    private static final class Report {
        final String reportId, videoId;
        final int score;
        int polls;
        Report(String reportId, String videoId, int score) { this.reportId = reportId; this.videoId = videoId; this.score = score; }
    }

    private final HttpServer server;
    private final String key;
    // Each report is filed under "report-id=<id>" and "video-id=<id>", the queries the app sends.
    private final Map<String, Report> reports = new ConcurrentHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();

    private ScanServer(int port, String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/scan/video", ex -> handle(ex, "POST", true, () -> {
            byte[] video = videoPart(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            if (video == null) send(ex, 400, "{\"message\":\"no video part in the request\"}");
            else newReport(ex, video);
        }));
        server.createContext("/api/scan/link", ex -> handle(ex, "GET", true, () -> {
            String query = ex.getRequestURI().getRawQuery();
            String link = query != null && query.startsWith("link=") ? query.substring(5) : "";
            if (link.isEmpty()) send(ex, 400, "{\"message\":\"no link given\"}");
            else newReport(ex, link.getBytes(StandardCharsets.UTF_8));
        }));
        server.createContext("/api/report", ex -> handle(ex, "GET", true, () -> {
            String query = ex.getRequestURI().getRawQuery();
            Report r = query == null ? null : reports.get(query.split("&")[0]);
            if (r == null) { send(ex, 404, "{\"message\":\"report not found\"}"); return; }
            boolean completed;
            synchronized (r) { completed = r.polls++ > 0; }
            send(ex, 200, "{\"report-id\":\"" + r.reportId + "\",\"video-id\":\"" + r.videoId + "\",\"completed\":" + completed
                    + (completed ? ",\"results\":{\"deepware\":{\"score\":" + r.score + ",\"detected\":" + (r.score > 50) + "}}" : "")
                    + "}");
        }));
        server.createContext("/report/", ex -> handle(ex, "GET", false, () -> {
            Report r = reports.get("report-id=" + ex.getRequestURI().getPath().substring("/report/".length()));
            String body = r == null ? "<p>Report not found.</p>"
                    : "<h1>Report " + r.reportId + "</h1><p>Score: " + r.score + " / 100</p><p>Deepfake detected: "
                    + (r.score > 50 ? "yes" : "no") + "</p><p>(Local stand-in server: nothing is really analysed.)</p>";
            byte[] out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Scan report</title></head><body>"
                    + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(r == null ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        }));
    }

    public static ScanServer start(int port) throws IOException {
        return start(port, System.getProperty("scanserver.key", DEFAULT_KEY));
    }

    private static ScanServer start(int port, String key) throws IOException {
        ScanServer s = new ScanServer(port, key);
        s.server.start();
        return s;
    }

    public void stop() { server.stop(0); }

    public int port() { return server.getAddress().getPort(); }

    public static void main(String[] args) throws IOException {
        ScanServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                args.length > 1 ? args[1] : System.getProperty("scanserver.key", DEFAULT_KEY));
        System.out.println("Scan stand-in listening on http://127.0.0.1:" + s.port());
    }

    private interface Body { void run() throws IOException; }

    private void handle(HttpExchange ex, String method, boolean needsKey, Body body) throws IOException {
        try {
            String given = ex.getRequestHeaders().getFirst(AUTH_HEADER);
            if (!method.equals(ex.getRequestMethod())) send(ex, 405, "{\"message\":\"method not allowed\"}");
            else if (needsKey && given == null) send(ex, 401, "{\"Message\":\"missing API key\"}");
            else if (needsKey && !given.equals(key)) send(ex, 403, "{\"Message\":\"invalid API key\"}");
            else body.run();
        } finally {
            ex.close();
        }
    }

    private void newReport(HttpExchange ex, byte[] content) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(content);
        int n = seq.incrementAndGet();
        Report r = new Report("rep-" + n, "vid-" + n, (int) (crc.getValue() % 101));
        reports.put("report-id=" + r.reportId, r);
        reports.put("video-id=" + r.videoId, r);
        send(ex, 200, "{\"report-id\":\"" + r.reportId + "\",\"video-id\":\"" + r.videoId + "\"}");
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
    }

    /** Body of the multipart part named "video", or null when the request has none. */
    static byte[] videoPart(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return null;
        String delim = "--" + contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (int part = all.indexOf(delim); part >= 0; ) {
            int next = all.indexOf("\r\n" + delim, part + delim.length());
            if (next < 0) break;
            int headEnd = all.indexOf("\r\n\r\n", part);
            if (headEnd >= 0 && headEnd < next && VIDEO_PART.matcher(all.substring(part, headEnd)).find())
                return all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            part = next + 2;
        }
        return null;
    }
}
