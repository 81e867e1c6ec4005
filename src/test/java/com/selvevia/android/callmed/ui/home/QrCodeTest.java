/*
 * Drives the driver's QR flows against the stub server. These are the ride code passengers scan,
 * the order the driver places for a passenger with its riders and pay code, the driver's card, and
 * ticket checking both ways. Passenger actions go straight through QrRoutes on server.state while
 * holding its lock, and outcomes are read back from the qrRequests and orders tables. QR images on
 * screen are decoded with ZXing, so each check sees the text a phone camera would read. Most tests
 * start from approvedHome, which waits for the home screen's authPassed field before tapping
 * anything.
 */
package com.selvevia.android.callmed.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.push.PushHarness;
import com.selvevia.android.callmed.ui.core.trip.MyTripActivity;
import com.selvevia.android.callmed.ui.mine.account.QrCodeActivity;
import com.selvevia.android.callmed.ui.mine.basic.UserInfoActivity;
import com.selvevia.android.callmed.ui.mine.basic.UserPersonalActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.QrRoutes;

/** The driver's QR codes, the passengers who scan them, and the tickets he checks. */
public class QrCodeTest extends PushHarness {

    /** A passenger scans the ride code the driver shows; the driver confirms him from the list. */
    @Test
    public void rideCodeServesPassenger() throws Exception {
        MainActivity main = approvedHome();
        main.findViewById(R.id.tv_qrcode_by_create_order).performClick();
        QrCodeByCreateOrderActivity screen = follow(QrCodeByCreateOrderActivity.class);
        String code = decode(screen.findViewById(R.id.iv_qrcode));
        // The decoded code is passed as the assertion message so a failure shows what was read;
        // driverId=10001 is the logged-in driver.
        assertTrue(code, code.endsWith("?driverId=10001"));
        // help false makes a ride request for this code screen; its answer is stored on a type 401
        // row.
        scanned(code, "30001", false);
        RecyclerView waiting = screen.findViewById(R.id.rv_wait_order);
        await(() -> waiting.getChildCount() == 1);
        assertEquals("13700000009", ((TextView) waiting.getChildAt(0).findViewById(R.id.tv_order_phone)).getText().toString());
        waiting.getChildAt(0).findViewById(R.id.tv_order_action).performClick();
        // Confirming writes the answer "confirmed" onto the passenger's latest type 401 row.
        await(() -> "confirmed".equals(request("30001", 401).getString("answer")));
        await(() -> waiting.getAdapter().getItemCount() == 0);
    }

    /**
     * A passenger asks the driver to order for him; the home screen's popup opens the helper
     * order, the driver adds him as a rider and sends the order; the passenger pays its code and
     * the driver sees it paid.
     */
    @Test
    public void placeOrderForPassenger() throws Exception {
        MainActivity main = approvedHome();
        // help true makes a request to order for the passenger; it shows in the home screen's
        // QrCodeOrderDialog, and its answer lands on a type 402 row.
        scanned("http://qr.example/scandrivercode/qr?driverId=10001", "30001", true);
        RecyclerView asking = dialog(main, "QrCodeOrderDialog").findViewById(R.id.rv_help_order);
        await(() -> asking.getChildCount() == 1);
        asking.getChildAt(0).findViewById(R.id.tv_order_action).performClick();
        // The passenger's id travels to the helper order in the memberShipId extra.
        Intent helper = started(HelperOrderActivity.class);
        assertEquals("30001", helper.getStringExtra("memberShipId"));
        assertEquals("confirmed", request("30001", 402).getString("answer"));
        // The activity is built from the captured intent, so it gets the same extras the dialog
        // sent.
        HelperOrderActivity order = open(HelperOrderActivity.class, helper);
        // Both fields are filled from the route data the screen loads, so they are awaited
        // together.
        await(() -> "北京站东广场".equals(text(order, R.id.tv_start_location)) && "07:00-21:00".equals(text(order, R.id.tv_time)));

        order.findViewById(R.id.tv_add_passenger_all).performClick();
        AddPassengerActivity add = follow(AddPassengerActivity.class);
        ((EditText) add.findViewById(R.id.et_adult_name)).setText("李娜");
        ((EditText) add.findViewById(R.id.et_adult_card)).setText("110101199203030022");
        ((EditText) add.findViewById(R.id.et_adult_phone)).setText("13700000009");
        add.findViewById(R.id.btn_save).performClick();
        await(add::isFinishing);
        assertEquals("已选1人", text(order, R.id.tv_passenger_num));

        order.findViewById(R.id.tv_to_pay).performClick();
        HelperOrderWaitPayActivity waiting = follow(HelperOrderWaitPayActivity.class);
        // One full-fare rider on this route is priced at 60.00.
        assertEquals("60.00¥", text(waiting, R.id.tv_price));
        // The greedy (?s).* runs across line breaks up to the last "orderId=", leaving only the id
        // after it.
        String orderId = decode(waiting.findViewById(R.id.iv_qrcode)).replaceFirst("(?s).*orderId=", "");
        // State 0 before payment; it must read 3 once the passenger has paid.
        assertEquals(0, row(orderId).getIntValue("state"));
        synchronized (server.state) {
            // The passenger's payment; assertTrue stops the test at once if the route does not
            // accept it.
            assertTrue(QrRoutes.pay(server.state, orderId));
        }
        // The paid screen is reached with no tap, only from the payment on the server.
        HelperOrderSuccessActivity paid = follow(HelperOrderSuccessActivity.class);
        assertEquals("李娜(全价)", text(paid, R.id.tv_passenger_name));
        assertTrue(waiting.isFinishing() && order.isFinishing());
        assertEquals(3, row(orderId).getIntValue("state"));
    }

    /** The driver scans a passenger's ticket; it is checked and its riders shown, and he goes on to his trips. */
    @Test
    public void checkTicketByScanning() {
        // A paid order with two riders that this driver will scan.
        ticketOrder("HC900001", "30002");
        ScanQrCodeActivity scan = scanner();
        // The frame is blank because onFrame is handed the decoded text directly; the text is the
        // ticket's JSON payload.
        scan.getCameraScan().onFrame(frame(), "{\"scanQr\":\"ticket\",\"orderNo\":\"HC900001\"}");
        // The result dialog is found by its fragment tag, "Success" here and "fail" in refusal().
        Dialog checked = dialog(scan, "Success");
        assertEquals("乘车人(2)", ((TextView) checked.findViewById(R.id.tv_number)).getText().toString());
        // The adult shows by name and the child by childrenName; halfFare 1 shows as full fare and
        // 2 as half fare.
        assertEquals("王强(全价)、王小宝(半价)", ((TextView) checked.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(row("HC900001").getBooleanValue("ticketChecked"));
        checked.findViewById(R.id.btn_certain).performClick();
        scan.findViewById(R.id.tv_trip).performClick();
        started(MyTripActivity.class);
    }

    /** A passenger scans the driver's check-ticket code; the driver confirms his ticket from the list. */
    @Test
    public void passengerChecksInWithDriverCode() throws Exception {
        ticketOrder("HC900002", "30002");
        ScanQrCodeActivity scan = scanner();
        // Switches from scanning to showing the driver's own check-ticket code.
        scan.findViewById(R.id.tv_mine_code).performClick();
        QrCodeByCheckTicketActivity mine = follow(QrCodeByCheckTicketActivity.class);
        // The passenger scanning that code makes a type 403 request, confirmed below.
        scanned(decode(mine.findViewById(R.id.iv_qrcode)), "30002", false);
        RecyclerView checking = mine.findViewById(R.id.rv_order_check);
        await(() -> checking.getChildCount() == 1);
        assertEquals("13700000010", ((TextView) checking.getChildAt(0).findViewById(R.id.tv_order_phone)).getText().toString());
        checking.getChildAt(0).findViewById(R.id.tv_order_action).performClick();
        await(() -> "confirmed".equals(request("30002", 403).getString("answer")));
        // Confirming from the list marks the ticket checked, just as the scanner does.
        assertTrue(row("HC900002").getBooleanValue("ticketChecked"));
        await(() -> checking.getAdapter().getItemCount() == 0);
    }

    /** The profile's QR row shows the driver's card, the code the server gives him. */
    @Test
    public void driverQrCard() throws Exception {
        MainActivity main = approvedHome();
        main.findViewById(R.id.left_view).performClick();
        follow(UserPersonalActivity.class).findViewById(R.id.ll_info).performClick();
        RecyclerView rows = follow(UserInfoActivity.class).findViewById(R.id.recyclerview);
        // Row 1 of the profile list must be the QR code row before it is tapped.
        assertEquals(app().getString(R.string.qrcode), left(rows, 1));
        item(rows, 1).performClick();
        QrCodeActivity card = follow(QrCodeActivity.class);
        // The card's code is the SERVER system property followed by the mini-program path and this
        // driver's id.
        assertEquals(System.getProperty("SERVER") + "wechat/program/scandrivercode/qr?driverId=10001", decode(card.findViewById(R.id.qrcode_iv)));
    }

    /** A passenger's repeated request is listed once; the driver declines one with its cancel button, and one he leaves unanswered is declined when its countdown ends. */
    @Test
    public void requestsDeclinedOrLapsed() throws Exception {
        MainActivity main = approvedHome();
        main.findViewById(R.id.tv_qrcode_by_create_order).performClick();
        QrCodeByCreateOrderActivity screen = follow(QrCodeByCreateOrderActivity.class);
        String code = decode(screen.findViewById(R.id.iv_qrcode));
        RecyclerView waiting = screen.findViewById(R.id.rv_wait_order);
        scanned(code, "30001", false);
        await(() -> waiting.getChildCount() == 1);
        // The same passenger scans again; the list must still hold only one row for them.
        scanned(code, "30001", false);
        scanned(code, "30002", false);
        // Passenger 30002 adds the second row.
        await(() -> waiting.getChildCount() == 2);
        // Row 0 is passenger 30001's request, so cancelling it declines that one.
        waiting.getChildAt(0).findViewById(R.id.tv_order_cancel).performClick();
        await(() -> "declined".equals(request("30001", 401).getString("answer")) && waiting.getAdapter().getItemCount() == 1);
        // Only passenger 30002's phone is left.
        assertEquals("13700000010", ((TextView) waiting.getChildAt(0).findViewById(R.id.tv_order_phone)).getText().toString());
        // TIMEOUT is in seconds, so settle is given milliseconds; past it the unanswered request
        // is declined.
        settle(QrRoutes.TIMEOUT * 1000L);
        await(() -> "declined".equals(request("30002", 401).getString("answer")) && waiting.getAdapter().getItemCount() == 0);
    }

    /** The scanner refuses a code that is no ticket, a ticket checked before and another driver's ticket, and reads on after each. */
    @Test
    public void scanRefusals() {
        ticketOrder("HC900003", "30002");
        ticketOrder("HC900004", "30001");
        synchronized (server.state) {
            row("HC900003").put("ticketChecked", true);
            row("HC900004").put("driverId", "10002");
        }
        ScanQrCodeActivity scan = scanner();
        // A plain URL is not the ticket JSON, so it is refused as an invalid code.
        assertEquals("无效的二维码", refusal(scan, "http://qr.example/pay?orderNo=HC900004"));
        assertEquals("该乘车码已验过", refusal(scan, "{\"scanQr\":\"ticket\",\"orderNo\":\"HC900003\"}"));
        // HC900004 was reassigned to driver 10002 above, so it is not this car's order.
        assertEquals("非本车订单", refusal(scan, "{\"scanQr\":\"ticket\",\"orderNo\":\"HC900004\"}"));
    }

    /**
     * The helper order's rules: another end county shows with its end points and run time; a child
     * rides at half fare with an adult on the order as guardian, never alone; a rider can be taken
     * off again.
     */
    @Test
    public void helperOrderRules() {
        approvedHome();
        // Opened directly with a passenger id, without any scan.
        HelperOrderActivity order = open(HelperOrderActivity.class, new Intent(app(), HelperOrderActivity.class).putExtra("memberShipId", "30001"));
        RecyclerView counties = order.findViewById(R.id.rv_end_county);
        RecyclerView points = order.findViewById(R.id.rv_location);
        // The first end county starts selected, with two end points.
        await(() -> counties.getChildCount() == 2 && points.getChildCount() == 2);
        // Choosing the second county reloads its points and hours: one point, 06:30-22:30.
        counties.getChildAt(1).performClick();
        await(() -> points.getChildCount() == 1 && "06:30-22:30".equals(text(order, R.id.tv_time)));
        assertEquals("东城区-通州区", text(order, R.id.tv_location));

        addAdult(order);
        // A half-fare rider; the adult added just before is on the order to act as guardian.
        AddPassengerActivity child = addRider(order, R.id.tv_add_passenger_half);
        child.findViewById(R.id.ll_children).performClick();
        ((EditText) child.findViewById(R.id.et_children_name)).setText("李小宝");
        child.findViewById(R.id.btn_save).performClick();
        await(child::isFinishing);

        RecyclerView riders = order.findViewById(R.id.rv_passenger);
        await(() -> riders.getChildCount() == 2);
        // Row 0 is the adult, so removing it leaves the child alone and paying is refused with a
        // toast.
        riders.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertEquals("已选1人", text(order, R.id.tv_passenger_num));
        order.findViewById(R.id.tv_to_pay).performClick();
        assertEquals("儿童乘客不可单独乘车", toast());

        AddPassengerActivity adult = addRider(order, R.id.tv_add_passenger_all);
        ((EditText) adult.findViewById(R.id.et_adult_name)).setText("李娜");
        ((EditText) adult.findViewById(R.id.et_adult_card)).setText("110101199203030022");
        ((EditText) adult.findViewById(R.id.et_adult_phone)).setText("13700000009");
        adult.findViewById(R.id.btn_save).performClick();
        await(() -> riders.getChildCount() == 2);
        order.findViewById(R.id.tv_to_pay).performClick();
        HelperOrderWaitPayActivity waiting = follow(HelperOrderWaitPayActivity.class);
        // With the child at half fare and an adult at full fare on this route, the total is 57.00;
        // the child is listed first.
        assertEquals("57.00¥", text(waiting, R.id.tv_price));
        assertEquals("李小宝(半价)、李娜(全价)", text(waiting, R.id.tv_passenger_name));
    }

    /** A child's guardian: the driver opens the typed-guardian inputs, then picks the adult on the order after all, and saves. */
    @Test
    public void childGuardianPickedAfterOpeningTheInputs() {
        approvedHome();
        HelperOrderActivity order = open(HelperOrderActivity.class, new Intent(app(), HelperOrderActivity.class).putExtra("memberShipId", "30001"));
        addAdult(order);

        AddPassengerActivity child = addRider(order, R.id.tv_add_passenger_half);
        child.findViewById(R.id.ll_children).performClick();
        android.view.ViewGroup chips = child.findViewById(R.id.flow_layout);
        // Chip 1 opens the inputs for a typed guardian, which are left empty.
        chips.getChildAt(1).performClick();
        ((EditText) child.findViewById(R.id.et_children_name)).setText("李小宝");
        // With those inputs empty, saving stays disabled.
        org.junit.Assert.assertFalse(child.findViewById(R.id.btn_save).isEnabled());
        // Picking chip 0, the adult on the order, enables saving again.
        chips.getChildAt(0).performClick();
        assertTrue(child.findViewById(R.id.btn_save).isEnabled());
        child.findViewById(R.id.btn_save).performClick();
        await(child::isFinishing);
        await(() -> "已选2人".equals(text(order, R.id.tv_passenger_num)));
    }

    /**
     * Adds a full-fare adult and waits for the add screen to close, so later steps see the rider
     * on the order.
     */
    private void addAdult(HelperOrderActivity order) {
        AddPassengerActivity adult = addRider(order, R.id.tv_add_passenger_all);
        ((EditText) adult.findViewById(R.id.et_adult_name)).setText("李娜");
        ((EditText) adult.findViewById(R.id.et_adult_card)).setText("110101199203030022");
        ((EditText) adult.findViewById(R.id.et_adult_phone)).setText("13700000009");
        adult.findViewById(R.id.btn_save).performClick();
        await(adult::isFinishing);
    }

    private AddPassengerActivity addRider(HelperOrderActivity order, int button) {
        order.findViewById(button).performClick();
        return follow(AddPassengerActivity.class);
    }

    /** Scans a code that is refused: the message shown, the refusal closed. */
    private String refusal(ScanQrCodeActivity scan, String text) {
        scan.getCameraScan().onFrame(frame(), text);
        // The refusal dialog is found by its "fail" tag.
        Dialog refused = dialog(scan, "fail");
        String message = ((TextView) refused.findViewById(R.id.tv_message)).getText().toString();
        refused.findViewById(R.id.btn_certain).performClick();
        // Waits for the dialog to go, so the next refusal is not read from the old one.
        await(() -> scan.getSupportFragmentManager().findFragmentByTag("fail") == null);
        return message;
    }

    /** The scanner, opened from the home screen with the camera allowed. */
    private ScanQrCodeActivity scanner() {
        // Camera permission is granted before the scanner opens.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = approvedHome();
        main.findViewById(R.id.tv_scan_qrcode).performClick();
        return follow(ScanQrCodeActivity.class);
    }

    private static Bitmap frame() {
        return Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
    }

    /** A paid line order of the driver's, for the passenger, with a full-fare and a half-fare rider. */
    private void ticketOrder(String orderNo, String passengerId) {
        synchronized (server.state) {
            // The true argument keeps the keys in insertion order.
            JSONObject order = new JSONObject(true);
            order.put("orderId", orderNo);
            order.put("orderNo", orderNo);
            order.put("driverId", "10001");
            order.put("type", 20);
            order.put("state", 3);
            order.put("membershipId", passengerId);
            order.put("startLocation", "北京站东广场");
            order.put("endLocation", "通州万达广场");
            // carPoolNum 2 matches the two riders listed below.
            order.put("carPoolNum", 2);
            order.put("orderMemberContactList", JSON.parseArray("[{\"id\":\"1\",\"name\":\"王强\",\"ridingType\":\"adult\",\"halfFare\":1},"
                    + "{\"id\":\"2\",\"childrenName\":\"王小宝\",\"ridingType\":\"children\",\"halfFare\":2}]"));
            server.state.table("orders").add(order);
        }
    }

    private MainActivity approvedHome() {
        MainActivity main = online();
        // Reads the private field by reflection and polls until it is true.
        await(() -> ReflectionHelpers.<Boolean>getField(main, "authPassed"));
        return main;
    }

    private void scanned(String code, String passengerId, boolean help) {
        synchronized (server.state) {
            assertTrue(QrRoutes.passengerScanned(server.state, code, passengerId, help));
        }
    }

    /**
     * Returns the passenger's last row of that type in table order, or an empty object if none
     * exists, so getString gives null and await keeps polling instead of failing.
     */
    private JSONObject request(String passengerId, int type) {
        synchronized (server.state) {
            JSONObject latest = new JSONObject();
            for (JSONObject row : server.state.rows("qrRequests", "passengerId", passengerId)) {
                if (row.getIntValue("type") == type) {
                    latest = row;
                }
            }
            return latest;
        }
    }

    /** The text of the QR code an image view shows, read as a passenger's phone reads it. */
    static String decode(ImageView view) throws Exception {
        // The image may be set after the screen opens, so this waits for a bitmap before reading
        // it.
        waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // QRCodeReader throws if no code is found, which is why this method declares Exception.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
