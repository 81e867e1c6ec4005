package com.baidu.tts.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Baidu's TTS engine (com.baidu.tts), which no registry serves. The engine and its
 * online service are a device and a host: this stand-in checks that it has what initTts needs
 * (context, app id, API key), and for each text reports synthesis and speech starting and
 * finishing to the listener; instead of sound, the text spoken goes to the log (tag "BaiduTTS").
 * Only the members the app calls.
 */
public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();
    private static final int ERROR_NOT_INITIALIZED = -1;
    private static final int ERROR_MISSING_SETTINGS = -2;

    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private final Map<String, String> params = new HashMap<>();
    private boolean initialized;
    private int nextUtterance;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    /** 0 when the engine can start, else a negative error code. */
    public synchronized int initTts(TtsMode mode) {
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(apiKey)) {
            return ERROR_MISSING_SETTINGS;
        }
        initialized = true;
        return 0;
    }

    public synchronized int speak(String text) {
        if (!initialized) {
            return ERROR_NOT_INITIALIZED;
        }
        String utteranceId = String.valueOf(nextUtterance++);
        Log.i("BaiduTTS", text);
        if (listener != null) {
            listener.onSynthesizeStart(utteranceId);
            listener.onSynthesizeFinish(utteranceId);
            listener.onSpeechStart(utteranceId);
            listener.onSpeechFinish(utteranceId);
        }
        return 0;
    }

    public synchronized int stop() {
        return initialized ? 0 : ERROR_NOT_INITIALIZED;
    }

    public synchronized void release() {
        initialized = false;
        params.clear();
    }
}
