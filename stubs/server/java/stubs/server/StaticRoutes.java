package stubs.server;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the app's backend: the pages and pictures under {@code static/}, served from the
 * files in {@code stubs/server/data/static}.
 */
final class StaticRoutes implements Routes {
    @Override
    public void register(Router router, State state) {
        Path root = state.dataDir.resolve("static").toAbsolutePath().normalize();
        router.prefix("/static/", r -> {
            Path file = root.resolve(r.path.substring("/static/".length())).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                return Reply.notFound(r.path);
            }
            return Reply.bytes(type(file.getFileName().toString()), Files.readAllBytes(file));
        });
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html") || n.endsWith(".htm")) {
            return "text/html; charset=utf-8";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".css")) {
            return "text/css; charset=utf-8";
        }
        if (n.endsWith(".js")) {
            return "application/javascript; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
