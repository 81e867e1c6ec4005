package com.selvevia.android.callmed.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.log.constant.GlobalLogData;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The home screen registers the device with the log collector; while the server's setting
 * app_log_upload_limit is 1 the app's diagnostics (here: the app going to the background) are uploaded under
 * that log id, otherwise none are and the log id is dropped.
 */
public class DiagnosticsUploadTest extends AppHarness {

    /**
     * Rewrites every appConfigs row keyed app_log_upload_limit; it is called before the home
     * screen is built, so the setting is in place when the app starts.
     */
    private void uploadLimit(String value) {
        synchronized (server.state) {
            server.state.rows("appConfigs", "key", "app_log_upload_limit").forEach(row -> row.put("value", value));
        }
    }

    /**
     * Returns a new list taken under the lock, so assertions read a snapshot instead of racing the
     * server's writes.
     */
    private List<JSONObject> rows(String table) {
        synchronized (server.state) {
            return server.state.table(table).toJavaList(JSONObject.class);
        }
    }

    @Test
    public void diagnosticsAreUploadedWhileTheSettingAllowsIt() {
        uploadLimit("1");
        ActivityController<MainActivity> main = homeController();
        // Waits for both the server row and the app's stored log id, since the server may record
        // the device before the app keeps the id.
        waitUntil(() -> !rows("logIds").isEmpty() && !TextUtils.isEmpty(GlobalLogData.getLogId(app())));
        JSONObject device = rows("logIds").get(0);
        assertEquals(PHONE, device.getString("loginName"));
        assertEquals("D", device.getString("terminalType"));

        main.pause().stop();
        waitUntil(() -> !rows("logEvents").isEmpty());
        JSONObject event = rows("logEvents").get(0);
        assertEquals(device.getString("logId"), event.getString("logId"));
        assertEquals("AppRuning", event.getString("event"));
        assertFalse(event.getJSONObject("data").getBooleanValue("isForeground"));
    }

    @Test
    public void nothingIsUploadedWhileTheSettingForbidsIt() {
        ActivityController<MainActivity> main = homeController();
        waitUntil(() -> !rows("logIds").isEmpty());
        main.pause().stop();
        main.start();
        settle(1000);
        // Waits until the app has asked for its config again after coming back, so the empty
        // events and dropped log id are checked after that answer.
        waitUntil(() -> server.requests().contains("GET /api/pk/getAppConfig"));
        assertTrue(rows("logEvents").isEmpty());
        assertTrue(TextUtils.isEmpty(GlobalLogData.getLogId(app())));
    }
}
