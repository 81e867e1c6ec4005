/*
 * Holds what SynthesizerController.initialize reads: the app id, API key and secret key for the
 * online engine, extra engine params applied as key-value pairs, and the listener for synthesis
 * events. All values are stored as passed, with no checks.
 */
package com.evbevio.speech.impl;

import com.baidu.tts.client.SpeechSynthesizerListener;

import java.util.Map;

public class SynthesizerOptions {
    private String appId;
    private String apiKey;
    private String secretKey;
    private Map<String, String> params;
    private SpeechSynthesizerListener listener;

    public SynthesizerOptions(String appId, String apiKey, String secretKey, Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        this.params = params;
        this.listener = listener;
    }

    public String getAppId() {
        return appId;
    }
    public String getApiKey() {
        return apiKey;
    }
    public SpeechSynthesizerListener getListener() {
        return listener;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
