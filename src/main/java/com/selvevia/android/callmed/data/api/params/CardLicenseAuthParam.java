/*
 * Groups three image strings with OCR results for two of them, a number, start and end times, a
 * JSON card info string and a plate number.
 */
package com.selvevia.android.callmed.data.api.params;

import com.evriza.platform.base.BaseBean;

public class CardLicenseAuthParam extends BaseBean {
    public String firstImage, secondImage, thirdImage;

    public String num;
    public String firstOcr;
    public String secondOcr;
    public String startTime;
    public String endTime;
    /**
     * json
     */
    public String cardInfo;
    public String plateNo;

}
