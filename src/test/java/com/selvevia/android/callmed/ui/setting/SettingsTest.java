/*
 * Exercises the settings screen and the pages it opens: navigation app choice, voice prompt
 * frequency, log sharing, permissions, legal pages, about and contact, and feedback, plus the
 * vehicle-class upgrade flow. Screens are opened with the logged-in driver through settings() or
 * upgrade(), and rows are tapped through row. Outcomes are read back from views, started intents,
 * the clipboard, the content resolver, preferences the app reads, or the stub server's tables and
 * the driver's profile. The upgrade tests set the driver's profile fields before opening the
 * screen, because the screen is expected to reflect them when it loads.
 */
package com.selvevia.android.callmed.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evriza.platform.util.LogRecorder;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.mine.account.LegalRulesActivity;
import com.welmevex.NaviHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;

import stubs.server.Account;

/** The settings screen and the pages it opens, and the vehicle-class upgrade. */
public class SettingsTest extends AppHarness {

    /** The AMap app, once installed, can be chosen; the driving settings show the choice. */
    @Test
    public void navigationApp() {
        // Registering a package under the AMap package name makes the app see that map app as
        // installed, which is what adds it as the second navigation row.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app().getPackageManager()).installPackage(amap);
        // Row 2 of the settings list opens the driving settings.
        row(settings(), 2);
        DrivingSettingsActivity driving = follow(DrivingSettingsActivity.class);
        row(driving, 0);
        // The navigation screen is started for a result, so the test takes the started intent and
        // builds the screen from it itself.
        Intent choose = started(NavigationActivity.class);
        NavigationActivity navigation = open(NavigationActivity.class, choose);
        RecyclerView rows = navigation.findViewById(R.id.recyclerview);
        // Two rows are expected once AMap is installed, and row 1 is AMap.
        waitUntil(() -> count(rows) == 2);
        assertEquals("高德地图", left(rows, 1));
        item(rows, 1).performClick();
        // The tap stores the choice where NaviHelper reads it back as TYPE_AMAP.
        assertEquals(NaviHelper.TYPE_AMAP, NaviHelper.getNaviType(app()));
        // Robolectric does not pass results between activities, so the navigation screen's result
        // code is handed to the driving screen by hand. The driving screen only refreshes its rows
        // after that.
        shadowOf(driving).receiveResult(choose, shadowOf(navigation).getResultCode(), null);
        RecyclerView items = driving.findViewById(R.id.recyclerview);
        waitUntil(() -> app().getString(R.string.prefer_main_road).equals(right(items, 0)));
    }

    /** The voice prompt screen (no starter in the app) keeps the chosen frequency the reminder timer reads. */
    @Test
    public void voicePromptFrequency() {
        Intent intent = new Intent(app(), VoicePromptActivity.class).putExtra("title", app().getString(R.string.mine_voice_prompt));
        VoicePromptActivity prompt = open(VoicePromptActivity.class, intent);
        RecyclerView rows = prompt.findViewById(R.id.recyclerview);
        assertEquals(app().getString(R.string.voice_prompt_no_notify), left(rows, 2));
        // Row 2 is the "no notify" entry, and choosing it ends the screen with RESULT_OK.
        item(rows, 2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());
        // The interval the reminder timer reads is 180000 ms, that is 3 minutes, for this entry.
        assertEquals(180_000, VoicePromptActivity.getPromptInterval(app()));
    }

    /** A cached log file is shared through the app's file provider. */
    @Test
    public void shareLogFile() throws Exception {
        // Recording a line makes sure the log directory holds a file, so the sheet's first entry
        // exists.
        LogRecorder.getInstance().record(false, "听单开始");
        row(settings(), 4);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is the latest dialog, and its file list is found by type inside the dialog's
        // window.
        ListView files = find(sheet.getWindow().getDecorView(), ListView.class);
        shadowOf(files).performItemClick(0);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and the shared file's URI sits
        // in that inner intent's EXTRA_STREAM.
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.selvevia.android.callmed.fileProvider", uri.getAuthority());
        // The first file in the log directory is taken as the one shared, which holds while it is
        // the only log file.
        File log = LogRecorder.getLogDir().listFiles()[0];
        // Querying the URI through the content resolver checks that the file provider serves the
        // same name and byte size as the file on disk.
        try (Cursor shared = app().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(log.getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(log.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** Each permission shows whether it is granted; a tap opens the app's system settings. */
    @Test
    public void managePermissions() {
        // Only the camera is granted, so item 1 (camera) must read enabled and item 0 must read
        // not enabled.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        row(settings(), 5);
        PermissionMgrActivity permissions = follow(PermissionMgrActivity.class);
        ListView list = permissions.findViewById(R.id.permission_list);
        assertEquals("相机    已开启", list.getAdapter().getItem(1));
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("未开启"));
        shadowOf(list).performItemClick(0);
        Intent system = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        // The details screen is opened for this app's own package through a package: URI.
        assertEquals("package:com.selvevia.android.callmed", system.getDataString());
    }

    /** The legal documents open the server's pages in the browser component. */
    @Test
    public void legalDocuments() throws Exception {
        row(settings(), 6);
        LegalRulesActivity legal = follow(LegalRulesActivity.class);
        row(legal, 0);
        // Row 0 opens the user agreement. browsed gives the address handed to the browser
        // component, and page fetches its content.
        String protocol = browsed();
        assertTrue(page(protocol).contains("用户使用协议"));
        row(legal, 3);
        String safety = browsed();
        // The safety rules address is the SERVER property followed by the fixed static path,
        // spelling included.
        assertEquals(System.getProperty("SERVER") + "static/SafetyrRules/index.html", safety);
        assertTrue(page(safety).contains("安全规则"));
    }

    /** About shows the version, copies the name, dials the service line; contact dials the hotline. */
    @Test
    public void aboutAndContact() {
        row(settings(), 7);
        AboutActivity about = follow(AboutActivity.class);
        assertTrue(text(about, R.id.version).startsWith(app().getString(R.string.current_version)));
        // Row 1 copies the name to the clipboard, and row 2 dials the service line.
        row(about, 1);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("exampletravel", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(about, 2);
        assertEquals("tel:4000800000", dialled().getDataString());

        ContactUsActivity contact = open(ContactUsActivity.class, new Intent(app(), ContactUsActivity.class));
        ViewGroup rows = contact.findViewById(R.id.ll_view);
        // The contact screen's first item dials the same number as the about screen's row 2.
        rows.getChildAt(0).findViewById(R.id.item_one_tv).performClick();
        assertEquals("tel:4000800000", dialled().getDataString());
    }

    /** Feedback is sent; an empty text is refused before it leaves the app. */
    @Test
    public void sendFeedback() {
        loggedIn();
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent(app(), FeedbackActivity.class));
        // Three spaces count as empty, so the submit is refused with the input_invalid toast.
        type(feedback, R.id.et_opinion, "   ");
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals(app().getString(R.string.input_invalid), toast());
        type(feedback, R.id.et_opinion, "导航经常偏航");
        feedback.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> feedback.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        // Exactly one stored opinion proves the whitespace-only attempt never reached the server.
        assertEquals(1, server.state.table("opinions").size());
        assertEquals("导航经常偏航", server.state.table("opinions").getJSONObject(0).getString("opinion"));
    }

    /** The rules are met, the driver applies and submits; the car class goes up one. */
    @Test
    public void vehicleClassUpgrade() {
        IUpgradeActivity upgrade = upgrade();
        TextView next = upgrade.findViewById(R.id.next_tv);
        assertTrue(next.isEnabled());
        // Three rule rows are listed, and with all of them met the next button starts enabled.
        assertEquals(3, ((ListView) upgrade.findViewById(R.id.upgrade_lv)).getAdapter().getCount());
        // The first tap moves to step two, and the second tap submits.
        next.performClick();
        waitUntil(() -> upgrade.findViewById(R.id.step_2_tv).isSelected());
        waitUntil(() -> true);
        next.performClick();
        waitUntil(() -> upgrade.findViewById(R.id.success_rl).getVisibility() == View.VISIBLE);
        Account driver = server.state.accountByPhone(PHONE);
        // After submission the stored upgrade state becomes 2 and the car level becomes 2.
        assertEquals(2, driver.profile.getJSONObject("upgrade").getIntValue("state"));
        assertEquals(2, driver.profile.getIntValue("carLevel"));
    }

    /** A submission refused at step two is made again from the start and then goes through. */
    @Test
    public void upgradeResubmittedAfterARefusal() {
        Account driver = server.state.accountByPhone(PHONE);
        JSONObject applied = new JSONObject();
        applied.put("state", 1);
        // An upgrade record with state 1 is put in place before the screen opens, so the screen
        // starts from an existing submission.
        driver.profile.put("upgrade", applied);
        IUpgradeActivity upgrade = upgrade();
        TextView next = upgrade.findViewById(R.id.next_tv);
        // put returns the previous good rate, which is kept so it can be restored. Setting 90 is
        // what makes the submission get refused here.
        Object rate = driver.profile.put("goodRate", 90);
        next.performClick();
        // After the refusal the button offers resubmit.
        waitUntil(() -> app().getString(R.string.resubmit).equals(next.getText().toString()));
        // With the rate restored, the next tap restarts the flow and the button reads
        // start_upgrade. The following taps then pass step two and reach success.
        driver.profile.put("goodRate", rate);
        next.performClick();
        waitUntil(() -> app().getString(R.string.start_upgrade).equals(next.getText().toString()));
        next.performClick();
        waitUntil(() -> upgrade.findViewById(R.id.step_2_tv).isSelected());
        next.performClick();
        waitUntil(() -> upgrade.findViewById(R.id.success_rl).getVisibility() == View.VISIBLE);
        assertEquals(2, driver.profile.getIntValue("carLevel"));
    }

    /** A rule not met keeps the application closed; a refused driver waits out the days before applying again. */
    @Test
    public void upgradeRulesAndWaiting() {
        Account driver = server.state.accountByPhone(PHONE);
        // A good rate of 90 fails a rule, so the next button stays disabled.
        driver.profile.put("goodRate", 90);
        IUpgradeActivity upgrade = upgrade();
        assertFalse(upgrade.findViewById(R.id.next_tv).isEnabled());

        JSONObject refused = new JSONObject();
        refused.put("state", 3);
        // A refusal (state 3) with a retry date two days ahead is expected to show the remaining
        // days, hence "2" in the button text, and to keep the button disabled.
        refused.put("retryDate", LocalDate.now().plusDays(2).toString());
        driver.profile.put("upgrade", refused);
        IUpgradeActivity again = open(IUpgradeActivity.class, new Intent(app(), IUpgradeActivity.class));
        TextView next = again.findViewById(R.id.next_tv);
        waitUntil(() -> next.getText().toString().contains("2"));
        assertFalse(next.isEnabled());

        // With the retry date set to today, a newly opened screen enables the button.
        refused.put("retryDate", LocalDate.now().toString());
        IUpgradeActivity now = open(IUpgradeActivity.class, new Intent(app(), IUpgradeActivity.class));
        TextView resubmit = now.findViewById(R.id.next_tv);
        waitUntil(resubmit::isEnabled);
        resubmit.performClick();
        // The test reads the state from the same JSONObject it placed in the profile, so the
        // server's reset of the state to 0 shows up here.
        waitUntil(() -> refused.getIntValue("state") == 0);
    }

    private IUpgradeActivity upgrade() {
        loggedIn();
        IUpgradeActivity upgrade = open(IUpgradeActivity.class, new Intent(app(), IUpgradeActivity.class));
        // The screen is returned only once the rule list has rows, so callers read the button
        // state after the rules have loaded.
        waitUntil(() -> ((ListView) upgrade.findViewById(R.id.upgrade_lv)).getAdapter().getCount() > 0);
        return upgrade;
    }

    /** The settings screen as the personal centre opens it for the driver the launcher logged in. */
    private SettingsActivity settings() {
        loggedIn();
        Intent intent = new Intent(app(), SettingsActivity.class);
        // The screen is opened with isPassed set to true.
        intent.putExtra("isPassed", true);
        return open(SettingsActivity.class, intent);
    }

    /** Taps a row of the screen's item list. */
    static void row(Activity screen, int position) {
        // The row is found in the list with id recyclerview, so this works only for screens whose
        // item list uses that id.
        click(item(screen.findViewById(R.id.recyclerview), position));
    }
}
