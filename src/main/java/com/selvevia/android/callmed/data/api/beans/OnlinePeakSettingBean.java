/*
 * Wraps one peak-hours setting as a string; nothing here parses its content.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class OnlinePeakSettingBean extends BaseBean {

    /**
     * peakSetting : peakSetting
     */

    public String peakSetting;

}
