// Stand-in for the app's backend servers (server list, ad settings, profile and flag files), on 127.0.0.1.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Routes: GET /vpnservers/v2/servers (servers.json encrypted with the key, the format of
 * ApiClient.decrypt), POST /firebase/api/settings ({"package_name": ...} -> adSettings of that
 * package, unknown -> 404), GET/HEAD /ovpn/*, /flags/* (files, a single byte range too).
 * Data: the directory of system property "backend.data", else stubs/data.
 */
public class BackendServer {
    public final Map<String, String> adSettings = new ConcurrentHashMap<>();
    final Path data = Paths.get(System.getProperty("backend.data", "stubs/data")).toAbsolutePath().normalize();
    final HttpServer server;

    public BackendServer(int port, String key) throws IOException {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(read("ads.json")).getAsJsonObject().entrySet()) {
            adSettings.put(e.getKey(), e.getValue().toString());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/vpnservers/v2/servers", ex -> send(ex, 200, "text/plain", encrypt(read("servers.json"), key)));
        server.createContext("/firebase/api/settings", this::settings);
        server.createContext("/ovpn/", this::file);
        server.createContext("/flags/", this::file);
    }

    public static BackendServer start(int port, String key) throws IOException {
        BackendServer backend = new BackendServer(port, key);
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : "local-key");
        System.out.println(backend.port());
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
    }

    void settings(HttpExchange ex) throws IOException {
        String settings = null;
        try {
            settings = adSettings.get(JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("package_name").getAsString());
        } catch (RuntimeException e) { // not {"package_name": "..."}
        }
        if (!"POST".equals(ex.getRequestMethod()) || settings == null) send(ex, 404, "text/plain", "not found");
        else send(ex, 200, "application/json", settings);
    }

    void file(HttpExchange ex) throws IOException {
        Path path = data.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
        if (!path.startsWith(data.resolve(ex.getHttpContext().getPath().substring(1))) || !Files.isRegularFile(path)) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        byte[] bytes = Files.readAllBytes(path);
        int from = 0, to = bytes.length - 1, code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches()) {
            from = Integer.parseInt(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(m.group(2)));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                send(ex, 416, "text/plain", "");
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, code, path.toString().endsWith(".png") ? "image/png" : "application/x-openvpn-profile",
                Arrays.copyOfRange(bytes, from, to + 1));
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
        ex.close();
    }

    /** The server list's encryption; ApiClient.decrypt documents the format. */
    public static String encrypt(String json, String key) {
        try {
            byte[] saltIv = new byte[32];
            new SecureRandom().nextBytes(saltIv);
            PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), Arrays.copyOf(saltIv, 16), 10000, 256);
            byte[] aesKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(saltIv, 16, 16));
            byte[] sealed = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(saltIv, 32 + sealed.length);
            System.arraycopy(sealed, 0, out, 32, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
