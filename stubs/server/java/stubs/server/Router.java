package stubs.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: the table of handlers, keyed by method and path. Paths are
 * matched with one leading slash (the app writes some without). A prefix route answers every
 * path under it that has no exact route.
 */
public final class Router {
    /** Computes the answer of one request from the request and the state. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    static final class Route {
        final Handler handler;
        final boolean legacy;

        Route(Handler handler, boolean legacy) {
            this.handler = handler;
            this.legacy = legacy;
        }
    }

    private final Map<String, Route> exact = new HashMap<>();
    private final Map<String, Route> prefixes = new HashMap<>();

    public void get(String path, Handler handler) {
        add("GET", path, handler, false);
    }

    public void post(String path, Handler handler) {
        add("POST", path, handler, false);
    }

    /** GET and POST alike. */
    public void any(String path, Handler handler) {
        add("GET", path, handler, false);
        add("POST", path, handler, false);
    }

    /** An endpoint of the older generation: GET and POST, refusals in its envelope. */
    public void legacy(String path, Handler handler) {
        add("GET", path, handler, true);
        add("POST", path, handler, true);
    }

    /** GET of every path starting with {@code prefix}. */
    public void prefix(String prefix, Handler handler) {
        prefixes.put(normalize(prefix), new Route(handler, false));
    }

    private void add(String method, String path, Handler handler, boolean legacy) {
        if (exact.put(method + " " + normalize(path), new Route(handler, legacy)) != null) {
            throw new IllegalStateException("route registered twice: " + method + " " + path);
        }
    }

    Route find(String method, String path) {
        Route route = exact.get(method + " " + path);
        if (route != null || !"GET".equals(method)) {
            return route;
        }
        String best = null;
        for (String prefix : prefixes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixes.get(best);
    }

    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        return p.startsWith("/") ? p : "/" + p;
    }
}
