/*
 * Checks the face-record flow of the settings screen and going online by face. Opening settings
 * row 1 sends a GET for the driver's face record. Whether the driverFaces table holds a row for
 * the driver decides whether the app starts the liveness check or the result screen. The tests
 * build those activities by hand from the intents the app started, and let fifteen seconds pass
 * with settle so the check gives up. Each test runs logged in with camera permission granted.
 */
package com.selvevia.android.callmed.ui.mine.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.AppHarness;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.api.beans.MainInfoBean;
import com.selvevia.android.callmed.data.repository.CallmeRequests;
import com.selvevia.android.callmed.data.repository.DriverApi;
import com.selvevia.android.callmed.ui.setting.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.net.callback.ResultCallback;

/**
 * The driver's face: the settings row reads the face record from the server and opens the
 * liveness check, whose licence is refused off a device, so no face is ever taken.
 */
public class FaceJobTest extends AppHarness {

    @Before
    public void signIn() {
        loggedIn();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void faceRegistrationEndsInFailureWithoutLicence() {
        // No face row has been seeded, so the row starts registration, marked by the action extra
        // set to true.
        openFaceRow();
        Intent liveness = started(DFaceLivenessActivity.class);
        assertTrue(liveness.getBooleanExtra("action", false));
        DFaceLivenessActivity check = Robolectric.buildActivity(DFaceLivenessActivity.class, liveness).setup().get();
        // Fifteen seconds pass so the liveness check runs out and hands over to the result screen.
        settle(15_000);
        Intent result = started(DFaceResultActivity.class);
        assertFalse(result.getBooleanExtra("cert_result", true));
        DFaceResultActivity failed = Robolectric.buildActivity(DFaceResultActivity.class, result).setup().get();
        TextView retry = failed.findViewById(R.id.certBack);
        // The retry button reads recert and ends the result screen with RESULT_OK. Meanwhile the
        // liveness activity stays open, and no face was ever saved on the server.
        assertEquals(failed.getString(R.string.recert), retry.getText().toString());
        retry.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(failed).getResultCode());
        assertFalse(check.isFinishing());
        assertFalse(server.requests().contains("POST /api/driver/saveDriverFace"));
    }

    @Test
    public void registeredFaceOffersRecertAndVerifyingTimeoutCloses() {
        // A face row for this driver makes the server report a registered face. The row then
        // starts the result screen instead of the check.
        JSONObject face = new JSONObject();
        face.put("driverId", server.state.accountByPhone(PHONE).id);
        face.put("time", "2024-05-01 08:00:00");
        server.state.table("driverFaces").add(face);
        SettingsActivity settings = openFaceRow();
        Intent result = started(DFaceResultActivity.class);
        assertTrue(result.getBooleanExtra("cert_result", false));
        assertTrue(result.getBooleanExtra("recertification", false));

        // Verification is started straight from settings with the false flag. Once time runs out
        // it closes, shows faceAuth_fail and never asks the server to go online.
        FaceSdkHelper.startLivenessWithPermission(settings, false);
        DFaceLivenessActivity verify = Robolectric.buildActivity(DFaceLivenessActivity.class,
                started(DFaceLivenessActivity.class)).setup().get();
        settle(15_000);
        assertTrue(verify.isFinishing());
        assertEquals(app().getString(R.string.faceAuth_fail), toast());
        assertFalse(server.requests().contains("POST /api/driver/driverReadyByFace"));
    }

    /** Going online by face opens a stretch online: the home's online time runs from then on. */
    @Test
    public void onlineByFaceCountsOnlineTime() {
        // A face row without a time is enough for certifyDriverFace to succeed.
        JSONObject face = new JSONObject();
        face.put("driverId", server.state.accountByPhone(PHONE).id);
        server.state.table("driverFaces").add(face);
        // Single-element arrays let the anonymous callbacks hand results to the test thread. The
        // failure callbacks leave them unchanged, so a failure only shows as a wait that never
        // ends.
        boolean[] online = new boolean[1];
        DriverApi.certifyDriverFace(app(), "face.jpg", new ResultCallback<Object>() {
            public void onSuccess(Object result) {
                online[0] = true;
            }

            public void onFailure(int code, String message) {
            }
        });
        waitUntil(() -> online[0]);
        // Waiting over a full second lets the online stretch reach at least one second, so
        // secondsDate can be above zero.
        pause(1100);
        // -1 marks "no answer yet". A reply of 0 still ends the wait and then fails the final
        // assertion.
        long[] seconds = {-1};
        CallmeRequests.getMainInfo(app(), new ResultCallback<ResultBean<MainInfoBean>>() {
            public void onSuccess(ResultBean<MainInfoBean> result) {
                seconds[0] = result.data.secondsDate;
            }

            public void onFailure(int code, String message) {
            }
        });
        waitUntil(() -> seconds[0] >= 0);
        assertTrue(seconds[0] > 0);
    }

    /**
     * Row 1 of the settings list is the face row. It is clicked only once its view holder exists,
     * and the method returns after the server has seen the face-record request.
     */
    private SettingsActivity openFaceRow() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app(), SettingsActivity.class)).setup().get();
        RecyclerView rows = settings.findViewById(R.id.recyclerview);
        waitUntil(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitUntil(() -> server.requests().contains("GET /api/driver/getDriverFace"));
        return settings;
    }
}
