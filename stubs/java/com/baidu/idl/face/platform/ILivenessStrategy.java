package com.baidu.idl.face.platform;

/** Stand-in for the face SDK's running liveness check (see {@link FaceSDKManager}). */
public interface ILivenessStrategy {
    void reset();

    String getBestFaceImage();
}
