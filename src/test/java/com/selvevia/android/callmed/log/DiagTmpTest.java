package com.selvevia.android.callmed.log;

import com.evriza.base.config.CallmeApi;
import com.selvevia.android.callmed.AppHarness;
import org.junit.Test;
import java.net.*;
import java.util.*;

public class DiagTmpTest extends AppHarness {
    @Test
    public void diag() throws Exception {
        ProxySelector orig = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) { System.out.println("CONNECT " + uri + " from " + Thread.currentThread().getName()); return orig.select(uri); }
            public void connectFailed(URI uri, SocketAddress sa, java.io.IOException e) { }
        });
        List<Throwable> crashed = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("RUNTIME HANDLER got " + e); crashed.add(e); });
        System.setProperty("BUGLY_SERVER", System.getProperty("SERVER") + "rqd/async");
        CallmeApi.init(CallmeApi.mServerType);
        agreeStatement();
        System.out.println("HANDLER " + Thread.getDefaultUncaughtExceptionHandler());
        Thread.sleep(3000);
        Thread t = new Thread(() -> { throw new IllegalStateException("boom"); }, "worker");
        t.start(); t.join();
        System.out.println("CRASHED " + crashed);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("REQUESTS " + server.requests());
    }
}
