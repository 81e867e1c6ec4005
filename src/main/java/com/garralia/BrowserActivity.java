/*
 * Shows a web page inside this activity through AgentWeb. onContentAdded sets the title from the
 * "title" navigation param. It then builds the web view with the client hooks, no-cache zoomable
 * settings and a JavaScript bridge, and loads the "url" param. The pause, resume and destroy
 * callbacks and loadUrl all use mAgentWeb, so they rely on onContentAdded having run first.
 * Closing the page sends a success result to any pending component call. finish steps back through
 * web history before it really closes.
 */
package com.garralia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.base.util.CallUtil;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.Map;

/**
 * 内嵌浏览器界面
 */
public class BrowserActivity extends AppThemeActivity {
    protected AgentWeb mAgentWeb;
    /**
     * Becomes true once any page finishes loading. Until then, titles reported by the page are
     * ignored and the "title" param stays shown.
     */
    private boolean mIsEmbedPages;

    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (mIsEmbedPages && !TextUtils.isEmpty(pageTitle))
                    setTitle(pageTitle);
            }
        };
    }

    public WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mIsEmbedPages = true;
            }
        };
    }

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_browser);
    }

    @Override
    public void onContentAdded() {
        setTitle(CCUtil.getNavigateParam(this, "title", ""));

        LinearLayout webParentLayout = findViewById(R.id.webView);

        AgentWeb.CommonBuilder builder = AgentWeb.with(this)
                .setAgentWebParent(webParentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator();
        // Exposes this activity to page scripts under the name "html_contact_activity", which
        // makes functionName callable from JavaScript.
        builder.addJavascriptInterface("html_contact_activity", this);
        // Each getter call builds a new client, so the one passed to the builder is the second
        // instance. A subclass returning null skips setting that client.
        if (getWebViewClient() != null) {
            builder.setWebViewClient(getWebViewClient());
        }

        if (getWebChromeClient() != null) {
            builder.setWebChromeClient(getWebChromeClient());
        }
        builder.setAgentWebWebSettings(new AbsAgentWebSettings() {
            @Override
            public IAgentWebSettings toSetting(WebView webView) {
                IAgentWebSettings iAgentWebSettings = super.toSetting(webView);
                // With LOAD_NO_CACHE, pages are always fetched from the network; clearDiskCache
                // below also wipes what AgentWeb stored on disk.
                iAgentWebSettings.getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                iAgentWebSettings.getWebSettings().setSupportZoom(true);//是否支持缩放，默认为true。是下面那个的前提。
                iAgentWebSettings.getWebSettings().setDisplayZoomControls(true);//是否显示屏幕上的缩放控件
                return iAgentWebSettings;
            }

            @Override
            public void bindAgentWebSupport(AgentWeb agentWeb) {

            }

        });

        String url = CCUtil.getNavigateParam(this, "url", "");
        // mAgentWeb is assigned only here, and the load of the url starts immediately.
        mAgentWeb = builder
                .createAgentWeb()
                .ready()
                .go(url);

        clearDiskCache();
        // Stores geolocation data under the app-private "geolocation" directory.
        mAgentWeb.getWebCreator().getWebView().getSettings().setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).getPath());
        mAgentWeb.getWebCreator().getWebView().getSettings().setSupportZoom(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDisplayZoomControls(true);

    }

    @Override
    public void onDestroyView() {
        // Lets AgentWeb release the web view before the call result is sent and the base class
        // tears down.
        mAgentWeb.getWebLifeCycle().onDestroy();
        // An asynchronous call (BrowserActivity_asyn) gets its result when the page closes.
        String callId = CCUtil.getNavigateParam(this, "cc_call_id", null);
        // Without a "cc_call_id" param, no result is sent.
        if (callId != null) {
            CC.sendCCResult(callId, CCResult.success());
        }
        super.onDestroyView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent carrying a data URI reuses this web view to load that address.
        if (intent != null && intent.getData() != null) {
            loadUrl(intent.getData().toString());
        }
    }

    public void clearDiskCache() {
        AgentWebConfig.clearDiskCache(this);
    }

    public void loadUrl(String url) {
        mAgentWeb.getWebCreator().getWebView().loadUrl(url);
    }

    /**
     * The map entries are sent as extra HTTP request headers.
     */
    public void loadUrl(String url, Map headers) {
        mAgentWeb.getWebCreator().getWebView().loadUrl(url, headers);
    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void finish() {
        // back() returns true when it handled the request by going back in page history. In that
        // case the activity stays open, so every finish call first steps back through history.
        if (!mAgentWeb.back()) {
            super.finish();
        }

    }

    /**
     * Expects one wrapping character on each side. For example, "\"phone:123\"" is stripped to
     * "phone:123", split into ["phone", "123"], and "123" is dialled.
     */
    @JavascriptInterface
    public void functionName(String res) {
        // 解析js传递过来的res

        res = res.substring(1, res.length() - 1);//去除首尾字符

        // The split happens at every colon, so only the text between the first and second colon
        // reaches CallUtil.
        String[] arr = res.split(":");
        if (TextUtils.equals(arr[0], "phone"))
            CallUtil.call(this, arr[1]);
    }

    /**
     * Returns the settings of the live WebView, so changes take effect on the displayed page.
     */
    public WebSettings getSetting() {
        return mAgentWeb.getWebCreator().getWebView().getSettings();
    }

}
