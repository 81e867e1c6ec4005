/*
 * Drives the personal centre and the screens its rows open, under Robolectric, against the harness
 * server. Most tests reach the centre through the private centre() helper, which clicks the home
 * screen's avatar and waits until rows have loaded. A test then clicks a row, takes over the
 * activity that row starts, and compares what that screen shows or sends with the driver account
 * the server holds under PHONE. Row text arrives asynchronously, so the tests wait for the
 * expected values before they read rows or click them.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.evriza.base.constants.GlobalData;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.common.ChoosePositionActivity;
import com.selvevia.android.callmed.ui.common.LoadImageActivity;
import com.selvevia.android.callmed.ui.common.PoiItemAdapter;
import com.selvevia.android.callmed.ui.common.PoiSearchActivity;
import com.selvevia.android.callmed.ui.common.WebViewActivity;
import com.selvevia.android.callmed.ui.home.MainActivity;
import com.selvevia.android.callmed.ui.mine.account.CarInfoActivity;
import com.selvevia.android.callmed.ui.mine.account.HelpCenterActivity;
import com.selvevia.android.callmed.ui.mine.range.RangeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

import stubs.server.Account;

/** The personal centre and what it opens. */
public class ProfileTest extends AppHarness {

    /** The centre shows the server's details of the driver and, switched on, the activity centre row. */
    @Test
    public void personalCentre() {
        UserPersonalActivity centre = centre();
        RecyclerView rows = centre.findViewById(R.id.recyclerview);
        // The list only reaches eight rows once the activity centre row has been added, so
        // checking rows 5 and 6 any earlier would read a shorter list with different rows at those
        // positions.
        waitUntil(() -> "京A00001".equals(right(rows, 2)) && count(rows) == 8);
        assertEquals(app().getString(R.string.cc_dt_activity_activityCenter), left(rows, 5));
        assertEquals(app().getString(R.string.setting), left(rows, 6));
        assertEquals("张伟", ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());
    }

    /** A new avatar is uploaded and set, the home address chosen and kept, the service city shown with a call to change it. */
    @Test
    public void editProfile() throws Exception {
        UserPersonalActivity centre = centre();
        centre.findViewById(R.id.ll_info).performClick();
        UserInfoActivity info = follow(UserInfoActivity.class);
        RecyclerView rows = info.findViewById(R.id.recyclerview);
        // Row 2 holds the home address and row 3 the service city. Both come from the server, and
        // the clicks below only mean anything once these rows carry loaded values.
        waitUntil(() -> "北京市".equals(right(rows, 3)) && "望京SOHO".equals(right(rows, 2)));

        info.findViewById(R.id.activity_my_information_avatar_parent).performClick();
        // The avatar row opens a dialog, and its select-image entry starts LoadImageActivity.
        // picked receives that start intent and returns the photo file that is checked afterwards.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_select_image).performClick();
        File photo = picked(info, started(LoadImageActivity.class));
        Account driver = server.state.accountByPhone(PHONE);
        // iconURL stays null until the new avatar has been set, so waiting on it orders the checks
        // after the upload. The local value must equal the one the server stored in the profile.
        waitUntil(() -> GlobalData.getUser().iconURL != null);
        assertEquals(driver.profile.getString("iconURL"), GlobalData.getUser().iconURL);
        // The picked photo must be gone once the avatar is set.
        assertFalse(photo.exists());

        item(rows, 2).performClick();
        Intent choose = started(ChoosePositionActivity.class);
        // The position screen is opened with the very intent the app started. That lets its result
        // be routed back to info under the same request below.
        ChoosePositionActivity position = open(ChoosePositionActivity.class, choose);
        ListView pois = position.findViewById(R.id.poi_search_lv);
        // the search engine's answer (AMap's servers) for the typed words
        ((PoiItemAdapter) pois.getAdapter()).setItems(Collections.singletonList(
                new PoiItem("B0FFF", new LatLonPoint(39.9087, 116.4605), "国贸大厦", "建国门外大街1号")));
        ((PoiItemAdapter) pois.getAdapter()).notifyDataSetChanged();
        // Clicking the only item stores the home address on the server and finishes the screen.
        // The latitude is kept as the string "39.9087", not as a number.
        shadowOf(pois).performItemClick(0);
        waitUntil(position::isFinishing);
        assertEquals("国贸大厦", driver.profile.getJSONObject("homeAddress").getString("location"));
        assertEquals("39.9087", driver.profile.getJSONObject("homeAddress").getString("latitude"));
        // The two activities are separate Robolectric instances, so the position screen's result
        // code and intent are handed to info by hand. Row 2 only shows the new place after this.
        shadowOf(info).receiveResult(choose, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
        waitUntil(() -> "国贸大厦".equals(right(rows, 2)));
        // the address search screen (no starter in the app) opens with the address typed in
        PoiSearchActivity search = open(PoiSearchActivity.class, new Intent(app(), PoiSearchActivity.class).putExtra("addressPoi", "国贸大厦"));
        assertEquals("国贸大厦", ((TextView) search.findViewById(R.id.et_search)).getText().toString());

        // Row 3 is the service city. Its screen shows the city the centre listed, and confirming
        // the change dialog dials a tel: URI rather than sending a request.
        item(rows, 3).performClick();
        ChangeServiceCityActivity city = follow(ChangeServiceCityActivity.class);
        assertEquals("北京市", ((TextView) city.findViewById(R.id.register_city)).getText().toString());
        city.findViewById(R.id.btn_change_cities).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.calBack_tv_ok).performClick();
        assertEquals("tel:4000800000", dialled().getDataString());
    }

    /** The service areas of the driver's department are drawn, titled by the first. */
    @Test
    public void serviceArea() {
        loggedIn();
        RangeActivity range = open(RangeActivity.class, new Intent(app(), RangeActivity.class));
        TextView title = range.findViewById(R.id.middle_title);
        // The title is built from the first service area the server returns for the driver's
        // department. Drawing is asynchronous, hence the wait.
        waitUntil(() -> "北京市五环内服务范围".contentEquals(title.getText()));
    }

    /** The car row lists the plate and model of the driver's car. */
    @Test
    public void carInformation() {
        UserPersonalActivity centre = centre();
        RecyclerView rows = centre.findViewById(R.id.recyclerview);
        // The plate appearing in row 2 shows the rows are loaded before that row is clicked.
        waitUntil(() -> "京A00001".equals(right(rows, 2)));
        item(rows, 2).performClick();
        CarInfoActivity car = follow(CarInfoActivity.class);
        RecyclerView items = car.findViewById(R.id.recyclerview);
        // The car screen has two rows: the plate, then model and colour joined by a space.
        waitUntil(() -> count(items) == 2);
        assertEquals("京A00001", right(items, 0));
        assertEquals("大众帕萨特 白色", right(items, 1));
    }

    /** The help centre opens the server's service-centre page in the browser component. */
    @Test
    public void helpCentre() throws Exception {
        UserPersonalActivity centre = centre();
        RecyclerView rows = centre.findViewById(R.id.recyclerview);
        // No wait is needed here, because centre() already waited for more than three rows, so
        // index 3 exists.
        item(rows, 3).performClick();
        HelpCenterActivity help = follow(HelpCenterActivity.class);
        RecyclerView items = help.findViewById(R.id.recyclerview);
        item(items, 0).performClick();
        String url = browsed();
        // The URL is the SERVER system property with the path appended directly, so the property
        // must end with a slash.
        assertEquals(System.getProperty("SERVER") + "static/serviceCenter/index.html", url);
        assertTrue(page(url).contains("客服中心"));
    }

    /** The activity centre row opens the activity page with the driver's session. */
    @Test
    public void activityCentre() {
        UserPersonalActivity centre = centre();
        RecyclerView rows = centre.findViewById(R.id.recyclerview);
        // Row 5 exists only in the eight-row list, so the click must wait for that count.
        waitUntil(() -> count(rows) == 8);
        item(rows, 5).performClick();
        WebViewActivity web = follow(WebViewActivity.class);
        // The loaded URL carries the session token the server issued to this account, plus the
        // driver id as a query parameter.
        String token = server.state.tokenOf(server.state.accountByPhone(PHONE));
        assertEquals("https://s1.mobility.example/dt/?token=" + token + "&driverId=10001",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** The personal centre as the home screen's avatar opens it, with its rows. */
    private UserPersonalActivity centre() {
        // The avatar is the left_view of the home screen.
        MainActivity main = home();
        main.findViewById(R.id.left_view).performClick();
        UserPersonalActivity centre = follow(UserPersonalActivity.class);
        RecyclerView rows = centre.findViewById(R.id.recyclerview);
        // Waiting for more than three rows lets callers click rows 2 and 3 right away.
        waitUntil(() -> count(rows) > 3);
        return centre;
    }
}
