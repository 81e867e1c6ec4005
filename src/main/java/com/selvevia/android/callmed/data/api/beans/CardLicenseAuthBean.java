/*
 * Serializable record of a license number, a plate number, a validity start and end time, and
 * three images, each held both as a stored path and in a separate URL field.
 */
package com.selvevia.android.callmed.data.api.beans;

import java.io.Serializable;

public class CardLicenseAuthBean implements Serializable {


    /**
     * num : 123456788
     * startTime : 2018-05-27 00:00:00
     * firstImage : 2018/05/29/eed6d2af62cd42fe876ac77390156af0.png
     * secondImage : 2018/05/29/f10783ae3aba4ab18bc61dca58435b7a.png
     * thirdImage : 2018/05/29/698c71c689fe4d47bb400b1fcbc9053b.png
     * endTime : 2018-06-26 00:00:00
     */

    public String num;
    public String plateNo;
    public String startTime;
    public String firstImage;
    public String secondImage;
    public String thirdImage;
    public String endTime;

    /**
     * The URL fields are independent of the path fields above. The sample shows only paths, so
     * either group can be empty while the other is filled.
     */
    public String firstImageURL;
    public String secondImageURL;
    public String thirdImageURL;
}
