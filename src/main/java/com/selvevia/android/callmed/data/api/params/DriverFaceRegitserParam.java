/*
 * Pairs a driver id with an array of face image strings; the constructor stores the given array
 * reference as is.
 */
package com.selvevia.android.callmed.data.api.params;

import java.io.Serializable;

public class DriverFaceRegitserParam implements Serializable {

    /**
     * 司机id
     */
    public String driverId;
    /**
     * 人脸图片
     */
    public String[] faceImg;

    public DriverFaceRegitserParam(String driverId,String[] faceImg){
        this.driverId = driverId;
        this.faceImg = faceImg;
    }
}
