/*
 * Wraps a single data string; same shape as QueryLineRunTimeParam.
 */
package com.selvevia.android.callmed.data.api.params;

public class ScanQrcodeParam {
    public String data;
}
