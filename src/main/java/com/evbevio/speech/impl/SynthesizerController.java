/*
 * Initializes the SDK's singleton synthesizer on a background thread and guards use of it with a
 * state code. The constructor starts the thread and returns at once. initialize then applies
 * context, listener, credentials and custom params, starts online mode, sets the state and reports
 * through InitCallback from that thread. speak and stop pass through only when the state is 2.
 * release and the success branch of initialize synchronize on this object, so a release during
 * initialization is honoured once initTts returns.
 */
package com.evbevio.speech.impl;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.evbevio.speech.InitCallback;

import java.util.Map;

public class SynthesizerController {
    protected Context context;
    /**
     * Volatile because the init thread writes these fields and caller threads read them.
     */
    protected volatile SpeechSynthesizer synthesizer;

    /**
     * -1未初始化；0正在初始化中；1初始化失败；2初始化完毕
     */
    protected volatile int state = -1;
    private InitCallback callback;
    public SynthesizerController(final Context context, final SynthesizerOptions options, InitCallback callback) {
        if (state != 0 && state != 2) {
            this.context = context;
            this.callback = callback;
            state = 0;
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    initialize(options);
                }
            }.start();
        }
    }

    protected boolean initialize(SynthesizerOptions options) {

        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(options.getListener());

        // 设置在线appId， apiKey， secretKey
        synthesizer.setAppId(options.getAppId());
        synthesizer.setApiKey(options.getApiKey(), options.getSecretKey());

        // 设置自定义参数
        applyParams(options.getParams());

        // A result of 0 is taken as success; any other value counts as failure.
        int result = synthesizer.initTts(TtsMode.ONLINE);

        boolean success = result == 0;
        if (success) {
            synchronized (this) {
                if (state != 0) {
                    // release() was called while initializing
                    synthesizer.release();
                    synthesizer = null;
                    return false;
                }
                state = 2;
            }
            // The callback runs on the init thread, not on the thread that built the controller.
            callback.onInitResult(isReady());
            return true;
        } else {
            // On failure the callback receives false before the engine is released.
            state = 1;
            callback.onInitResult(isReady());
            if (synthesizer != null) {
                synthesizer.release();
                synthesizer = null;
            }
            return false;
        }
    }

    public boolean isReady() {
        return state == 2;
    }

    /**
     * While initializing, marks the engine to be released once init finishes; otherwise does
     * nothing unless ready. Afterwards state is -1, so speak() and stop() return 0.
     */
    public synchronized void release() {
        if (state == 0) {
            state = -1;
            return;
        }
        if (!this.isReady()) return;
        this.synthesizer.stop();
        this.synthesizer.release();
        this.synthesizer = null;
        this.state = -1;
    }

    /**
     * Called during initialize before initTts; a null map sets nothing.
     */
    public void applyParams(Map<String, String> params) {
        if(params == null) return;
        for(Map.Entry<String,String> p: params.entrySet()) {
            this.synthesizer.setParam(p.getKey(), p.getValue());
        }
    }

    /**
     * Returns 0 without touching the engine when it is not ready.
     */
    public int speak(String text) {
        if (!this.isReady()) return 0;
        return this.synthesizer.speak(text);
    }

    public int stop() {
        if(!this.isReady()) return 0;
        return this.synthesizer.stop();
    }
}
