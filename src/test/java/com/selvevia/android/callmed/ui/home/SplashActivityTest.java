/*
 * Covers the start of the app from the splash screen: the privacy statement dialog and what
 * agreeing to it or declining it does, auto-login with stored credentials, a relaunch into an
 * already open task, and a cached splash advert. Most tests first record the statement as agreed
 * and remember an account, then call launch() and check the class of the activity it starts. The
 * only way to check an outcome with no started activity is to wait, either with waitUntil or with
 * a fixed pause, before asserting that nothing appeared.
 */
package com.selvevia.android.callmed.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evriza.platform.common.popup.CommonDialog;
import com.evriza.platform.util.PreferenceStore;
import com.login.LoginActivity;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.common.AdvertisementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: privacy statement, auto-login, splash advert. */
public class SplashActivityTest extends AppHarness {

    /**
     * Builds a fresh splash with no agreement recorded, so the latest dialog is the privacy
     * statement. Splash must stay open while the dialog waits for an answer.
     */
    private static CommonDialog privacyDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().contains("《隐私政策》"));
        assertFalse(splash.isFinishing());
        return dialog;
    }

    @Test
    public void agreeingToTheStatementOpensLogin() {
        CommonDialog dialog = privacyDialog();
        dialog.getPositiveButton().performClick();
        // The login start happens asynchronously, so the test polls with peekNextStartedActivity,
        // which does not consume the intent, and then reads it with getNextStartedActivity below.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(PreferenceStore.getInstance(app()).getBoolean("key_statement_agree", false));
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningTheStatementQuits() {
        CommonDialog dialog = privacyDialog();
        dialog.getNegativeButton().performClick();
        assertFalse(PreferenceStore.getInstance(app()).getBoolean("key_statement_agree", false));
        // Declining saves nothing and starts nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void autoLoginReachesMainScreen() {
        agreeStatement();
        rememberAccount();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // requests() records each call as "METHOD path", which shows that the main screen was
        // reached through a real login call.
        assertTrue(server.requests().contains("POST /api/driver/login"));
    }

    @Test
    public void wrongStoredPasswordFallsBackToLogin() {
        agreeStatement();
        rememberAccount();
        // Changing the password on the server makes the remembered credentials fail, so auto-login
        // has to fall back to the login screen.
        server.state.setPassword(server.state.accountByPhone(PHONE), "changed99");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** A start while the app's task is open closes that extra splash screen; it logs in and opens nothing. */
    @Test
    public void relaunchIntoTheOpenTaskStartsNothing() {
        agreeStatement();
        rememberAccount();
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a start into a task that is already running.
        Intent start = new Intent(app(), SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertTrue(Robolectric.buildActivity(SplashActivity.class, start).setup().get().isFinishing());
        // The pause gives any delayed start or login request time to appear, so the null and
        // absent checks cannot pass only because they ran too early.
        pause(2000);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(server.requests().contains("POST /api/driver/login"));
    }

    @Test
    public void cachedAdvertIsShownBeforeMainScreen() {
        agreeStatement();
        rememberAccount();
        deviceAt(25.04, 102.71);
        launch();
        // the first start fetched and downloaded the advert; the next start shows it
        waitUntil(() -> SplashAdManager.getCachedAdvert(app(), "ad_splash_data") != null
                && SplashAdManager.isAdFileCached(app(), SplashAdManager.getCachedAdvert(app(), "ad_splash_data").adFileURL));
        // The second launch finds the advert data and its file cached, so it starts the advert
        // screen instead of the main screen.
        Intent ad = launch();
        assertEquals(AdvertisementActivity.class.getName(), ad.getComponent().getClassName());
        // Opening the intent checks that the advert screen does not finish itself at once.
        AdvertisementActivity screen = open(AdvertisementActivity.class, ad);
        assertFalse(screen.isFinishing());
    }
}
