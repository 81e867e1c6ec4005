package stubs.server;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's backend: the one list of endpoint areas the server registers at start.
 * An area adds one line here.
 */
final class RouteList {
    private RouteList() {
    }

    static List<Routes> all() {
        return Arrays.asList(
                new AccountRoutes(),
                new AdvertRoutes(),
                new TripRoutes(),
                new AuthRoutes(),
                new ExpressRoutes(),
                new FileRoutes(),
                new GrabRoutes(),
                new HistoryRoutes(),
                new HomeRoutes(),
                new LegacyRoutes(),
                new LogRoutes(),
                new MessageRoutes(),
                new PreventionRoutes(),
                new ProfileRoutes(),
                new QrRoutes(),
                new StaticRoutes(),
                new StatsRoutes(),
                new WalletRoutes());
    }
}
