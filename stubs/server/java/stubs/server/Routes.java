package stubs.server;

/**
 * Stand-in for the app's backend: one area of endpoints. Each area is one class that registers its
 * handlers on the router; the classes are listed in {@link RouteList}.
 */
public interface Routes {
    void register(Router router, State state);
}
