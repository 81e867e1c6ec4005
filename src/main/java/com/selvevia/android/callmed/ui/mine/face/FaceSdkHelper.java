/*
 * Static helper shared by the face screens. It initializes the face SDK once per process, holds
 * the liveness settings, copies them along with fixed quality thresholds into the SDK config, and
 * launches DFaceLivenessActivity once the camera permission is held. Callers go through
 * startLivenessWithPermission, which initializes the SDK before the activity's onCreate runs
 * configureFaceSdk.
 */
package com.selvevia.android.callmed.ui.mine.face;

import android.Manifest;
import android.content.Context;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.evriza.platform.util.permission.PermissionCallback;
import com.evriza.platform.util.permission.PermissionHelper;
import com.selvevia.android.callmed.face.license.FaceLicense;

import java.util.ArrayList;
import java.util.List;

public class FaceSdkHelper {

    /**
     * Public mutable settings that configureFaceSdk reads each time a liveness screen is created,
     * so a change applies to the next screen opened. The list starts empty.
     */
    public static List<LivenessTypeEnum> livenessTypes = new ArrayList<>();
    public static boolean livenessRandom = true;
    public static int livenessRandomCount = 3;

    /**
     * Set after the first initialize call so that later calls skip it; nothing in the shown code
     * resets it.
     */
    public static boolean sdkInitialized = false;

    public static void initFaceSdk(Context context) {
        if (!sdkInitialized) {
            FaceSDKManager.getInstance().initialize(context, FaceLicense.faceProductName, FaceLicense.licenseName);
            sdkInitialized = true;
        }
    }

    /**
     * Reads the SDK's current config, overwrites its liveness and quality fields, and writes it
     * back.
     */
    public static void configureFaceSdk() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setLivenessTypeList(livenessTypes);
        config.setLivenessRandom(livenessRandom);
        config.setLivenessRandomCount(livenessRandomCount);
        config.setBlurnessValue(0.5F);
        config.setBrightnessValue(40.0F);
        config.setCropFaceValue(400);
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6F);
        config.setOcclusionValue(0.5F);
        config.setCheckFaceQuality(true);
        config.setFaceDecodeNumberOfThreads(2);
        config.setSound(true);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    /**
     * The action flag passes through unchanged to the liveness screen. If the permission request
     * is denied, nothing is launched.
     */
    public static void startLivenessWithPermission(final Context context, final boolean action) {
        initFaceSdk(context);
        if (PermissionHelper.getInstance().isPermissionGranted(context, Manifest.permission.CAMERA)) {
            DFaceLivenessActivity.startFaceLiveness(context, action);
        } else {
            PermissionHelper.getInstance().requestPermission(context, Manifest.permission.CAMERA, new PermissionCallback() {
                @Override
                public void onGranted(List<String> reqPermissions) {
                    DFaceLivenessActivity.startFaceLiveness(context, action);
                }

                @Override
                public boolean onDenied(List<String> reqPermissions) {
                    return false;
                }
            });
        }
    }
}
