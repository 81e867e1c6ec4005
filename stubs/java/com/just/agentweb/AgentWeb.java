/*
 * createAgentWeb here builds, configures and attaches the WebView in one step and returns the
 * AgentWeb itself, unlike the library, whose createAgentWeb returns a PreAgentWeb that does this
 * setup in ready().
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a small wrapper that puts
 * Android's WebView into the given parent, with an optional progress bar on top, the caller's
 * clients, settings and JavaScript objects. The web creator, life cycle and JavaScript holder are
 * this object itself. Only the members the app calls.
 */
public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static CommonBuilder with(Activity activity) {
        return new CommonBuilder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        // Pauses only this WebView; the library's default lifecycle also calls pauseTimers here,
        // and resumeTimers in onResume.
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public AgentWeb addJavaObject(String name, Object object) {
        // Nothing is checked here, unlike the library's holder, which throws when the object has
        // no @JavascriptInterface method.
        webView.addJavascriptInterface(object, name);
        return this;
    }

    /** Goes one page back if it can. */
    public boolean back() {
        // Only page history is used; the library's back first leaves a full-screen video.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private IAgentWebSettings settings;
        private final Map<String, Object> javaObjects = new HashMap<>();

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public CommonBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public CommonBuilder addJavascriptInterface(String name, Object object) {
            javaObjects.put(name, object);
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public AgentWeb createAgentWeb() {
            FrameLayout frame = new FrameLayout(activity);
            WebView webView = new WebView(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            WebChromeClient chromeClient = webChromeClient != null ? webChromeClient : new WebChromeClient();
            if (indicator) {
                ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                frame.addView(bar, new FrameLayout.LayoutParams(-1, (int) (3 * activity.getResources().getDisplayMetrics().density)));
                bar.setVisibility(View.GONE);
                chromeClient.indicator = bar;
            }
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(webViewClient != null ? webViewClient : new WebViewClient());
            IAgentWebSettings webSettings = settings != null ? settings : new AbsAgentWebSettings() {
                @Override
                public void bindAgentWebSupport(AgentWeb agentWeb) {
                }
            };
            webSettings.toSetting(webView);
            for (Map.Entry<String, Object> object : javaObjects.entrySet()) {
                webView.addJavascriptInterface(object.getValue(), object.getKey());
            }
            parent.addView(frame, layoutParams);
            AgentWeb agentWeb = new AgentWeb(webView);
            if (webSettings instanceof AbsAgentWebSettings) {
                ((AbsAgentWebSettings) webSettings).bindAgentWebSupport(agentWeb);
            }
            return agentWeb;
        }
    }
}
