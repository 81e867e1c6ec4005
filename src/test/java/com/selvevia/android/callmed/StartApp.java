package com.selvevia.android.callmed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevia.android.callmed.ui.home.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): the host boots the app as Android does (the manifest's Application, then the
 * launcher) against the stand-in server, follows the screens the app opens and prints the one it reaches.
 * -Dstart.agree=true taps "agree" on the first-launch privacy statement; -Dstart.account=PHONE:PASSWORD
 * also logs that driver in, as a driver who logged in before.
 */
public class StartApp extends AppHarness {

    @Test
    public void start() {
        String account = System.getProperty("start.account", "");
        if (!account.isEmpty()) {
            agreeStatement();
            rememberAccount(account.split(":")[0], account.split(":")[1]);
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (Boolean.getBoolean("start.agree") && ShadowDialog.getLatestDialog() != null) {
            ((com.evriza.platform.common.popup.CommonDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        }
        for (int i = 0; i < 10; i++) {
            long end = System.currentTimeMillis() + 1500;
            waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null || System.currentTimeMillis() > end);
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (next.getComponent() == null) {
                continue; // another app's screen (system settings, dialer …)
            }
            screen = open(activityClass(next), next);
        }
        System.out.println("== screen: " + screen.getClass().getName() + "  \"" + screen.getTitle() + "\"");
        print(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog on top:");
            print(dialog.getWindow().getDecorView());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
