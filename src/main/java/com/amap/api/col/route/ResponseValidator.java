/*
 * Checks a JSON response body for a server error and turns it into an AmapException. A body that
 * has errcode is judged by errcode and errmsg. Otherwise a body with both status and infocode is
 * judged by status: "1" passes, and "0" judges infocode through checkErrorCode. Malformed JSON, or
 * a field that is missing or has the wrong type, becomes a protocol-parse AmapException.
 */
package com.amap.api.col.route;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseValidator {

    public static void checkResponse(String response, String key) throws AmapException {

            try {
                JSONObject jsonObj = new JSONObject(response);

                if (jsonObj.has("errcode")) {
                    int errcode = jsonObj.getInt("errcode");
                    String errmsg = jsonObj.getString("errmsg");
                    checkErrorCode(errcode, errmsg);
                    return;
                } else if (jsonObj.has("status") && jsonObj.has("infocode")) {
                    String status = jsonObj.getString("status");
                    int errcode = jsonObj.getInt("infocode");
                    if ("1".equals(status)) {
                        // 成功
                        return;
                    } else {
                        String errmsg = jsonObj.getString("info");
                        // A status other than "1" or "0" passes without any exception.
                        if ("0".equals(status)) {
                            checkErrorCode(errcode,errmsg);
                        }
                    }
                }
            } catch (final JSONException e) {
                throw new AmapException("协议解析错误 - ProtocolException");
            }


    }

    /**
     * Codes 0 and 10000 both count as success. Any other code, e.g. 20001, raises an AmapException
     * carrying that code and message.
     */
    protected static void checkErrorCode(int code, String message)
            throws AmapException {
        if (0 != code
                && 10000 != code)  {
            throw new AmapException(code, message);
        }
    }
}
