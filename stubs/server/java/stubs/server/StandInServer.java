package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which cannot be had: one HTTP server on loopback that answers
 * the app's endpoints from an in-memory {@link State} seeded from {@code stubs/server/data}.
 * Each test starts its own with {@link #start(int)} (port 0 = any free port) and stops it after.
 */
public final class StandInServer {
    public final State state;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Router router = new Router();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(State state, int port) throws IOException {
        this.state = state;
        for (Routes routes : RouteList.all()) {
            routes.register(router, state);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on {@code port} (0 = a free one) with a fresh state from the data folder. */
    public static StandInServer start(int port) throws IOException {
        return start(port, dataDir());
    }

    public static StandInServer start(int port, Path dataDir) throws IOException {
        return new StandInServer(State.load(dataDir), port);
    }

    /** {@code -Dstandin.data=…}, else {@code stubs/server/data} in the working folder or above it. */
    public static Path dataDir() {
        String set = System.getProperty("standin.data");
        if (set != null) {
            return Paths.get(set);
        }
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path data = dir.resolve("stubs/server/data");
            if (Files.isDirectory(data)) {
                return data;
            }
        }
        throw new IllegalStateException("stubs/server/data not found from " + Paths.get("").toAbsolutePath());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** {@code http://127.0.0.1:PORT/}, the value for the app's base URLs. */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + getPort() + "/";
    }

    /** "METHOD /path" of every request served so far, in order. */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = Router.normalize(exchange.getRequestURI().getPath());
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) {
                    headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
                }
            }
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            log.add(method + " " + path);
            Router.Route route = router.find(method, path);
            if (route == null) {
                System.err.println("stand-in server: no route for " + method + " " + path);
                reply = Reply.notFound(method + " " + path);
            } else {
                Request request = new Request(state, method, path, exchange.getRequestURI().getRawQuery(), headers, body);
                synchronized (state) {
                    try {
                        reply = route.handler.handle(request);
                    } catch (ApiError e) {
                        reply = route.legacy ? Envelope.legacy(e.code, e.getMessage(), null, null)
                                : Envelope.error(e.code, e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Runs a server by hand: {@code [port]}, default 0. */
    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + server.baseUrl());
    }
}
