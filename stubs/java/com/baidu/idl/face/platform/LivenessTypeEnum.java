package com.baidu.idl.face.platform;

/** Stand-in for the face SDK's liveness actions (see {@link FaceSDKManager}); the app names none. */
public enum LivenessTypeEnum {
}
