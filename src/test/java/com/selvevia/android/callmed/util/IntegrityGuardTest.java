package com.selvevia.android.callmed.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.widget.TextView;

import com.selvevia.android.callmed.AppHarness;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.core.ViewIds;

/**
 * The guards of AppManager.onCreate act. This build is not signed with the maker's certificate, so the
 * genuineness check warns and ends the app 3.5 s later (AppHarness lets that time pass); the anti-debug guard
 * ends the app once a debugger is attached.
 */
@Config(shadows = HostDebugger.class)
public class IntegrityGuardTest extends AppHarness {

    @Test
    public void aBuildWithAnotherCertificateIsEnded() {
        TextView warning = ShadowToast.getLatestToast().getView().findViewById(ViewIds.toastText);
        assertEquals("非官方应用，请到正规渠道下载安装", warning.getText().toString());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void anAttachedDebuggerEndsTheApp() throws Exception {
        ShadowProcess.clearKilledProcesses();
        Thread.sleep(3500);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        HostDebugger.attached = true;
        try {
            // the guard looks every 3 s
            long end = System.currentTimeMillis() + 4000;
            while (!ShadowProcess.wasKilled(Process.myPid()) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
        } finally {
            HostDebugger.attached = false;
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
