/*
 * Log record extending Entry for one network request, storing the URL, an error code, an exception
 * message and the headers Map reference exactly as passed to the constructor.
 */
package com.selvevia.android.callmed.log.model;

import com.evriza.platform.util.db.Entry;

import java.util.Map;

/**
 * 手机与App的所有通信
 */
public class Restful extends Entry {
    public String url;//请求地址
    public int erCode;
    public String exMsg;
    public Map headers;

    public Restful() {

    }
    public Restful(String url, int erCode, String exMsg, Map headers) {
        this.url = url;
        this.erCode = erCode;
        this.exMsg = exMsg;
        this.headers = headers;
    }
}
