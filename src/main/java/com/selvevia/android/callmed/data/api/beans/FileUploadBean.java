/*
 * Result of a file upload: stored path, URL, an OCR payload and an access token.
 */
package com.selvevia.android.callmed.data.api.beans;

import com.evriza.platform.base.BaseBean;

public class FileUploadBean extends BaseBean {

    /**
     * path : /member/Icon/2016-12-28/20161228125150234
     *
     * ocr : {"scanVerificationResult":0,"words":"8特Z1±0MD7"}
     */

    public String path;
    public String url;
    /**
     * Holds the OCR result as raw JSON text, as in the sample above, without parsing it here.
     */
    public String ocr;                 // ocr 身份证校验
    public String access_token;
}
