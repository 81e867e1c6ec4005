/*
 * Shows one web page in a WebView under a title bar, taking the "title" and "url" extras from the
 * launching intent and loading that URL once in onCreate. CommonWebViewClient keeps every link
 * inside the same WebView and shows a loading view while each page loads. The top-left button and
 * the hardware back key both step back through the WebView history before leaving the screen.
 * Pages can call showToast through a JavaScript object named "Android".
 */
package com.selvevia.android.callmed.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.R;

/**
 * 通用webview界面
 */
public class CommonWebviewActivity extends FragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_webview);
		CallMeDApplication.app.addActivity(this);
		
		webView = (WebView) findViewById(R.id.webview);
		final View top_bar_left = findViewById(R.id.top_bar_left);
		
		final View top_bar_right = findViewById(R.id.top_bar_right);
		final TextView top_bar_title = (TextView)findViewById(R.id.top_bar_title);
		final ImageView top_bar_left_image = (ImageView)findViewById(R.id.top_bar_left_image);
		top_bar_left_image.setImageResource(R.drawable.top_back);
		top_bar_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With web history, the button steps back one page; only on the first page does it
				// close the activity.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}				
			}
		});
		
		top_bar_right.setVisibility(View.GONE);
		// 标题设置
		top_bar_title.setText(getIntent().getStringExtra("title"));

		
		webView.getSettings().setJavaScriptEnabled(true);
		// JavaScript in the page reaches this object as window.Android, and can call only its
		// @JavascriptInterface methods, here just showToast.
		webView.addJavascriptInterface(new WebAppInterface(this), "Android");
		webView.setWebViewClient(new CommonWebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		
		// This is assigned after loadUrl, yet the client still finds it: its page callbacks run
		// later on the main thread, after onCreate returns.
		loading = findViewById(R.id.loading);
	}
	
	/**
	 * Keeps the activity context it is given so that page scripts can show short toasts with their
	 * own text.
	 */
	class WebAppInterface {
	    Context mContext;

	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        mContext = c;
	    }

	    /** Show a toast from the web page */
	    @JavascriptInterface
	    public void showToast(String toast) {
	        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	    }
	}
	private WebView webView;
	
	public class CommonWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			loading.setVisibility(View.VISIBLE);
			// Brings the overlay above the WebView so it covers the page while loading.
			loading.bringToFront();
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loading.setVisibility(View.GONE);
			
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the link in this same view and returns true, so navigation never leaves the
			// app, and each link starts another onPageStarted/onPageFinished cycle.
			view.loadUrl(url);
			return true;
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is used up only when history exists; otherwise the default handling closes
        // the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
        	webView.goBack();   //后退
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	private View loading;
}
