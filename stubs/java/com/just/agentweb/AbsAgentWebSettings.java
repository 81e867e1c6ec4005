package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's default settings (see {@link AgentWeb}): JavaScript, DOM storage and
 * zoom on, pages fit the screen; subclasses adjust the WebView's settings further.
 */
public abstract class AbsAgentWebSettings implements IAgentWebSettings {
    private WebSettings webSettings;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    public abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
