/*
 * Holds two static strings naming the face license file and product.
 */
package com.selvevia.android.callmed.face.license;

public class FaceLicense {

    public static String licenseName = "idl-license.face-android";
    public static String faceProductName = "YOUR_FACE_LICENSE_ID";
}
