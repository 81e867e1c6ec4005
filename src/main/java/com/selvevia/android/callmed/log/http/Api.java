package com.selvevia.android.callmed.log.http;

public class Api {
    /**
     * Every endpoint is HOST plus a path, so HOST must keep its trailing slash.
     */
    public static final String HOST = "http://logs.example/api/v1/";

    public final static String LOG_ID = HOST+"collect/logid";
    public final static String COLLECT_DATA=HOST+"collect/data";
}
