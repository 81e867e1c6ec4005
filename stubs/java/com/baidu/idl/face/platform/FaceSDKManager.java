package com.baidu.idl.face.platform;

import android.content.Context;

/**
 * Stand-in for Baidu's face liveness SDK (com.baidu.idl.face.platform), which no registry
 * serves. Its engine and the camera are a device; Baidu's licence is checked by that engine
 * against Baidu's own keys, which the stand-in does not have, so no licence passes and no face is
 * ever detected (see ui.FaceLivenessActivity). Only the members the app calls.
 */
public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /** The licence is refused: the engine that would verify it is not here. */
    public void initialize(Context context, String licenseId, String licenseFileName) {
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
