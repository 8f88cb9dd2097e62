/*
 * WebBackend: a small working replacement of the maker's web server (the HostManager hosts,
 * /gamecheater/...), which cannot be had. JDK only (com.sun.net.httpserver), on loopback.
 *
 *   java stubs/WebBackend.java PORT DIR
 *
 * Under /gamecheater/ it serves:
 *   host.ini               [host] svr_cnt, svr_default, bbs, svr_N, written from its own address
 *   update.php             the up.ini in DIR
 *   report.php             stores what it got, answers ok
 *   do_feedback.php        stores what it got, answers ok
 *   search_tip.php         ok:TIP for a tip it holds, error:... otherwise; checks the signature
 *                          (md5 of the reversed package name, hex chars 8..16)
 *   update_search_tip.php  stores the tip (pkg, tip), so a later search_tip.php returns it
 *   ad.php                 <ad>ok:TEXT, TEXT being the ad.txt in DIR (<ad>error:no ad without it)
 *   anything else          the plain file of that name in DIR (apk, inner_buy_game.db, ...)
 * The app sends its query as one Base64 `param` (a protocol's encoding); it is decoded here.
 * What it got is kept in memory (received) and appended to DIR/received.log; tips are kept in
 * DIR/tips.properties.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class WebBackend {

    private final HttpServer server;
    private final File dir;
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Properties tips = new Properties();

    private WebBackend(int port, File dir) throws IOException {
        this.dir = dir.getCanonicalFile();
        File tipFile = new File(this.dir, "tips.properties");
        if (tipFile.exists()) {
            try (FileReader in = new FileReader(tipFile, StandardCharsets.UTF_8)) {
                tips.load(in);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/gamecheater/", this::handle);
        server.start();
    }

    /** Starts on the loopback port (0: a free one) serving the files of dir. */
    public static WebBackend start(int port, File dir) throws IOException {
        return new WebBackend(port, dir);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The decoded params of each request to name (e.g. "do_feedback.php"), oldest first. */
    public synchronized List<Map<String, String>> received(String name) {
        return new ArrayList<>(received.getOrDefault(name, new ArrayList<>()));
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "text/plain";
        byte[] body;
        try {
            String name = ex.getRequestURI().getPath().substring("/gamecheater/".length());
            Map<String, String> params = decodeParam(ex.getRequestURI().getRawQuery());
            if (name.endsWith(".php")) {
                store(name, params);
            }
            String text = null;
            if (name.equals("host.ini")) {
                String host = ex.getRequestHeaders().getFirst("Host");
                if (host == null) {
                    host = ex.getLocalAddress().getAddress().getHostAddress() + ":" + port();
                }
                String url = "http://" + host;
                text = "[host]\nsvr_cnt=1\nsvr_default=" + url + "\nbbs=" + url + "/bbs\nsvr_0=" + url + "\n";
            } else if (name.equals("update.php")) {
                name = "up.ini";
            } else if (name.equals("report.php") || name.equals("do_feedback.php")) {
                text = "ok";
            } else if (name.equals("search_tip.php")) {
                text = searchTip(params.get("pkg"), params.get("signature"));
            } else if (name.equals("update_search_tip.php")) {
                text = saveTip(params.get("pkg"), params.get("tip"));
            } else if (name.equals("ad.php")) {
                File ad = new File(dir, "ad.txt");
                text = ad.exists() ? "<ad>ok:" + Files.readString(ad.toPath()).trim() : "<ad>error:no ad";
            }
            if (text != null) {
                body = text.getBytes(StandardCharsets.UTF_8);
            } else {
                File f = new File(dir, name).getCanonicalFile();
                if (!f.getPath().startsWith(dir.getPath() + File.separator) || !f.isFile()) {
                    status = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                } else {
                    type = "application/octet-stream";
                    body = Files.readAllBytes(f.toPath());
                }
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            body = ("error:" + e.getMessage()).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            body = ("error:" + e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The Base64 `param` holds a query string: a=1&b=2, its values URL-encoded. */
    private static Map<String, String> decodeParam(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.startsWith("param=")) {
                String query = new String(Base64.getDecoder().decode(pair.substring(6)), StandardCharsets.UTF_8);
                for (String kv : query.split("&")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) {
                        params.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
            }
        }
        return params;
    }

    private synchronized void store(String name, Map<String, String> params) throws IOException {
        received.computeIfAbsent(name, k -> new ArrayList<>()).add(params);
        try (FileWriter log = new FileWriter(new File(dir, "received.log"), StandardCharsets.UTF_8, true)) {
            log.write(name + " " + params + "\n");
        }
    }

    private synchronized String searchTip(String pkg, String signature) throws Exception {
        if (pkg == null || signature == null
                || !signature.equals(md5(new StringBuilder(pkg).reverse().toString()).substring(8, 16))) {
            return "error:bad signature";
        }
        String tip = tips.getProperty(pkg);
        return tip != null ? "ok:" + tip : "error:no tip for this game yet";
    }

    private synchronized String saveTip(String pkg, String tip) throws IOException {
        if (pkg == null || tip == null || tip.isEmpty()) {
            return "error:pkg and tip needed";
        }
        tips.setProperty(pkg, tip);
        try (FileWriter out = new FileWriter(new File(dir, "tips.properties"), StandardCharsets.UTF_8)) {
            tips.store(out, "search tips");
        }
        return "ok";
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/WebBackend.java PORT DIR");
            System.exit(2);
        }
        WebBackend backend = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("WebBackend: http://127.0.0.1:" + backend.port() + "/gamecheater/ serving " + backend.dir);
    }
}
