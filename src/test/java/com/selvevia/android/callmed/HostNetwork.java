package com.selvevia.android.callmed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host's network: this machine reaches no outside host. Installed as the JVM's proxy selector, it lets
 * connections to this machine through and sends every other one to a closed local port, where it is refused, so
 * a served SDK that insists on its own servers fails as it does offline. The hosts refused are kept.
 */
public final class HostNetwork extends ProxySelector {
    public static final List<String> refused = Collections.synchronizedList(new ArrayList<>());
    private static final InetSocketAddress CLOSED = new InetSocketAddress("127.0.0.1", 9);

    public static void install() {
        if (!(ProxySelector.getDefault() instanceof HostNetwork)) {
            ProxySelector.setDefault(new HostNetwork());
        }
    }

    @Override
    public List<Proxy> select(URI uri) {
        String host = uri.getHost();
        if (host == null || host.equals("127.0.0.1") || host.equals("localhost") || host.equals("::1")) {
            return List.of(Proxy.NO_PROXY);
        }
        refused.add(host);
        return List.of(new Proxy(uri.getScheme().startsWith("socket") ? Proxy.Type.SOCKS : Proxy.Type.HTTP, CLOSED));
    }

    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
    }
}
