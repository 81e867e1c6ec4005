/*
 * Supplies a URLSpan whose click sends tel: links to a telephone listener or the callTel helper,
 * and all other links to a URL listener or an ACTION_VIEW intent. Each of the two branches prefers
 * its listener when one is set, and otherwise falls back to the built-in handling.
 */
package com.evriza.platform.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.style.URLSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <des>url的拦截处理类</des>
 */

public class SpanStrUtil {
    public static ChangeQuickRedirect changeQuickRedirect;


    private static void callTel(Context context, String phoneNumber) {

    }

    /**
     * <des>处理拨号电话的单类</des>
     */
    public static class URLStrSpan extends URLSpan {
        public static ChangeQuickRedirect changeQuickRedirect;
        private UrlClickListener telListener;
        private UrlClickListener urlListener;

        @Override
        public void onClick(View widget) {
            // A patch that handles the click suppresses all of the default routing below.
            if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 1701, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            // Requires a non-null URL, since startsWith is called on it directly.
            String url = getURL();
            // For "tel:12345", substring(4) passes "12345" to callTel, whereas the listener
            // receives the full "tel:12345".
            if (url.startsWith("tel:")) {
                if (telListener == null) {
                    callTel(widget.getContext(), url.substring(4));
                } else {
                    telListener.onUrlClick(getURL());
                }
            } else {
                if (urlListener == null) {
                    // EXTRA_APPLICATION_ID carries this app's package name so a browser can group
                    // links opened from it. If no app handles the URI, startActivity throws
                    // ActivityNotFoundException, which is not caught here.
                    Uri uri = Uri.parse(url);
                    Context context = widget.getContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                    context.startActivity(intent);
                } else {
                    urlListener.onUrlClick(getURL());
                }

            }
        }


        /**
         * Protected, so only subclasses or classes in this package can create spans. The URL
         * passed to URLSpan is null.
         */
        protected URLStrSpan() {
            super((String) null);
        }

        /**
         * Implementations receive the URL unmodified, including any tel: prefix.
         */
        public interface UrlClickListener {
            void onUrlClick(String url);
        }
    }
}
