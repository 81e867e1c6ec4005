package com.selvevia.android.callmed.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import app.socket.api.IOSocket;
import app.socket.api.SocketOptions;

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

    /** A socket told to disconnect while it is still connecting is closed once the host takes it. */
    @Test
    public void disconnectWhileConnectingLeavesNoConnection() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket host = new ServerSocket(0, 1, loopback);
             Socket first = new Socket(loopback, host.getLocalPort());
             Socket second = new Socket(loopback, host.getLocalPort())) {
            // the host's queue is full, so the socket's connect waits for the host's next accept
            IOSocket socket = new IOSocket.Builder(new SocketOptions())
                    .setUrl(loopback.getHostAddress() + ":" + host.getLocalPort()).setTimeout(5000).build();
            socket.connect();
            socket.disconnect();
            host.accept().close();
            host.accept().close();
            try (Socket third = host.accept()) {
                third.setSoTimeout(5000);
                assertEquals(-1, third.getInputStream().read());
            }
            assertFalse(socket.isConnected());
        }
    }
}
