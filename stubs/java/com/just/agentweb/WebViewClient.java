package com.just.agentweb;

/** Stand-in for AgentWeb's WebViewClient (see {@link AgentWeb}): Android's, unchanged. */
public class WebViewClient extends android.webkit.WebViewClient {
}
