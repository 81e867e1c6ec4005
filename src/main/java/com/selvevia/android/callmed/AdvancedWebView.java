/*
 * Wraps WebView so that the hosting activity can handle downloads, file picking and back presses.
 * setListener stores the activity, which the file chooser needs, and routes each download to the
 * listener with a guessed file name. When the page asks for a file, the wrapped chrome client
 * starts the system chooser and keeps the page's callback. The activity must then pass its
 * onActivityResult here so that the callback gets the chosen files. The activity's back press and
 * destroy also go to onBackPressed and onDestroy.
 */
package com.selvevia.android.callmed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView that reports downloads to its listener, lets a page pick a file, goes back in its own
 * history before the activity does, and cleans up with its activity.
 */
public class AdvancedWebView extends WebView {
    /**
     * Request code that marks the chooser's result in onActivityResult; the host activity must not
     * use it for other requests.
     */
    private static final int REQUEST_FILE = 51426;

    public interface Listener {
        void onDownloadRequested(String url, String fileName, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);
    }

    /**
     * Set only by setListener; while it is null the page cannot open a file chooser.
     */
    private Activity activity;
    /**
     * The page's callback that is still waiting for a result. It is held from the chooser's start
     * until onActivityResult delivers to it once.
     */
    private ValueCallback<Uri[]> fileCallback;

    public AdvancedWebView(Context context) {
        super(context);
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call this before the page asks for a file. URLUtil.guessFileName derives the name from the
     * URL, the Content-Disposition header and the MIME type.
     */
    public void setListener(Activity activity, final Listener listener) {
        this.activity = activity;
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType),
                        mimeType, contentLength, contentDisposition, userAgent));
    }

    /**
     * Switches between always allowing and never allowing http content on https pages.
     */
    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /** The page's file picker goes through the activity; the client given here handles the rest. */
    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        // Only progress and title go on to the given client; the file chooser is served here with
        // the activity.
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                client.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Returning false tells the WebView that no chooser was shown.
                if (activity == null) {
                    return false;
                }
                fileCallback = callback;
                // createIntent builds the picker intent from the accept types and options the page
                // gave.
                activity.startActivityForResult(params.createIntent(), REQUEST_FILE);
                return true;
            }
        });
    }

    /**
     * Results with other request codes, or with no pending callback, are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_FILE && fileCallback != null) {
            // parseResult yields null when the pick was not RESULT_OK, which the page takes as a
            // cancel. Clearing the field afterwards keeps a later result from reaching the same
            // callback.
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            fileCallback = null;
        }
    }

    /** @return true when the activity may close: the page has no history to go back to */
    public boolean onBackPressed() {
        // Each back press steps one page back in the WebView history. Only when there is no
        // history does the method return true, meaning the activity may finish.
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /**
     * Detaching from the parent first keeps the view hierarchy from holding a destroyed WebView.
     */
    public void onDestroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}
