package com.selvevia.android.callmed.ui.mine.regauth;

import com.selvevia.android.callmed.data.api.beans.RegAuthStateBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class RegAuthStateUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads one top-level key from a JSON text. A missing key gives optString's empty string, and
     * any parse failure also returns an empty string instead of throwing.
     */
    public static String extractJsonString(String str, String str2) {
        // If a hot patch handles this method, the patch's result is returned and the body below is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 7421, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return new JSONObject(str).optString(str2);
        } catch (Exception unused) {
            return "";
        }
    }

    // i2 selects which document's state receives the value i
    public static void setStateByType(int i, int i2) {
        switch (i2) {
            case 0:
                RegAuthStateHolder.state.operatorState = i;
                return;
            case 1:
                RegAuthStateHolder.state.idCardState = i;
                return;
            case 2:
                RegAuthStateHolder.state.driverLicenseState = i;
                return;
            case 3:
                RegAuthStateHolder.state.qualificationLicenseState = i;
                return;
            case 4:
                RegAuthStateHolder.state.travelLicenseState = i;
                return;
            case 5:
                RegAuthStateHolder.state.transportLicenseState = i;
                return;
            case 6:
                RegAuthStateHolder.state.liabilityInsuranceState = i;
                return;
            // Unknown types are ignored, so the shared state stays as it was.
            default:
                return;
        }
    }

    /**
     * Copies all seven state fields into the shared holder one by one, so every holder of that
     * reference sees the new values. A null source changes nothing.
     */
    public static void copyState(RegAuthStateBean regAuthStateBean) {
        if (regAuthStateBean == null) {
            return;
        }
        RegAuthStateBean regAuthStateBean2 = RegAuthStateHolder.state;
        regAuthStateBean2.operatorState = regAuthStateBean.operatorState;
        regAuthStateBean2.driverLicenseState = regAuthStateBean.driverLicenseState;
        regAuthStateBean2.idCardState = regAuthStateBean.idCardState;
        regAuthStateBean2.liabilityInsuranceState = regAuthStateBean.liabilityInsuranceState;
        regAuthStateBean2.qualificationLicenseState = regAuthStateBean.qualificationLicenseState;
        regAuthStateBean2.transportLicenseState = regAuthStateBean.transportLicenseState;
        regAuthStateBean2.travelLicenseState = regAuthStateBean.travelLicenseState;
    }
}
