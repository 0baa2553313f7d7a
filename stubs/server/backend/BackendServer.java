// Stand-in for the app's backend: a static file server for the JSON in stubs/server/data (the ad
// config, the song list and the links) on http://localhost:18080/, where common.* point.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {
    private static final Path DATA = Paths.get("stubs/server/data").toAbsolutePath();

    private static final Map<String, String> replies = new ConcurrentHashMap<>();

    /** Serves body at path in place of its file; a null body serves the file again. */
    public static void reply(String path, String body) {
        if (body == null) {
            replies.remove(path);
        } else {
            replies.put(path, body);
        }
    }

    /** Starts serving, unless this process serves already. */
    public static void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        } catch (BindException alreadyServing) {
            return;
        }
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            Path file = DATA.resolve(path).normalize();
            String reply = replies.get(path);
            if (reply == null && (!file.startsWith(DATA) || !Files.isRegularFile(file))) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = reply != null
                        ? reply.getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }
}
