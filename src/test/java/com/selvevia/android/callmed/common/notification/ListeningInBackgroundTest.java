/*
 * Checks that a driver online with no running order who sends the home screen to the background is
 * spoken to at once, gets a notification after two minutes, and has it cleared on return. The test
 * first marks the seed driver ready and closes his orders under the server state's lock. It then
 * drives the home screen through pause, stop and start. Speech is read from the "BaiduTTS" log tag
 * and notifications from the shadow NotificationManager.
 */
package com.selvevia.android.callmed.common.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.tts.client.SpeechSynthesizer;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.Account;

/**
 * A driver listening for orders (online, no order) who leaves the app is told by voice at once
 * that the app still listens, and every two minutes by a notification; coming back clears the notification.
 */
public class ListeningInBackgroundTest extends AppHarness {

    /**
     * Speech is observed only through what the engine logs under the "BaiduTTS" tag, one message
     * per entry, in log order.
     */
    private static List<String> spoken() {
        return ShadowLog.getLogsForTag("BaiduTTS").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static List<String> notified() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each posted notification is reduced to its EXTRA_TEXT through String.valueOf, so one
        // without text reads "null" instead of failing.
        return shadowOf(manager).getAllNotifications().stream()
                .map(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))).collect(Collectors.toList());
    }

    @Test
    public void leavingTheAppWhileListeningIsSpokenAndNotified() {
        // online, with his trips done
        synchronized (server.state) {
            Account driver = server.state.accountByPhone(PHONE);
            driver.profile.put("ready", true);
            for (Object row : server.state.table("orders")) {
                JSONObject order = (JSONObject) row;
                // This driver's orders in any of these states are moved to 7, which leaves him
                // online with no trip under way.
                if (driver.id.equals(order.getString("driverId")) && List.of(3, 4, 5, 6, -4).contains(order.getIntValue("state"))) {
                    order.put("state", 7);
                }
            }
        }
        ActivityController<MainActivity> main = homeController();
        // the home screen's speech engine has started
        waitUntil(() -> SpeechSynthesizer.getInstance().stop() == 0);
        // Pausing then stopping the controller plays the driver leaving the app; the spoken line
        // must come while no notification has been posted yet.
        main.pause().stop();
        waitUntil(() -> spoken().contains(app().getString(2131755205)));
        assertTrue(notified().isEmpty());

        // Advancing two minutes must post exactly one notification, with the text of that second
        // string resource.
        settle(Duration.ofMinutes(2).toMillis());
        assertEquals(List.of(app().getString(2131755204)), notified());

        // Idling the main looper after start lets the app's return handling run before the
        // notification list is checked.
        main.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notified().isEmpty());
    }
}
