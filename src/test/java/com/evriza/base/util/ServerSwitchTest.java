package com.evriza.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evriza.base.config.CallmeApi;
import com.evriza.base.constants.DebugLog;
import com.evriza.base.helper.SharedPreferenceHelper;
import com.evriza.platform.util.PreferenceStore;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.PreInitializer;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.home.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import app.core.ViewIds;

/**
 * Switching the server from the home screen's title (a long press). This build is a release
 * (DebugLog off): the press shows nothing. A debug build lists the three servers with the one in use marked;
 * picking another keeps the choice, logs the driver out, starts the launcher and ends the process, and the next
 * start uses that server type. Every type points at this machine.
 */
public class ServerSwitchTest extends AppHarness {

    /** The host outlives the app ending its process: System.exit is refused (Robolectric records killProcess). */
    private static final class NoExit extends SecurityManager {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((String) list.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void aReleaseShowsNoServerMenu() {
        home().findViewById(R.id.middle_image).performLongClick();
        assertNull(shadowOf(app()).getLatestPopupWindow());
    }

    @Test
    public void aDebugBuildSwitchesTheServerAndRestarts() {
        String server = CallmeApi.SERVER;
        DebugLog.setEnableDebug(true);
        try {
            home().findViewById(R.id.middle_image).performLongClick();
            PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
            ListView list = menu.getContentView().findViewById(ViewIds.popup_list);
            assertEquals(List.of("开发环境", "测试环境", "● 正式环境"), items(list));

            ShadowProcess.clearKilledProcesses();
            shadowOf(app()).clearNextStartedActivities();
            System.setSecurityManager(new NoExit());
            String exit = null;
            try {
                list.performItemClick(null, 1, 1);
            } catch (SecurityException e) {
                exit = e.getMessage();
            } finally {
                System.setSecurityManager(null);
            }
            assertEquals("exit 0", exit);
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
            assertEquals(2, PreferenceStore.getInstance(app()).getInt("server_location_switch", 0));
            assertTrue(TextUtils.isEmpty(SharedPreferenceHelper.getAccountInfo(app()).userName));
            assertEquals(SplashActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

            // the next start
            PreInitializer.init(app());
            assertEquals(2, CallmeApi.mServerType);
            assertEquals(server, CallmeApi.SERVER);
        } finally {
            DebugLog.setEnableDebug(false);
        }
    }
}
