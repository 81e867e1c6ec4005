package com.selvevia.android.callmed.data.api.params;

/**
 * vaccineNumber is sent as a String, like every field here.
 */
public class PreventProofUploadParam {
    /**
     * cityName	城市名 	String	选填
     * vaccineNumber	针次 	String	必填
     * vaccinePhoto	图片地址 	String	必填
     */

    public String cityName;
    public String vaccineNumber;
    public String vaccinePhoto;
}
