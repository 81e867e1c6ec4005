/*
 * Wraps fastjson's JSON class to serialize an object to a JSON string and to parse a string into
 * an object or a list of a given class. Each method first calls PatchProxy.proxy and, when the
 * result reports isSupported, returns that result cast to the expected type instead of running
 * fastjson. The parsers turn any Exception into a console message and a null return, so a caller
 * can't tell a parse failure from a null result.
 */
package com.evriza.platform.util;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String toJson(Object object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 1535, new Class[]{Object.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return JSON.toJSONString(object);
        }
    }

    /**
     * json字符串转对象
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 1539, new Class[]{String.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        } else {
            try {
                return JSON.parseObject(json, clazz);
            } catch (Exception e) {
                System.out.println("json format error");
            }
            // This is reached only after parseObject threw, because a successful parse returns
            // from inside the try.
            return null;
        }
    }

    /**
     * json字符串转list
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, clazz}, null, changeQuickRedirect, true, 1543, new Class[]{String.class, Class.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            try {
                // Any Exception from parseArray, such as one raised by malformed text, is caught
                // and leads to the null return below.
                return JSON.parseArray(json, clazz);
            } catch (Exception e) {
                System.out.println("json format error");
            }
            return null;
        }
    }

}
