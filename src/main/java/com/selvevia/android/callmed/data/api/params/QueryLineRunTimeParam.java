/*
 * Wraps a single data string as the whole request payload.
 */
package com.selvevia.android.callmed.data.api.params;

public class QueryLineRunTimeParam {
    public String data;
}
