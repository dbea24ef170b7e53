// Stand-in for the app's backend (media.example over http, tvapp.example over https): a small file
// server on 127.0.0.1 that answers both with the files under a folder, stubs/backend/www by default,
// found by the request's path. stubs/backend/hosts points the two names here; the https key is the
// self-signed target/backend.p12 that the build makes, also given as the trust store.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    public static final Path FILES = Paths.get("stubs/backend/www");

    private final HttpServer http;
    private final HttpsServer https;

    private Backend(Path root) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", exchange -> serve(root, exchange));
            server.start();
        }
    }

    /** Starts both servers on the files under root. */
    public static Backend start(Path root) throws Exception {
        return new Backend(root);
    }

    public static Backend start() throws Exception {
        return start(FILES);
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /**
     * In the backend's place on 127.0.0.1:port, a server that takes every connection and answers
     * none until it is closed, by its caller or by itself after 20 s.
     */
    public static ServerSocket silent(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread closer = new Thread(() -> {
            try {
                Thread.sleep(20000);
                server.close();
            } catch (InterruptedException | IOException ignored) {
            }
        });
        closer.setDaemon(true);
        closer.start();
        return server;
    }

    private static SSLContext serverContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(Path root, HttpExchange exchange) throws IOException {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".json") ? "application/json"
                : name.endsWith(".php") ? "text/html; charset=utf-8" : "application/octet-stream";
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
