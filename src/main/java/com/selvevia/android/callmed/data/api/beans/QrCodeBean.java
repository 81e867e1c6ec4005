/*
 * Wraps the single URL string returned for a QR code.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class QrCodeBean extends BaseBean {

    /**
     * url : url地址
     */

    public String url;
}
