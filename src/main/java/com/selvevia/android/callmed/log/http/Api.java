package com.selvevia.android.callmed.log.http;

import com.evriza.base.config.CallmeApi;

public class Api {
    /**
     * The log collector, on the server of the setting (CallmeApi.SERVER ends with a slash). Every
     * endpoint is HOST plus a path, so HOST must keep its trailing slash.
     */
    public static final String HOST = CallmeApi.SERVER + "api/v1/";

    public final static String LOG_ID = HOST+"collect/logid";
    public final static String COLLECT_DATA=HOST+"collect/data";
}
