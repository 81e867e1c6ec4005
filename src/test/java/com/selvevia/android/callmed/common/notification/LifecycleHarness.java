package com.selvevia.android.callmed.common.notification;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evriza.platform.util.ForegroundMonitor;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.ui.home.SplashActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The seed driver's app from the launcher to the home screen, kept as Android keeps it (the splash screen gone
 * once it has opened the home screen), so a test can send it to the background (Android stops the screen) and
 * back. Each test is a new start of the process: the foreground monitor an earlier test left goes.
 */
public abstract class LifecycleHarness extends AppHarness {

    @Before
    public void freshForegroundMonitor() {
        ReflectionHelpers.setStaticField(ForegroundMonitor.class, "instance", null);
    }

    protected static ActivityController<MainActivity> home() {
        agreeStatement();
        rememberAccount();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent next = shadowOf(app()).getNextStartedActivity();
        splash.pause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        splash.stop().destroy();
        return main;
    }
}
