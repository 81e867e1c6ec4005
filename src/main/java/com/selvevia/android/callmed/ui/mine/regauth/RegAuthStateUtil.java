/*
 * Static helpers for the shared authentication state and for reading JSON. setStateByType and
 * copyState write into the single RegAuthStateHolder.state instance rather than replacing it, so
 * any code holding that reference sees the new values. extractJsonString reads one value from a
 * JSON text.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import com.selvevia.android.callmed.data.api.beans.RegAuthStateBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class RegAuthStateUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String extractJsonString(String json, String key) {
        // PatchProxy is asked first; when it reports isSupported, the patch result is returned and
        // the body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, 7421, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // optString turns non-string values into text, so for {"a":1} and key "a" the result
            // is "1"; a missing key also yields the empty string.
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            // Malformed input ends here, so callers cannot tell a parse failure from an absent
            // key.
            return "";
        }
    }

    // docType selects which document's state receives the value authState
    public static void setStateByType(int authState, int docType) {
        switch (docType) {
            case 0:
                RegAuthStateHolder.state.operatorState = authState;
                return;
            case 1:
                RegAuthStateHolder.state.idCardState = authState;
                return;
            case 2:
                RegAuthStateHolder.state.driverLicenseState = authState;
                return;
            case 3:
                RegAuthStateHolder.state.qualificationLicenseState = authState;
                return;
            case 4:
                RegAuthStateHolder.state.travelLicenseState = authState;
                return;
            case 5:
                RegAuthStateHolder.state.transportLicenseState = authState;
                return;
            case 6:
                RegAuthStateHolder.state.liabilityInsuranceState = authState;
                return;
            // Any docType outside 0 to 6 leaves the shared state unchanged, with no error.
            default:
                return;
        }
    }

    /**
     * Copies all seven document states into the shared instance; the holder's field is final, so
     * the shared object is updated in place. A null argument leaves the shared state as it was.
     */
    public static void copyState(RegAuthStateBean regAuthStateBean) {
        if (regAuthStateBean == null) {
            return;
        }
        RegAuthStateBean sharedState = RegAuthStateHolder.state;
        sharedState.operatorState = regAuthStateBean.operatorState;
        sharedState.driverLicenseState = regAuthStateBean.driverLicenseState;
        sharedState.idCardState = regAuthStateBean.idCardState;
        sharedState.liabilityInsuranceState = regAuthStateBean.liabilityInsuranceState;
        sharedState.qualificationLicenseState = regAuthStateBean.qualificationLicenseState;
        sharedState.transportLicenseState = regAuthStateBean.transportLicenseState;
        sharedState.travelLicenseState = regAuthStateBean.travelLicenseState;
    }
}
