package com.selvevia.android.callmed.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmed.common.notification.LifecycleHarness;
import com.selvevia.android.callmed.log.constant.GlobalLogData;
import com.selvevia.android.callmed.log.http.PostManager;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * Job 101: the home screen registers the device with the log collector; while the server's setting
 * app_log_upload_limit is 1 the app's diagnostics (here: the app going to the background) are uploaded under
 * that log id, otherwise none are and the log id is dropped.
 */
public class DiagnosticsUploadTest extends LifecycleHarness {

    /** A new process: the upload flag and the log id held in memory by an earlier test go. */
    @Before
    public void freshLogState() {
        ReflectionHelpers.setStaticField(PostManager.class, "mIsLogSent", false);
        ReflectionHelpers.setStaticField(PostManager.class, "CHECK_LOG_SENT", false);
        ReflectionHelpers.setStaticField(GlobalLogData.class, "mLogId", null);
    }

    private void uploadLimit(String value) {
        synchronized (server.state) {
            server.state.rows("appConfigs", "key", "app_log_upload_limit").forEach(row -> row.put("value", value));
        }
    }

    private List<JSONObject> rows(String table) {
        synchronized (server.state) {
            return server.state.table(table).toJavaList(JSONObject.class);
        }
    }

    @Test
    public void diagnosticsAreUploadedWhileTheSettingAllowsIt() {
        uploadLimit("1");
        ActivityController<MainActivity> main = home();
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
        ActivityController<MainActivity> main = home();
        waitUntil(() -> !rows("logIds").isEmpty());
        main.pause().stop();
        main.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> server.requests().contains("GET /api/pk/getAppConfig"));
        assertTrue(rows("logEvents").isEmpty());
        assertTrue(TextUtils.isEmpty(GlobalLogData.getLogId(app())));
    }
}
