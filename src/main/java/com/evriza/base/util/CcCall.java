/*
 * Builds and runs CC component calls by component and action name, so callers reach other modules
 * through string names alone. Every entry point first asks PatchProxy whether a patch replaces it,
 * and otherwise falls through to the builder path. newBuilder creates the builder, then setParam
 * or addParam attaches parameters, and build() ends in either a blocking call() that yields a
 * CCResult or an async call that yields a String. The shorter overloads only fill in defaults and
 * delegate to the longer ones, so behaviour changes belong in the three-argument, four-argument,
 * varargs and callComponentAsyncMain bodies.
 */
package com.evriza.base.util;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * Zero-Coupling 包装器，实现0依赖调用其它模块
 */
public class CcCall {
    /**
     * Shared by every method here: each PatchProxy.proxy call receives this field, and when the
     * returned result has isSupported set, that result is returned instead of running the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CC.Builder newBuilder(String componentName, String actionName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName, actionName}, null, changeQuickRedirect, true, 350, new Class[]{String.class, String.class}, CC.Builder.class);
        if (result.isSupported) {
            return (CC.Builder) result.result;
        } else {
            // Every other path in this class starts from this builder, so a change here affects
            // all calls.
            CC.Builder builder = CC.obtainBuilder(componentName);
            builder.setActionName(actionName);
            return builder;
        }
    }

    /**
     * 参数按 key, value, key, value... 的顺序传入，key 必须为 String
     */
    public static void setParam(CC.Builder builder, Object... param) {
        if (!PatchProxy.proxy(new Object[]{builder, param}, null, changeQuickRedirect, true, 358, new Class[]{CC.Builder.class, Object[].class}, Void.TYPE).isSupported) {
            if (param != null && param.length > 0) {
                int length = param.length;
                for (int i = 0; i < length; i++) {
                    // Even indices are keys and the next index holds the value. A trailing
                    // unpaired element is dropped, and a pair whose key is not a String, including
                    // a null key, is skipped. For example, ("a", 1, 2, 3, "b") adds only a=1, and
                    // a null array adds nothing.
                    if (i % 2 == 0 && i + 1 < length) {
                        Object o = param[i];
                        if (o instanceof String) {
                            builder.addParam((String) o, param[i + 1]);
                        }
                    }
                }
            }
        }
    }

    public static CCResult callComponent(String componentName, String actionName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName, actionName}, null, changeQuickRedirect, true, 351, new Class[]{String.class, String.class}, CCResult.class);
        // Passes a null key and value to the four-argument overload, where the empty-key check
        // skips addParam, so the call carries no parameters.
        return result.isSupported ? (CCResult) result.result : callComponent(componentName, actionName, null, null);
    }

    public static CCResult callComponent(String componentName, String actionName, String paramKey, Object paramValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName, actionName, paramKey, paramValue}, null, changeQuickRedirect, true, 353, new Class[]{String.class, String.class, String.class, Object.class}, CCResult.class);
        if (result.isSupported) {
            return (CCResult) result.result;
        } else {
            CC.Builder builder = newBuilder(componentName, actionName);
            // A null or empty key means no parameter is added, even when paramValue is non-null.
            if (!TextUtils.isEmpty(paramKey)) {
                builder.addParam(paramKey, paramValue);
            }
            // call() runs synchronously, and its CCResult is returned as is.
            return builder.build().call();
        }
    }

    public static CCResult callComponent(String componentName, String actionName, Map<String, Object> paramsMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName, actionName, paramsMap}, null, changeQuickRedirect, true, 354, new Class[]{String.class, String.class, Map.class}, CCResult.class);
        if (result.isSupported) {
            return (CCResult) result.result;
        } else {
            CC.Builder builder = newBuilder(componentName, actionName);
            // Null or empty maps add nothing.
            if (paramsMap != null && !paramsMap.isEmpty()) {
                builder.addParams(paramsMap);
            }
            return builder.build().call();
        }
    }

    public static CCResult callComponent(String componentName, String actionName, Object... param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName, actionName, param}, null, changeQuickRedirect, true, 352, new Class[]{String.class, String.class, Object[].class}, CCResult.class);
        if (result.isSupported) {
            return (CCResult) result.result;
        } else {
            CC.Builder builder = newBuilder(componentName, actionName);
            setParam(builder, param);
            return builder.build().call();
        }
    }

    public static String callComponentAsync(String componentName, String actionName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName, actionName}, null, changeQuickRedirect, true, 355, new Class[]{String.class, String.class}, String.class);
        // An empty array selects the varargs overload, which ends in callComponentAsyncMain with
        // returnTime false and no callback.
        return result.isSupported ? (String) result.result : callComponentAsync(componentName, actionName, new Object[0]);
    }

    public static String callComponentAsync(String componentName, String actionName, Object... param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName, actionName, param}, null, changeQuickRedirect, true, 356, new Class[]{String.class, String.class, Object[].class}, String.class);
        return result.isSupported ? (String) result.result : callComponentAsyncMain(componentName, actionName, false, null, param);
    }

    public static String callComponentAsyncMain(String componentName, String actionName, boolean returnTime, IComponentCallback resultCallback, Object... param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName, actionName, new Byte(returnTime ? (byte) 1 : (byte) 0), resultCallback, param}, null, changeQuickRedirect, true, 357, new Class[]{String.class, String.class, Boolean.TYPE, IComponentCallback.class, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            CC.Builder builder = newBuilder(componentName, actionName);
            setParam(builder, param);
            // return_time is added on every async call, false included.
            builder.addParam("return_time", returnTime);
            // Without a callback the call is fire-and-forget via callAsync. With one,
            // callAsyncCallbackOnMainThread delivers the result to it on the main thread. Both
            // return the String that CC gives back.
            if (resultCallback == null) {
                return builder.build().callAsync();
            } else {
                return builder.build().callAsyncCallbackOnMainThread(resultCallback);
            }
        }
    }
}
