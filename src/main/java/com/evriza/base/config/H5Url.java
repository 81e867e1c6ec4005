/*
 * Builds the addresses of the static web pages by appending static/<name>/index.html to
 * CallmeApi.SERVER. The three getters add their arguments as query parameters.
 */
package com.evriza.base.config;

/**
 * Addresses of the rule and agreement pages, served under CallmeApi.SERVER.
 */
public class H5Url {
    /**
     * These constants are fixed when the class first loads, from the SERVER value at that moment,
     * so a later CallmeApi.init does not change them.
     */
    public static final String APP_PROTOCOL_URL = page("UseAndServierProtocol");
    public static final String SERVE_PROTOCOL_URL = page("serveProtocol");
    public static final String SERVICE_CENTER = page("serviceCenter");
    public static final String SERVICE_SCORE_RULE = page("serviceScoreRule");
    public static final String STAR_RULE = page("starRule");
    public static final String COMPENSATE_RULE = page("compensateRule");
    public static final String REPRESENTATIONS_RULE = page("representationsRule");
    public static final String UP_AND_DOWN_GRADE_RULE = page("upAndDownGradeRule");
    public static final String WITHDRAWAL_RULES = page("withdrawalRules");
    public static final String PRESS_FOR_ADVANCEMENT_PAYMENT_RULE = page("advancementPaymentRule");

    private static String page(String name) {
        return CallmeApi.SERVER + "static/" + name + "/index.html";
    }

    /**
     * Fare rules of an order type at its start position.
     */
    public static String getArticleRul(int type, String latitude, String longitude) {
        // Arguments are appended as given: type 2 at latitude 31.2, longitude 121.5 gives
        // .../static/articleRule/index.html?type=2&latitude=31.2&longitude=121.5.
        return page("articleRule") + "?type=" + type + "&latitude=" + latitude + "&longitude=" + longitude;
    }

    public static String getCancelRule(int ruleType, int type, String orderId) {
        return page("cancelRule") + "?ruleType=" + ruleType + "&type=" + type + "&orderId=" + orderId;
    }

    public static String getDriverCancelledRule(boolean fine, int type) {
        return page("driverCancelledRule") + "?fine=" + fine + "&type=" + type;
    }
}
