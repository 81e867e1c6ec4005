/*
 * Holds the privacy agreement page address, built from the server base.
 */
package com.login;

import com.evriza.base.config.CallmeApi;

public class PrivacyUrls {
    // 隐私协议相关地址。
    public static String privacyAgreementUrl = CallmeApi.SERVER + "static/UseAndServierProtocol/PrivacyAgreement.html";
}
