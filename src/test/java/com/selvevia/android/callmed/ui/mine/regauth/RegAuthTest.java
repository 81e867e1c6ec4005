/*
 * Walks a driver's qualification screens under Robolectric, with native graphics and a landscape
 * configuration. Each test seeds rows in the server's authDocs, ocrCards and files tables, then
 * checks the rows the app submits. card() writes a solid-colour JPEG; given an OCR type, it also
 * registers a row keyed by the colour's hex value with the text to read back. shoot() runs the
 * camera screen card by card through the CameraView.PICTURE system property, and photograph()
 * feeds the result into a form as a new intent. signIn marks the driver as not passed before
 * logging in, and clearLens drops the picture property after each test.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.evriza.base.util.CcCall;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.CityInfoBean;
import com.selvevia.android.callmed.data.api.beans.ServiceProviderBean;
import com.selvevia.android.callmed.ui.common.SelectCityActivity;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.ui.wediget.camera.CameraView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubs.server.Account;

/**
 * The driver's qualification, screen by screen as the app leads through it, with the
 * stand-in camera photographing coloured cards that the stand-in server reads back by colour;
 * then the fall-backs when a card is not read or a document is refused.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w780dp-h360dp-land")
public class RegAuthTest extends AppHarness {
    /**
     * The id number used as valid throughout. Changing only its final character makes the app
     * refuse it.
     */
    static final String ID_NUM = "110101199001010015";
    /**
     * Set in signIn; submitted and latest key their rows by its id.
     */
    protected Account driver;

    @Before
    public void signIn() {
        driver = server.state.accountByPhone(PHONE);
        // Setting passed to false before loggedIn makes the app treat the driver as not yet
        // qualified from its first request.
        driver.profile.put("passed", false);
        loggedIn();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is mounted and its directory created so the camera has somewhere to
        // write its photos.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
    }

    @After
    public void clearLens() {
        // Without this, the last card's path would carry over into the next test's camera.
        System.clearProperty(CameraView.PICTURE);
    }

    @Test
    public void checklistFollowsTheServerState() {
        // Seeds serverInfo with state 3 and a refused idCard with state 2 and a reason. The home
        // screen then shows only the auth-fail panel.
        submitted("serverInfo", 3, "operatorId", 70001, "operatorName", "京华网约车有限公司", "cityName", "北京市");
        submitted("idCard", 2, "num", ID_NUM, "reason", "身份证照片不清晰");
        MainActivity main = home();
        waitUntil(() -> main.findViewById(R.id.cl_auth_fail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.cl_auth).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cl_authing).getVisibility());
        CcCall.callComponent("app", "app_regauth", "from_register", true);
        RegAuthGuideActivity guide = follow(RegAuthGuideActivity.class);
        click(guide.findViewById(R.id.tv_sp_rights));
        ServiceProviderActivity provider = follow(ServiceProviderActivity.class);
        TextView operator = provider.findViewById(R.id.provider_select_tv);
        waitUntil(() -> "京华网约车有限公司".equals(operator.getText().toString()));
        // idCard holds the seeded state 2, and driverLicense, which has no seeded row, reads as 4.
        assertEquals(2, RegAuthStateHolder.state.idCardState);
        assertEquals(4, RegAuthStateHolder.state.driverLicenseState);
        click(provider.findViewById(R.id.next_btn));
        IdentityCardActivity idCard = follow(IdentityCardActivity.class);
        TextView num = idCard.findViewById(R.id.info);
        // Next from the provider screen leads to the id card form, filled with the number from the
        // seeded row.
        waitUntil(() -> ID_NUM.equals(num.getText().toString()));
    }

    @Test
    public void pickCityAndOperator() {
        ServiceProviderActivity provider = open(ServiceProviderActivity.class, new Intent(app(), ServiceProviderActivity.class));
        click(provider.findViewById(R.id.city_select_layout));
        SelectCityActivity cities = follow(SelectCityActivity.class);
        Intent city = pick(cities, cities.findViewById(R.id.lv_city), "北京市");
        // Each list screen's result is handed to the provider screen by hand, since the activities
        // are not linked.
        shadowOf(provider).receiveResult(new Intent(app(), SelectCityActivity.class), Activity.RESULT_OK, city);
        click(provider.findViewById(R.id.provider_select_layout));
        ServiceProviderListActivity list = follow(ServiceProviderListActivity.class);
        Intent operator = pick(list, list.findViewById(R.id.owned_lv), "北方出行科技有限公司");
        shadowOf(provider).receiveResult(new Intent(app(), ServiceProviderListActivity.class), Activity.RESULT_OK, operator);
        click(provider.findViewById(R.id.next_btn));
        Intent camera = started(CameraActivity.class);
        // Next opens the camera on page 1, and the city and chosen operator are already saved as
        // the latest serverInfo row.
        assertEquals(1, camera.getIntExtra("page", 0));
        JSONObject row = latest("serverInfo");
        assertEquals("北京市", row.getString("cityName"));
        assertEquals(70002, row.getIntValue("operatorId"));
    }

    @Test
    public void identityCardReadByOcr() {
        submitted("serverInfo", 1, "operatorId", 70001, "operatorName", "京华网约车有限公司", "cityName", "北京市");
        ServiceProviderActivity provider = open(ServiceProviderActivity.class, new Intent(app(), ServiceProviderActivity.class));
        // The operator name is loaded from the seeded row, and Next is only tapped once it shows.
        waitUntil(() -> ((TextView) provider.findViewById(R.id.provider_select_tv)).length() > 0);
        click(provider.findViewById(R.id.next_btn));
        // The two sides need distinct colours, because the server finds each card's text by its
        // colour.
        Intent result = shoot(started(CameraActivity.class),
                card(0x3366cc, "idcard", "face", "num", ID_NUM, "name", "张伟", "side", "face"),
                card(0x33cc66, "idcard", "back", "issue", "北京市公安局", "side", "back"));
        IdentityCardActivity idCard = open(IdentityCardActivity.class, result);
        assertEquals(ID_NUM, ((TextView) idCard.findViewById(R.id.info)).getText().toString());
        click(idCard.findViewById(R.id.next_btn));
        // Submitting the id card moves the camera on to page 2.
        assertEquals(2, started(CameraActivity.class).getIntExtra("page", 0));
        JSONObject row = latest("idCard");
        assertEquals(ID_NUM, row.getString("num"));
        assertTrue(row.getString("firstOcr").contains("张伟"));
        // The back side's image path must be a file the server stores.
        assertTrue(stored(row.getString("secondImage")));
    }

    @Test
    public void driverLicence() {
        // The camera is started for document type 2 with two CardInfo sides.
        CameraActivity.start(guide(), 2, new CardInfo(1, true), new CardInfo(2, true));
        Intent result = shoot(started(CameraActivity.class),
                card(0xcc3333, "driverLicense", "face", "num", ID_NUM, "name", "张伟", "side", "face"),
                card(0xcccc33, "driverLicense", "back", "archive_no", "110100123456", "side", "back"));
        DriverLicenceActivity licence = open(DriverLicenceActivity.class, result);
        click(licence.findViewById(R.id.next_btn));
        started(QualificationActivity.class);
        JSONObject row = latest("driverLicense");
        assertTrue(row.getString("secondOcr").contains("110100123456"));
    }

    @Test
    public void qualificationCertificate() {
        submitEachPhotoAndDate(QualificationActivity.class, 0x9933cc, 0x33cccc);
        started(DrivingLicenceActivity.class);
        assertNotNull(latest("qualificationLicense").getString("endTime"));
    }

    @Test
    public void vehicleLicence() {
        ActivityController<DrivingLicenceActivity> controller =
                Robolectric.buildActivity(DrivingLicenceActivity.class, new Intent(app(), DrivingLicenceActivity.class)).setup();
        // Only the face side is readable; the two other pictures have no OCR row.
        photograph(controller, 0, card(0x336699, "vehicleCard", "face", "plateno", "京B12345", "side", "face"));
        photograph(controller, 1, card(0x996633, null, null));
        photograph(controller, 2, card(0x669933, null, null));
        DrivingLicenceActivity vehicle = controller.get();
        assertEquals("京B12345", ((TextView) vehicle.findViewById(R.id.info)).getText().toString());
        click(vehicle.findViewById(R.id.end_date_layout));
        // right_text confirms the date dialog with the value it opens on.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_text));
        click(vehicle.findViewById(R.id.next_btn));
        started(TransportActivity.class);
        JSONObject row = latest("travelLicense");
        assertEquals("京B12345", row.getString("plateNo"));
        assertTrue(stored(row.getString("thirdImage")));
    }

    /** A vehicle licence sent before is sent again when the driver renews only its end date. */
    @Test
    public void vehicleLicenceRenewedEndDateIsSent() {
        ActivityController<DrivingLicenceActivity> controller =
                Robolectric.buildActivity(DrivingLicenceActivity.class, new Intent(app(), DrivingLicenceActivity.class)).setup();
        photograph(controller, 0, card(0x336699, "vehicleCard", "face", "plateno", "京B12345", "side", "face"));
        photograph(controller, 1, card(0x996633, null, null));
        photograph(controller, 2, card(0x669933, null, null));
        click(controller.get().findViewById(R.id.end_date_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_text));
        click(controller.get().findViewById(R.id.next_btn));
        started(TransportActivity.class);
        // After the first submission, the stored end date is moved into the past.
        latest("travelLicense").put("endTime", "2020-01-01");
        DrivingLicenceActivity vehicle = open(DrivingLicenceActivity.class, new Intent(app(), DrivingLicenceActivity.class));
        TextView end = vehicle.findViewById(R.id.end_date);
        // The reopened form shows that date to month precision only.
        waitUntil(() -> "2020-01".equals(end.getText().toString()));
        click(vehicle.findViewById(R.id.end_date_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_text));
        click(vehicle.findViewById(R.id.next_btn));
        started(TransportActivity.class);
        // The resubmitted end date equals today's date as yyyy-MM-dd, which is the value the
        // dialog offered.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), latest("travelLicense").getString("endTime"));
    }

    @Test
    public void transportCertificate() {
        submitEachPhotoAndDate(TransportActivity.class, 0x663399, 0x339966);
        started(GuaranteeActivity.class);
        assertNotNull(latest("transportLicense").getString("secondImage"));
    }

    @Test
    public void liabilityInsuranceAndFinish() {
        submitEachPhotoAndDate(GuaranteeActivity.class, 0xcc6633, 0x3366cc);
        AuthStateActivity done = follow(AuthStateActivity.class);
        click(done.findViewById(R.id.submit));
        assertTrue(started(MainActivity.class).getBooleanExtra("bundle_auth_submit", false));
        assertEquals(1, latest("liabilityInsurance").getIntValue("state"));
    }

    @Test
    public void unreadCardFallsBackToHandwritingAndChecksTheIdNumber() {
        // Type 1 is the id card. Its unread photo brings the not-recognised toast and the
        // handwriting form.
        handwrite(1);
        assertEquals("未识别到身份证信息", toast());
        ActivityController<IdentityCardActivity> form =
                Robolectric.buildActivity(IdentityCardActivity.class, started(IdentityCardActivity.class)).setup();
        IdentityCardActivity idCard = form.get();
        // By hand, the name field is shown for the driver to fill in.
        assertEquals(View.VISIBLE, idCard.findViewById(R.id.name_info).getVisibility());
        photograph(form, 1, card(0x33cc66, "idcard", "back", "issue", "北京市公安局", "side", "back"));
        TextView num = idCard.findViewById(R.id.info);
        num.setText("110101199001010011");
        // A number whose last character is off brings identity_num_err.
        click(idCard.findViewById(R.id.next_btn));
        assertEquals(idCard.getString(R.string.identity_num_err), toast());
        num.setText(ID_NUM);
        // With the number right, a field left empty still blocks sending, and no submit request
        // reaches the server.
        click(idCard.findViewById(R.id.next_btn));
        assertEquals(idCard.getString(R.string.text_can_not_be_empty), toast());
        assertFalse(server.requests().contains("POST /api/driver/auth/idCard/submit"));
    }

    /** On the handwritten driver licence an end date is checked against the start date picked before it. */
    @Test
    public void handwrittenLicenceEndDateMustFollowItsStartDate() {
        handwrite(2);
        // Rows 6 and 7 of the info list are the licence's start and end dates. Both are confirmed
        // without changing the picker.
        DriverLicenceActivity licence = Robolectric.buildActivity(DriverLicenceActivity.class, started(DriverLicenceActivity.class)).setup().get();
        ListView rows = licence.findViewById(R.id.infoListView);
        click(rows.getChildAt(6).findViewById(R.id.info));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_text));
        click(rows.getChildAt(7).findViewById(R.id.info));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_text));
        // The end date is refused and cleared, leaving its text empty.
        assertEquals(licence.getString(R.string.size_comparison_b), toast());
        assertEquals("", text(rows.getChildAt(7), R.id.info));
    }

    @Test
    public void refusedDocumentsShowTheirReasons() {
        submitted("idCard", 2, "reason", "身份证照片不清晰");
        submitted("driverLicense", 2, "reason", "驾驶证已过期");
        // A later driverLicense row with state 1 supersedes the refused one, so only the id card's
        // reason remains.
        submitted("driverLicense", 1);
        RegAuthGuideActivity screen = open(RegAuthGuideActivity.class, new Intent(app(), RegAuthGuideActivity.class));
        ConstraintLayout[] panels = {new ConstraintLayout(screen), new ConstraintLayout(screen), new ConstraintLayout(screen)};
        // showLayout gets three panels for step 3, and clicking the third opens the reasons
        // dialog.
        new RegAuthViewHelper().showLayout(screen, 3, panels[0], panels[1], panels[2]);
        click(panels[2]);
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.reason_listView);
        waitUntil(() -> reasons.getAdapter().getCount() > 0);
        // With the seeded rows that list holds exactly one reason. Its edit button starts the
        // checklist screen again.
        assertEquals(1, reasons.getAdapter().getCount());
        assertEquals("身份证照片不清晰", reasons.getAdapter().getItem(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.reason_edit_btn));
        started(RegAuthGuideActivity.class);
    }

    // ---- the steps the driver takes

    /** Photographs each picture of the screen, picks the end date (today) and submits. */
    private <T extends BaseCardLicenseActivity> void submitEachPhotoAndDate(Class<T> screen, int... colours) {
        // Colours are photographed in index order, so colours[i] becomes picture i of the form.
        ActivityController<T> controller = Robolectric.buildActivity(screen, new Intent(app(), screen)).setup();
        for (int i = 0; i < colours.length; i++) {
            photograph(controller, i, card(colours[i], null, null));
        }
        // Forms differ: some have an end_date_layout, the others a date_view.
        click(controller.get().findViewById(R.id.end_date_layout) != null
                ? controller.get().findViewById(R.id.end_date_layout) : controller.get().findViewById(R.id.date_view));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.right_text));
        click(controller.get().findViewById(R.id.next_btn));
    }

    /** Photographs a card of document {@code type} that is not read, and taps to write it by hand. */
    private void handwrite(int type) {
        // No card path has been set and no OCR row exists, so the camera's photo is not read and
        // the write-by-hand option appears.
        CameraActivity.start(guide(), type, new CardInfo(1, true), new CardInfo(2, true));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started(CameraActivity.class)).setup().get();
        click(camera.findViewById(R.id.shooting_tv));
        click(camera.findViewById(R.id.take_btn));
        waitUntil(() -> camera.findViewById(R.id.write_tv).isShown());
        click(camera.findViewById(R.id.write_tv));
    }

    /** Taps picture {@code index} of a form, photographs the card and hands the photo back (onNewIntent). */
    private void photograph(ActivityController<? extends BaseCardLicenseActivity> form, int index, File card) {
        // The adapter builds the row view for this index fresh, so its take button can be clicked
        // without it being on screen.
        View row = form.get().imageAdapter.getView(index, null, null);
        click(row.findViewById(R.id.take));
        Intent result = shoot(started(CameraActivity.class), card);
        // The camera's result reaches the form through onNewIntent, as it would in the running
        // app.
        form.newIntent(result);
        AuthImgInfo image = form.get().authImages.get(index);
        // The next picture must wait until this image record has a non-empty shortPath.
        waitUntil(() -> image.shortPath != null && !image.shortPath.isEmpty());
    }

    /** Photographs one card per CardInfo of the camera screen and returns the screen it hands the photos to. */
    Intent shoot(Intent cameraIntent, File... cards) {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        for (File card : cards) {
            System.setProperty(CameraView.PICTURE, card.getPath());
            View shooting = camera.findViewById(R.id.shooting_tv);
            // The shooting button is shown only on the camera's first view, so it is clicked just
            // when visible.
            if (shooting.isShown()) {
                click(shooting);
            }
            // The file count before the shot lets the wait see this photo's file arrive rather
            // than an earlier one.
            int saved = saved();
            click(camera.findViewById(R.id.take_btn));
            // as a driver looks at the cut-out photo before using it: it is saved first
            waitUntil(() -> camera.findViewById(R.id.use_tv).isShown() && saved() > saved);
            pause(200);
            click(camera.findViewById(R.id.use_tv));
        }
        // After the last card the camera must be finishing, and the screen it started is returned
        // as an intent.
        assertTrue(camera.isFinishing());
        return shadowOf(app()).getNextStartedActivity();
    }

    private static int saved() {
        // list() gives null when the directory does not exist, and that counts as zero files.
        String[] files = new File(CameraActivity.imageDir).list();
        return files == null ? 0 : files.length;
    }

    /**
     * A card of one colour, photographed as a 1280x720 JPEG. With {@code orcType} the server
     * knows the card and reads the text given as key/value pairs from it.
     */
    File card(int rgb, String orcType, String side, Object... text) {
        try {
            BufferedImage image = new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setColor(new Color(rgb));
            g.fillRect(0, 0, 1280, 720);
            g.dispose();
            File file = File.createTempFile("card", ".jpg");
            file.deleteOnExit();
            ImageIO.write(image, "jpg", file);
            if (orcType != null) {
                JSONObject row = new JSONObject();
                row.put("orcType", orcType);
                row.put("side", side);
                // The colour is written as six lowercase hex digits, so 0x3366cc becomes
                // "#3366cc".
                row.put("color", String.format("#%06x", rgb));
                row.put("ocr", fields(text));
                server.state.table("ocrCards").add(row);
            }
            return file;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The checklist screen, the activity the capture of a document is started from. */
    private static RegAuthGuideActivity guide() {
        return open(RegAuthGuideActivity.class, new Intent(app(), RegAuthGuideActivity.class));
    }

    /** A document the driver sent earlier, with the state the review gave it. */
    void submitted(String doc, int state, Object... fields) {
        JSONObject row = fields(fields);
        row.put("driverId", driver.id);
        row.put("doc", doc);
        row.put("state", state);
        server.state.table("authDocs").add(row);
    }

    private static JSONObject fields(Object... pairs) {
        // true asks fastjson for a key-ordered object, keeping the pairs in the order given.
        JSONObject o = new JSONObject(true);
        // Stopping at i + 1 drops a trailing unpaired value: five arguments make two pairs.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /** Waits for the list to show {@code text}, taps that row and returns the screen's result. */
    private static Intent pick(Activity screen, ListView list, String text) {
        waitUntil(() -> position(list, text) >= 0);
        int position = position(list, text);
        // The click passes the row's view, its position and the position as id, and must finish
        // the screen with a result.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    private static int position(ListView list, String text) {
        // A missing adapter or no match gives -1. Items that are not CityInfoBean are read as
        // ServiceProviderBean.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String name = item instanceof CityInfoBean ? ((CityInfoBean) item).city : ((ServiceProviderBean) item).operatorName;
            if (text.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The driver's latest submission of a document, as the server keeps it. */
    JSONObject latest(String doc) {
        JSONObject last = null;
        // Rows are scanned in table order, so the last matching row for the document wins.
        for (JSONObject row : server.state.rows("authDocs", "driverId", driver.id)) {
            last = doc.equals(row.getString("doc")) ? row : last;
        }
        // Fails with the document's name when it was never submitted.
        assertNotNull(doc + " not submitted", last);
        return last;
    }

    /** True when the server stores a file under this path. */
    boolean stored(String path) {
        return !server.state.rows("files", "path", path).isEmpty();
    }
}
