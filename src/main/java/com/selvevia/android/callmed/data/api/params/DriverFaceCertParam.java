/*
 * Pairs a driver id with one face image string; the constructor sets both, and no no-argument
 * constructor exists.
 */
package com.selvevia.android.callmed.data.api.params;

import java.io.Serializable;

public class DriverFaceCertParam implements Serializable {
    /**
     * 司机id
     */
    public String driverId;
    /**
     * 人脸图片
     */
    public String faceImg;

    public DriverFaceCertParam(String driverId, String faceImg){
        this.driverId = driverId;
        this.faceImg = faceImg;
    }
}
