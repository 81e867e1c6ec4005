/*
 * Hosts a single AdvancedWebView that loads the URL passed in the launching Intent's "url" extra
 * and copies each non-empty page title into the screen title. onContentAdded needs the layout from
 * getContentView to be in place, since it finds the web view by id. The web view is configured and
 * starts loading there. Activity results, back presses and pause, resume and destroy are all
 * forwarded to the web view. Each of these uses the webView field, so it must already have been
 * set by onContentAdded.
 */
package com.selvevia.android.callmed.ui.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evriza.base.ui.AppThemeActivity;
import com.selvevia.android.callmed.AdvancedWebView;
import com.selvevia.android.callmed.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebViewActivity extends AppThemeActivity implements AdvancedWebView.Listener {
    /**
     * Assigned only in onContentAdded; every lifecycle and result callback dereferences it.
     */
    private AdvancedWebView webView;
    public static ChangeQuickRedirect changeQuickRedirect;

    public View getContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5109, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return inflate(R.layout.activity_webview);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 5114, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        this.webView.onActivityResult(requestCode, resultCode, intent);
    }

    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The web view handles the back press itself unless it reports it cannot
        if (this.webView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onContentAdded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.webView = (AdvancedWebView) findViewById(R.id.webview);
        this.webView.setMixedContentAllowed(false);
        this.webView.setListener(this, this);
        // Built-in pinch zoom is enabled while the on-screen zoom buttons stay hidden.
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.webkit.WebChromeClient
            public void onReceivedTitle(WebView view, String title) {
                if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 5116, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedTitle(view, title);
                // Null or empty titles are ignored, leaving the previous title on screen.
                if (!TextUtils.isEmpty(title)) {
                    WebViewActivity.this.setTitle(title);
                }
            }
        });
        // Loading starts only after the listener and chrome client are set, so the first page's
        // title and events are caught.
        this.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The web view is torn down before super.onDestroy, the reverse of onResume, where it
        // starts after super.
        this.webView.onDestroy();
        super.onDestroy();
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5112, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.webView.onPause();
        super.onPause();
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onResume runs first so the Activity is resumed before the web view; onPause
        // reverses this order.
        super.onResume();
        this.webView.onResume();
    }

    /**
     * Download requests from pages arrive here, but nothing is done with them.
     */
    @Override // com.selvevia.android.callmed.AdvancedWebView.Listener
    public void onDownloadRequested(String url, String fileName, String mimeType, long contentLength, String contentDisposition, String userAgent) {
    }
}
