/*
 * Stand-in for the shop's HTTP server (the app's API hosts, which can't be had). It keeps its state in
 * memory, seeded from seed.json beside it, and answers on every host: it routes by path and `action=` only.
 * The app reaches it through the JVM's proxy settings (see useAsProxy()); for https hosts it answers the
 * proxy's CONNECT itself, with a self-signed certificate that the run trusts through javax.net.ssl.trustStore.
 */
package com.sellero.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The server: one port that takes proxied requests, direct requests and CONNECT tunnels (served over TLS),
 * all going to one router. A route key is the lower-cased path without slashes at its ends, plus {@code ?action} when
 * the request names one ({@code interface?cartnums}, {@code cart?cartadd}, {@code order/create}); a key
 * {@code first-segment/*} catches paths that carry a value ({@code jds/...}).
 * Handlers are registered by the handler classes (part 1: accounts, shop, trade); later parts only add some.
 */
public final class StubServer {

    /** Answers one request; returns the payload fields of the envelope (code 1 and msg are added). */
    public interface Handler {
        JsonObject handle(Req req);
    }

    /** Serves a connection that asks to be upgraded (a WebSocket), from its request and headers on. */
    public interface Upgrade {
        void serve(Req req, Map<String, String> headers, InputStream in, OutputStream out) throws IOException;
    }

    /** An answer with code != 1 and the message the app shows. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        public Fail(String msg) {
            this(0, msg);
        }

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final String KEYSTORE_PASSWORD = "changeit";

    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Map<String, Upgrade> upgrades = new HashMap<String, Upgrade>();
    /**
     * Each request's target as it came, for the tests: an absolute {@code http://} URL when it was sent in
     * the clear, a path when it came through a TLS tunnel.
     */
    public final List<String> targets = Collections.synchronizedList(new ArrayList<String>());
    private final Store store;
    private ServerSocket front;
    private SSLSocketFactory tls;

    public StubServer(Store store) {
        this.store = store;
        AccountHandlers.register(this, store);
        ShopHandlers.register(this, store);
        TradeHandlers.register(this, store);
        ImHandlers.register(this, store);
        LiveHandlers.register(this, store);
        CityHandlers.register(this, store);
        ServiceChatHandlers.register(this, store);
    }

    public Store store() {
        return store;
    }

    /** Registers a handler under route keys such as {@code interface?cartnums} or {@code order/create}. */
    public void on(Handler handler, String... keys) {
        for (String key : keys) {
            int q = key.indexOf('?') < 0 ? key.length() : key.indexOf('?');
            routes.put(key.substring(0, q).toLowerCase(Locale.ROOT) + key.substring(q), handler);
        }
    }

    /** Registers the server of the upgraded connections (WebSockets) on a path. */
    public void onUpgrade(Upgrade upgrade, String path) {
        upgrades.put(Req.routePath(path), upgrade);
    }

    /** Starts the server; port 0 picks a free one. Returns the proxy port. */
    public int start(int port) throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore())) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);
        tls = ssl.getSocketFactory();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "stub-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return front.getLocalPort();
    }

    public void stop() throws IOException {
        front.close();
    }

    /** Points this JVM's HTTP clients (OkHttp follows the JVM's ProxySelector) at the server on this port. */
    public static void useAsProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", keystore().getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /**
     * The self-signed certificate for the https hosts (seed.json's tlsNames), made with the JDK's keytool;
     * its alias tells the host list it was made for, so a changed list makes a new one.
     */
    static synchronized File keystore() {
        File file = new File(System.getProperty("stubserver.keystore", "target/stub-server.p12"));
        String names = Store.seed().get("tlsNames").getAsString();
        String alias = "stub-server-" + Integer.toHexString(names.hashCode());
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(in, KEYSTORE_PASSWORD.toCharArray());
                if (ks.containsAlias(alias)) {
                    return file;
                }
            } catch (IOException | java.security.GeneralSecurityException e) {
                // unreadable: make a new one
            }
            file.delete();
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        try {
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12",
                    "-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD, "-alias", alias,
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=stub-server",
                    "-ext", "SAN=" + String.join(",", names.split(" ")))
                    .inheritIO().start();
            if (p.waitFor() != 0 || !file.isFile()) {
                throw new IllegalStateException("keytool failed");
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                final Socket client = front.accept();
                Thread t = new Thread(() -> serve(client), "stub-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Serves one connection: proxied requests (absolute URL), direct ones (path only), and CONNECT, after
     * which the same loop serves the tunnel's requests over TLS. Request lines are read leniently: the app
     * splices raw values (JSON, spaces) into its URLs.
     */
    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null) {
                    return;
                }
                if (line.isEmpty()) {
                    continue;
                }
                String method = line.split(" ")[0];
                Map<String, String> headers = new HashMap<String, String>();
                String h;
                while ((h = readLine(in)) != null && !h.isEmpty()) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                    }
                }
                if (method.equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket tunnel = (SSLSocket) tls.createSocket(socket, null, true);
                    tunnel.setUseClientMode(false);
                    serve(tunnel);
                    return;
                }
                if (headers.containsKey("upgrade")) {
                    int end = line.lastIndexOf(" HTTP/");
                    Req req = new Req(method, line.substring(method.length() + 1, end > method.length() ? end : line.length()),
                            null, new byte[0]);
                    Upgrade upgrade = upgrades.get(req.path);
                    if (upgrade != null) {
                        upgrade.serve(req, headers, in, out);
                        return;
                    }
                }
                byte[] body = readBody(in, headers);
                byte[] answer;
                String type = "application/json; charset=utf-8";
                try {
                    int end = line.lastIndexOf(" HTTP/");
                    String target = line.substring(method.length() + 1, end > method.length() ? end : line.length());
                    targets.add(target);
                    Req req = new Req(method, target, headers.get("content-type"), body);
                    if (req.path.startsWith("img/")) {
                        answer = Store.picture(req.path);
                        type = "image/png";
                    } else {
                        answer = answer(req).toString().getBytes(StandardCharsets.UTF_8);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = obj("code", 0, "msg", "server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
                }
                // Any origin may read the answer: the app's own pages (file://) ask too.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nAccess-Control-Allow-Origin: *\r\nContent-Length: " + answer.length
                        + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(answer);
                out.flush();
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** A line without its CR LF; null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString("UTF-8");
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                copy(in, body, size);
                readLine(in);
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream to, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(n, buf.length));
            if (r < 0) {
                throw new IOException("body cut short");
            }
            to.write(buf, 0, r);
            n -= r;
        }
    }

    /** Routes a request and wraps the handler's payload in the envelope. */
    JsonObject answer(Req req) {
        Handler h = null;
        String action = req.query.get("action");
        if (action != null) {
            h = routes.get(req.path + "?" + action);
        }
        if (h == null) {
            h = routes.get(req.path);
        }
        if (h == null && req.path.contains("/")) {
            h = routes.get(req.path.substring(0, req.path.indexOf('/')) + "/*");
        }
        JsonObject out;
        if (h == null) {
            out = new JsonObject();
            out.addProperty("code", 0);
            out.addProperty("msg", "unknown action: " + req.path + (action != null ? "?action=" + action : ""));
            return out;
        }
        try {
            synchronized (store) {
                out = h.handle(req);
            }
            if (out == null) {
                out = new JsonObject();
            }
            if (!out.has("code")) {
                out.addProperty("code", 1);
            }
            if (!out.has("msg")) {
                out.addProperty("msg", "ok");
            }
        } catch (Fail f) {
            out = new JsonObject();
            out.addProperty("code", f.code);
            out.addProperty("msg", f.getMessage());
        }
        return out;
    }

    /** One request: its path (route form), query and form parameters. */
    public static final class Req {
        public final String method;
        public final String host;
        public final String path;
        final Map<String, String> query;
        final Map<String, String> form;
        /** The raw body (a multipart upload is kept as it came). */
        final byte[] body;

        /** A request from its target (absolute URL or path, with query) and body. */
        Req(String method, String target, String contentType, byte[] body) {
            this.method = method;
            String t = target;
            String h = "";
            int scheme = t.indexOf("://");
            if (scheme > 0 && !t.startsWith("/")) {
                t = t.substring(scheme + 3);
                int slash = t.indexOf('/');
                h = slash < 0 ? t : t.substring(0, slash);
                t = slash < 0 ? "/" : t.substring(slash);
            }
            this.host = h;
            int q = t.indexOf('?');
            if (q < 0) {
                // the chat host's and shipping's models put their query after a '&' with no '?'
                q = t.indexOf('&');
            }
            path = routePath(q < 0 ? t : t.substring(0, q));
            query = parse(q < 0 ? "" : t.substring(q + 1));
            this.body = body;
            form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                    ? parse(new String(body, StandardCharsets.UTF_8)) : new LinkedHashMap<String, String>();
        }

        /** For tests and the in-process entry: a request from a path and parameter maps. */
        public Req(String method, String path, Map<String, String> query, Map<String, String> form) {
            this.method = method;
            this.host = "localhost";
            this.path = routePath(path);
            this.query = query;
            this.form = form;
            this.body = new byte[0];
        }

        static String routePath(String raw) {
            String p = raw == null ? "" : raw;
            while (p.startsWith("/")) {
                p = p.substring(1);
            }
            while (p.endsWith("/")) {
                p = p.substring(0, p.length() - 1);
            }
            return p.toLowerCase(Locale.ROOT);
        }

        static Map<String, String> parse(String s) {
            Map<String, String> m = new LinkedHashMap<String, String>();
            if (s == null) {
                return m;
            }
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    k = URLDecoder.decode(k, "UTF-8");
                    v = URLDecoder.decode(v, "UTF-8");
                } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                    // kept as sent
                }
                // a list key ("tags[]") that repeats gathers its values, comma-separated
                m.put(k, k.endsWith("[]") && m.containsKey(k) ? m.get(k) + "," + v : v);
            }
            return m;
        }

        /**
         * A parameter; the URL's value wins over the form's (model forms also post BaseModel's own
         * {@code code} and {@code msg}). Empty values and the string "null" count as absent.
         */
        public String get(String name) {
            String v = query.get(name);
            if (blank(v)) {
                v = form.get(name);
            }
            return blank(v) ? null : v;
        }

        public String get(String name, String fallback) {
            String v = get(name);
            return v == null ? fallback : v;
        }

        /**
         * The SMS code a request sends: in the URL only, since the models' forms also post their own
         * {@code code} field (the envelope's, 0).
         */
        public String smsCode() {
            String v = query.get("code");
            return blank(v) ? null : v;
        }

        public int num(String name, int fallback) {
            String v = get(name);
            try {
                return v == null ? fallback : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A parameter that must be there. */
        public String need(String name, String what) {
            String v = get(name);
            if (v == null) {
                throw new Fail(what + " must not be empty");
            }
            return v;
        }

        static boolean blank(String v) {
            return v == null || v.trim().isEmpty() || "null".equals(v);
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v == null ? null : String.valueOf(v));
            }
        }
        return o;
    }

    /** Starts the server: {@code StubServer [port]} (default 8899, or -Dstubserver.port). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8899);
        StubServer server = new StubServer(new Store());
        int p = server.start(port);
        System.out.println("Shop server stand-in listening on 127.0.0.1:" + p + "; point the app at it with:");
        System.out.println("  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + p + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + p
                + " -Djavax.net.ssl.trustStore=" + keystore().getAbsolutePath() + " -Djavax.net.ssl.trustStorePassword="
                + KEYSTORE_PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }
}
