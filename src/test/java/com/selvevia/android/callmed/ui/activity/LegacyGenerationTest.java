package com.selvevia.android.callmed.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.Base;
import com.selvevia.android.callmed.bean.BitmapInfo;
import com.selvevia.android.callmed.bean.Car;
import com.selvevia.android.callmed.bean.Driver;
import com.selvevia.android.callmed.bean.Order;
import com.selvevia.android.callmed.service.PushIntentService;
import com.selvevia.android.callmed.service.ReportLocationService;
import com.selvevia.android.callmed.util.ServerAPI;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older generation's jobs, each through its screen or service started as Android
 * starts it, against the stand-in server.
 */
public class LegacyGenerationTest extends AppHarness {

    @Before
    public void noOneLoggedIn() {
        // a fresh process: nobody logged in, no order on screen
        CallMeDApplication.base = new Base();
        CallMeDApplication.base.driver = new Driver();
        CallMeDApplication.base.driver.car = new Car();
        CallMeDApplication.currentOrder = null;
        CallMeDApplication.runningOrders.clear();
        CallMeDApplication.onMainScreen = false;
        CallMeDApplication.grabbing = false;
        CallMeDApplication.fireGrabNotification = false;
    }

    /** 106: a code sent by SMS logs the driver in and opens the main screen. */
    @Test
    public void loginBySmsCode() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_name)).setText(PHONE);
        activity.findViewById(R.id.authcode).performClick();
        waitUntil(() -> server.state.lastSmsCode(PHONE) != null);
        ((EditText) activity.findViewById(R.id.passwd)).setText(server.state.lastSmsCode(PHONE));
        activity.findViewById(R.id.commit).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(MainTabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.state.accountByPhone(PHONE), server.state.accountByToken(CallMeDApplication.base.token));
    }

    /** 107: a new phone registers with its SMS code, photographs a document with the camera and uploads it. */
    @Test
    public void registrationUploadsDocumentPhoto() throws Exception {
        String phone = "13911112222";
        assertEquals(1, ServerAPI.dAuthcode(phone).status);
        assertEquals(1, ServerAPI.dLogin(phone, server.state.lastSmsCode(phone)).status);
        assertEquals("", CallMeDApplication.base.driver.realName);
        UploadPicsActivity activity = Robolectric.buildActivity(UploadPicsActivity.class).setup().get();
        activity.findViewById(R.id.commit).performClick();
        assertEquals("请选择证件图片!", ShadowToast.getTextOfLatestToast());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        GridView grid = activity.findViewById(R.id.pic_grid);
        grid.performItemClick(null, 0, 0);
        LoadImageActivity pictures = follow(LoadImageActivity.class);
        ((GridView) pictures.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // the camera writes the photo through the URI it is handed
        Intent camera = started(null);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        try (OutputStream out = app().getContentResolver().openOutputStream(output)) {
            out.write(jpeg);
        }
        choose(activity, new File(app().getExternalCacheDir(), output.getLastPathSegment()));
        // a tap as the screen takes it: refused while the button is disabled
        shadowOf((View) activity.findViewById(R.id.commit)).checkedPerformClick();
        waitUntil(activity::isFinishing);
        try (InputStream in = new URL(server.baseUrl() + "getDPicture?type=1&id=" + CallMeDApplication.base.id).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    /** 107: a driver who replaces only the driving licence photo has it stored as the licence. */
    @Test
    public void replacedLicenceIsStoredAsLicence() throws Exception {
        synchronized (server.state) {
            server.state.rows("legacyDrivers", "id", "10001").get(0).put("passed", false);
        }
        login();
        DriverDetailActivity activity = Robolectric.buildActivity(DriverDetailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.carRegCity)).setText("北京");
        ((GridView) activity.findViewById(R.id.pic_grid)).performItemClick(null, 2, 2);
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 4, 5, 6, (byte) 0xFF, (byte) 0xD9};
        File licence = new File(app().getCacheDir(), "licence.jpg");
        java.nio.file.Files.write(licence.toPath(), jpeg);
        choose(activity, licence);
        activity.findViewById(R.id.commit).performClick();
        waitUntil(activity::isFinishing);
        try (InputStream in = new URL(server.baseUrl() + "getDPicture?type=3&id=" + CallMeDApplication.base.id).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    /** 107: a driver who opens a second document slot and backs out of the picker can still upload the first photo. */
    @Test
    public void backingOutOfThePickerKeepsTheUploadPossible() throws Exception {
        String phone = "13911114444";
        assertEquals(1, ServerAPI.dAuthcode(phone).status);
        assertEquals(1, ServerAPI.dLogin(phone, server.state.lastSmsCode(phone)).status);
        UploadPicsActivity activity = Robolectric.buildActivity(UploadPicsActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.pic_grid);
        grid.performItemClick(null, 0, 0);
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 7, 8, 9, (byte) 0xFF, (byte) 0xD9};
        File front = new File(app().getCacheDir(), "front.jpg");
        java.nio.file.Files.write(front.toPath(), jpeg);
        choose(activity, front);
        // the second slot's picker is left with back, choosing nothing
        grid.performItemClick(null, 1, 1);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_CANCELED, null);
        settle(0);
        // a finger tap, which a view that is not clickable ignores
        View commit = activity.findViewById(R.id.commit);
        long now = android.os.SystemClock.uptimeMillis();
        commit.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        commit.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        waitUntil(activity::isFinishing);
        try (InputStream in = new URL(server.baseUrl() + "getDPicture?type=1&id=" + CallMeDApplication.base.id).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    /** 108: the driver goes on duty for freight, then off again. */
    @Test
    public void onAndOffDutyPerBusiness() throws Exception {
        login();
        WorkActivity activity = Robolectric.buildActivity(WorkActivity.class).setup().get();
        TextView freight = activity.findViewById(R.id.var_work);
        freight.performClick();
        waitUntil(() -> driverRow().getBooleanValue("ready"));
        assertEquals(3, driverRow().getIntValue("type"));
        waitUntil(() -> activity.getString(R.string.rest).contentEquals(freight.getText()));
        freight.performClick();
        waitUntil(() -> !driverRow().getBooleanValue("ready"));
    }

    /** 108: on duty for freight, a duty screen opened afresh offers the freight button as going off duty. */
    @Test
    public void freightDutyShownOnANewScreen() throws Exception {
        login();
        WorkActivity first = Robolectric.buildActivity(WorkActivity.class).setup().get();
        TextView freight = first.findViewById(R.id.var_work);
        freight.performClick();
        waitUntil(() -> first.getString(R.string.rest).contentEquals(freight.getText()));
        WorkActivity again = Robolectric.buildActivity(WorkActivity.class).setup().get();
        assertEquals(again.getString(R.string.rest), ((TextView) again.findViewById(R.id.var_work)).getText().toString());
    }

    /** 109: a pushed order pops up on the main screen; grabbing it assigns it to the driver. */
    @Test
    public void grabPushedOrder() throws Exception {
        login();
        MainTabActivity.splashed = true;
        Robolectric.buildActivity(MainTabActivity.class, new Intent(app(), MainTabActivity.class).putExtra("sign", "1")).setup();
        push(1, "80002");
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ok_btn).performClick();
        waitUntil(() -> "10001".equals(orderRow("80002").getString("driverId")));
        assertEquals(3, orderRow("80002").getIntValue("state"));
    }

    /** 110: the VIP tab lists the driver's orders; arriving at the start moves the order on. */
    @Test
    public void orderListAndArrival() throws Exception {
        login();
        Robolectric.buildActivity(HomeActivity.class).setup();
        ListView list = HomeActivity.mAppSectionsPagerAdapter.getFragment(0).getView().findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("80001", ((Order) list.getAdapter().getItem(0)).orderId);
        list.getAdapter().getView(0, null, list).findViewById(R.id.action).performClick();
        waitUntil(() -> orderRow("80001").getIntValue("state") == 4);
    }

    /** 111: the bill is calculated for the trip and ending the order adds the parking fee. */
    @Test
    public void fareAndEndOfOrder() throws Exception {
        startTrip();
        ServiceDetailActivity activity = endOfTrip();
        ((EditText) activity.findViewById(R.id.tingche)).setText("5");
        activity.findViewById(R.id.tv_commit).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(6, orderRow("80001").getIntValue("state"));
        assertEquals("18.00", orderRow("80001").getString("actFee"));
    }

    /** 111: the running trip stays tracked until the server has ended it; a send that only renews the session does not end it. */
    @Test
    public void tripStaysTrackedUntilTheServerEndsIt() throws Exception {
        startTrip();
        Robolectric.buildService(ReportLocationService.class).create();
        waitUntil(() -> CallMeDApplication.runningOrders.containsKey("80001"));
        ServiceDetailActivity activity = endOfTrip();
        // the session ran out during the trip: the first send renews it and the screen stays
        String expired = CallMeDApplication.base.token;
        server.state.closeSession(expired);
        View commit = activity.findViewById(R.id.tv_commit);
        commit.performClick();
        waitUntil(() -> commit.isEnabled() && !expired.equals(CallMeDApplication.base.token));
        assertEquals(5, orderRow("80001").getIntValue("state"));
        assertTrue(CallMeDApplication.runningOrders.containsKey("80001"));
        commit.performClick();
        waitUntil(activity::isFinishing);
        assertEquals(6, orderRow("80001").getIntValue("state"));
        assertFalse(CallMeDApplication.runningOrders.containsKey("80001"));
    }

    /** 112: the account screen shows the balance and sends the driver's introducer. */
    @Test
    public void accountBalanceAndIntroducer() throws Exception {
        login();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.cmmoney);
        waitUntil(() -> "1288.00".contentEquals(balance.getText()));
        ((EditText) activity.findViewById(R.id.introducer)).setText("13900000008");
        activity.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> "13900000008".equals(driverRow().getString("attribute1")));
    }

    /** 112: when the session has run out, the income and message lists log in again and show their first page. */
    @Test
    public void listsShowTheirFirstPageAfterANewLogin() throws Exception {
        login();
        // the account screen has read the driver's account, as it does before it opens the income list
        assertEquals(1, ServerAPI.dAccount().status);
        server.state.closeSession(CallMeDApplication.base.token);
        ListView incomes = Robolectric.buildActivity(MyIncomeDetailActivity.class).setup().get().findViewById(R.id.list);
        waitUntil(() -> incomes.getAdapter() != null && incomes.getAdapter().getCount() == 1);
        server.state.closeSession(CallMeDApplication.base.token);
        ListView messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get().findViewById(R.id.list);
        waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == 2);
    }

    /** 112: a driver who leaves the help screen before the version check answers gets no upgrade dialog. */
    @Test
    public void versionAnswerAfterLeavingHelpOpensNoDialog() throws Exception {
        login();
        JSONObject newer = new JSONObject();
        newer.put("version", "3.9.0");
        newer.put("description", "新版本");
        newer.put("url", "static/app/callmed.apk");
        server.state.table("legacyVersions").add(newer);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.tv_upgrade_info).performClick();
        help.findViewById(R.id.tv_bar_left).performClick();
        waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        pause(200);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** 112: a driver whose stored bank details lack the province can fill it in and send them. */
    @Test
    public void bankDetailsWithoutProvinceCanBeCompleted() throws Exception {
        synchronized (server.state) {
            server.state.rows("legacyDrivers", "id", "10001").get(0).put("bankProv", "");
        }
        login();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        View send = activity.findViewById(R.id.bank_sure);
        assertEquals(View.VISIBLE, send.getVisibility());
        ((EditText) activity.findViewById(R.id.bankProv)).setText("河北");
        send.performClick();
        waitUntil(() -> "河北".equals(driverRow().getString("bankProv")));
    }

    /** 113: the location service reports a fix; a pushed order is read into the current order. */
    @Test
    public void locationReportAndPushParsing() throws Exception {
        login();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildService(ReportLocationService.class).create();
        deviceAt(39.95, 116.40);
        waitUntil(() -> driverRow().getDoubleValue("latitude") == 39.95);
        push(1, "80002");
        assertEquals("80002", CallMeDApplication.currentOrder.orderId);
        assertEquals("西单", CallMeDApplication.currentOrder.sLocation);
        assertEquals("陈女士", CallMeDApplication.currentOrder.customer.realName);
    }

    /** A wrong SMS code and an unapproved driver going on duty are refused with the server's reason. */
    @Test
    public void refusalsAreShownAndChangeNothing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText(PHONE);
        ((EditText) login.findViewById(R.id.passwd)).setText("000000");
        login.findViewById(R.id.commit).performClick();
        waitUntil(() -> "手机号或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        String phone = "13911113333";
        ServerAPI.dAuthcode(phone);
        CallMeDApplication.base.phone = phone;
        CallMeDApplication.base.passwd = server.state.lastSmsCode(phone);
        assertEquals(1, ServerAPI.dLogin(phone, CallMeDApplication.base.passwd).status);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        work.findViewById(R.id.var_work).performClick();
        waitUntil(() -> "您好,审核未通过，暂不能出车".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state) {
            assertFalse(server.state.rows("legacyDrivers", "id", String.valueOf(CallMeDApplication.base.id)).get(0).getBooleanValue("ready"));
        }
    }

    /** When the session has expired, the location report logs in again and is sent once more. */
    @Test
    public void expiredSessionIsRenewedAndTheReportResent() throws Exception {
        login();
        String expired = CallMeDApplication.base.token;
        server.state.closeSession(expired);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildService(ReportLocationService.class).create();
        deviceAt(39.91, 116.39);
        waitUntil(() -> driverRow().getDoubleValue("latitude") == 39.91);
        assertNotEquals(expired, CallMeDApplication.base.token);
    }

    /** Logs the seeded driver in through the app's ServerAPI and keeps the credentials, as LoginActivity does. */
    /** What the picture picker broadcasts when the driver has chosen the photo. */
    private static void choose(android.app.Activity activity, File photo) {
        BitmapInfo picked = new BitmapInfo();
        picked.setZoomPath(photo.getPath());
        ArrayList<BitmapInfo> selected = new ArrayList<>();
        selected.add(picked);
        activity.sendBroadcast(new Intent(activity.getString(R.string.broadcast_action)).putExtra("selectList", selected));
        settle(0);
    }

    /** The logged-in driver has reached order 80001's passenger and started the trip. */
    private void startTrip() throws Exception {
        login();
        Order order = new Order();
        order.orderId = "80001";
        assertEquals(1, ServerAPI.reachOrder(order).status);
        assertEquals(1, ServerAPI.startOrder(order).status);
    }

    /** Order 80001's end screen with the driver at the destination, once it shows the bill. */
    private ServiceDetailActivity endOfTrip() {
        CallMeDApplication.base.latitude = 39.9087;
        CallMeDApplication.base.longitude = 116.4605;
        Intent intent = new Intent(app(), ServiceDetailActivity.class).putExtra("orderId", "80001").putExtra("type", 1);
        ServiceDetailActivity activity = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.total);
        waitUntil(() -> "13.00元".contentEquals(total.getText()));
        return activity;
    }

    private void login() {
        assertEquals(1, ServerAPI.dLogin(PHONE, PASSWORD).status);
        CallMeDApplication.base.phone = PHONE;
        CallMeDApplication.base.passwd = PASSWORD;
    }

    /** A push of the server's order as Getui hands it to the app's push service. */
    private void push(int type, String orderId) throws Exception {
        JSONObject row = orderRow(orderId);
        JSONObject payload = new JSONObject();
        payload.put("type", type);
        payload.put("id", Long.parseLong(orderId));
        payload.put("ts", System.currentTimeMillis());
        payload.put("oType", row.getIntValue("type"));
        payload.put("sLocation", row.getString("slocation"));
        payload.put("eLocation", row.getString("elocation"));
        payload.put("sLatitude", row.getString("slatitude"));
        payload.put("sLongitude", row.getString("slongitude"));
        payload.put("eLatitude", row.getString("elatitude"));
        payload.put("eLongitude", row.getString("elongitude"));
        payload.put("fee", row.getString("fee"));
        payload.put("memberId", row.getString("memberId"));
        payload.put("memberName", row.getString("mRealName"));
        payload.put("phoneNo", row.getString("mPhoneNo"));
        Intent intent = new Intent(app(), PushIntentService.class).putExtra("payload", payload.toJSONString().getBytes("UTF-8"));
        Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
        settle(0);
    }

    private JSONObject driverRow() {
        synchronized (server.state) {
            return server.state.rows("legacyDrivers", "id", "10001").get(0).clone();
        }
    }

    private JSONObject orderRow(String id) {
        synchronized (server.state) {
            return server.state.rows("legacyOrders", "id", id).get(0).clone();
        }
    }
}
