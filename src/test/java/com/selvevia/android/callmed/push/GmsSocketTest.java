package com.selvevia.android.callmed.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;

import stubs.server.push.PushServer;

/** The GMS socket kept logged in, and the driver's position reported on it. */
public class GmsSocketTest extends PushHarness {

    /** Logged in from the home screen; a heartbeat the host refuses as not logged in brings a new login. */
    @Test
    public void socketStaysLoggedIn() throws Exception {
        online();
        push.forget(PHONE);
        assertFalse(push.isLoggedIn(PHONE));
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        await(() -> push.isLoggedIn(PHONE));
    }

    /** On duty, each position the device reports reaches the host on the socket. */
    @Test
    public void positionReachesHost() {
        onDuty();
        // the home shows the driver on duty (the app reports positions only then)
        figures(online());
        moveTo(39.9200, 116.4100);
        await(() -> !push.locations().isEmpty());
        PushServer.Report report = push.locations().get(push.locations().size() - 1);
        assertEquals(PHONE, report.driver());
        assertTrue(report.text(), report.text().startsWith("116.410000,39.920000,"));
    }
}
