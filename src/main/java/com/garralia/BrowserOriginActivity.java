/*
 * Adjusts the base browser activity so that pages get automatic geolocation grants, payment app
 * links open externally, and other navigations reload through loadUrl. NaviBridge is registered as
 * the JavaScript object czb. It stores a key and value that later loads attach, and it passes
 * parsed coordinates to the navigation component.
 */
package com.garralia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evriza.base.data.api.params.NaviParam;
import com.evriza.base.util.CcCall;
import com.evriza.platform.util.JsonUtils;
import com.evriza.platform.util.ToastUtils2;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class BrowserOriginActivity extends BrowserActivity {
    /**
     * Null until onContentAdded runs, so shouldOverrideUrlLoading checks for that before reading
     * the stored key.
     */
    NaviBridge mNavi;

    @Override
    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to every requesting origin without asking the user, and the
                // final false means the grant is not retained.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        };
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Payment app schemes are handed to the installed client app
                if (url.startsWith("weixin://") || url.contains("alipays://platformapi")) {
                    // Steps the WebView back before launching the external app; if nothing handles
                    // the URL, startActivity throws and a toast reports the missing client.
                    view.goBack();
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils2.showText(getApplicationContext(), "未安装相应的客户端");
                    }
                    return true;
                }
                // Only the key is checked for null, so after setExtraInfoHead("token","abc") every
                // later load passes the one-entry map {token=abc} to loadUrl.
                if (mNavi != null && mNavi.getExtraKey() != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put(mNavi.getExtraKey(), mNavi.getExtraValue());
                    loadUrl(url, map);
                } else {
                    loadUrl(url);
                }
                // Returning true tells the WebView not to load the URL itself, leaving only the
                // load requested above.
                return true;
            }
        };
    }

    @Override
    public void onContentAdded() {
        // The bridge is built before super.onContentAdded() and before registration below, so the
        // URL override can read it from then on.
        mNavi = new NaviBridge(getApplicationContext());
        super.onContentAdded();
        getSetting().setUserAgentString("callmeAndroid");
        getSetting().setGeolocationEnabled(true);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("czb", mNavi);
    }

    public static class NaviBridge {
        private String extraKey;
        private String extraValue;
        private Context context;

        public NaviBridge(Context context) {
            this.context = context;
        }

        public String getExtraKey() {
            return extraKey;
        }

        public void setExtraKey(String extraKey) {
            this.extraKey = extraKey;
        }

        public String getExtraValue() {
            return extraValue;
        }

        public void setExtraValue(String extraValue) {
            this.extraValue = extraValue;
        }

        @JavascriptInterface
        public void setExtraInfoHead(String extraKey, String extraValue) {
            setExtraKey(extraKey);
            setExtraValue(extraValue);
        }

        @JavascriptInterface
        public void requestPayment(String successUrl, String cancelUrl) {
        }

        @JavascriptInterface
        public void startNavigate(String startLat, String startLng, String endLat, String endLng) {
            if (TextUtils.isEmpty(startLat) || TextUtils.isEmpty(startLng)
                    || TextUtils.isEmpty(endLat) || TextUtils.isEmpty(endLng)) {
                ToastUtils2.showText(context, "经纬度数据不正确");
                return;
            }
            // Any unparsable value aborts navigation
            double slat = 0, slng = 0, elat = 0, elng = 0;
            try {
                slat = Double.parseDouble(startLat);
                slng = Double.parseDouble(startLng);
                elat = Double.parseDouble(endLat);
                elng = Double.parseDouble(endLng);
            } catch (Exception e) {
                ToastUtils2.showText(context, "经纬度数据不正确");
                return;
            }
            // Builds parameters with empty point names and the default strategy, so inputs
            // "39.9","116.4","31.2","121.5" become startLat 39.9, startLng 116.4, endLat 31.2,
            // endLng 121.5.
            NaviParam param = new NaviParam();
            param.startPoint = "";
            param.startLat = slat;
            param.startLng = slng;
            param.endPoint = "";
            param.endLat = elat;
            param.endLng = elng;
            param.defaultStrategy = true;
            param.isDestroyNavi = false;
            // Serializes the parameters to JSON and sends them as navi_param to the app
            // component's app_navi action.
            CcCall.callComponent("app", "app_navi", "navi_param", JsonUtils.toJson(param));
        }
    }
}
