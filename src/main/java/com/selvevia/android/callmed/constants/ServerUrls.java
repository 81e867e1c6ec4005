/*
 * Builds the privacy agreement page address once, by appending a fixed path to CallmeApi.SERVER.
 */
package com.selvevia.android.callmed.constants;

import com.evriza.base.config.CallmeApi;

public class ServerUrls {
    public static String privacyAgreementUrl=CallmeApi.SERVER+"static/UseAndServierProtocol/PrivacyAgreement.html";

}
