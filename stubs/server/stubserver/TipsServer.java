/*
 * Stand-in for the app's servers, tips-server.example (HTTP, port 80) and api-host.example (HTTPS,
 * port 443, with the self-signed key that the build makes in target/stub-keystore.p12), which can't
 * be had here. Both serve one folder: a GET of a path returns that file, and a POST to
 * appadmin3/api/contactUs.php appends the posted name, phoneno and budget to contacts.txt in it.
 * Start: java stubs/server/stubserver/TipsServer.java stubs/sample
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TipsServer {
    private static final char[] KEY_PASSWORD = "changeit".toCharArray();
    private final HttpServer http;
    private final HttpsServer https;

    public TipsServer(final Path folder) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("target/stub-keystore.p12"))) {
            keys.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEY_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(folder, exchange);
            }
        };
        http = HttpServer.create(new InetSocketAddress(80), 0);
        https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", handler);
        https.createContext("/", handler);
        http.start();
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    static void serve(Path folder, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = folder.resolve(path.substring(1));
        int status = HttpURLConnection.HTTP_OK;
        byte[] reply;
        if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/appadmin3/api/contactUs.php")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] field = pair.split("=", 2);
                form.put(URLDecoder.decode(field[0], "UTF-8"), field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
            }
            String contact = "name=" + form.get("name") + "\tphoneno=" + form.get("phoneno") + "\tbudget=" + form.get("budget") + "\n";
            Files.write(folder.resolve("contacts.txt"), contact.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            reply = "Contact saved\n".getBytes(StandardCharsets.UTF_8);
        } else if ("GET".equals(exchange.getRequestMethod()) && Files.isRegularFile(file)) {
            reply = Files.readAllBytes(file);
        } else {
            status = HttpURLConnection.HTTP_NOT_FOUND;
            reply = "Not found\n".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    public static void main(String[] args) throws Exception {
        new TipsServer(Paths.get(args[0]));
        System.out.println("Serving " + args[0] + " over HTTP on port 80 and HTTPS on port 443");
    }
}
