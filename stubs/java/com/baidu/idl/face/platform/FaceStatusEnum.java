package com.baidu.idl.face.platform;

/** Stand-in for the face SDK's outcomes (see {@link FaceSDKManager}). */
public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
