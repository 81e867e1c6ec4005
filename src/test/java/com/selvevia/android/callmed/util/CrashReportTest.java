package com.selvevia.android.callmed.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.evriza.base.config.CallmeApi;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.HostNetwork;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * This build (AppConfig.mode 3, the production server) reports crashes through Bugly, to the address of
 * the setting (BUGLY_SERVER, here the stand-in server), then hands the crash on to the runtime, which on Android
 * ends the app. Bugly also sends a statistic of each crash to its own host, which no setting changes: this
 * machine refuses it.
 */
public class CrashReportTest extends AppHarness {

    private long crashUploads() {
        return server.requests().stream().filter("POST /rqd/async"::equals).count();
    }

    @Test
    public void aCrashIsReportedThenEndsTheApp() throws Exception {
        HostNetwork.install();
        List<Throwable> ended = new ArrayList<>();
        // Android's runtime handler, which ends the app
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> ended.add(e));
        System.setProperty("BUGLY_SERVER", CallmeApi.SERVER + "rqd/async");
        CallmeApi.init(CallmeApi.mServerType);
        agreeStatement();
        // Bugly asks for its settings first, from its own thread: on a busy machine that can take longer than the
        // 10 s a screen's answer is given
        long end = System.currentTimeMillis() + 30_000;
        while (crashUploads() == 0 && System.currentTimeMillis() < end) {
            pause(100);
        }
        assertEquals(1, crashUploads());

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        worker.start();
        worker.join();
        assertEquals(2, crashUploads());
        JSONObject report = server.state.table("crashReports").getJSONObject(1);
        assertEquals("com.selvevia.android.callmed", report.getString("bundleid"));
        assertTrue(report.getIntValue("length") > 0);
        assertEquals("crash", ended.get(0).getMessage());
        assertTrue(HostNetwork.refused.contains("h.trace.qq.com"));
    }
}
