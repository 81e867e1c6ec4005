package com.evbevio.speech.impl;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;
import com.evbevio.speech.BaseSpeaker;
import com.evbevio.speech.InitCallback;
import com.evbevio.speech.SpeechConfig;
import com.evbevio.speech.VoiceSpeaker;

import java.util.HashMap;
import java.util.Map;

/**
 * Speaks through the Baidu TTS engine in online mode, with the voice, volume, speed and pitch of
 * the SpeechConfig.
 */
public class BaiduSpeaker extends BaseSpeaker {

    // Set by init(), which BaseSpeaker's constructor calls; an initializer here would undo that.
    private SynthesizerController controller;

    public BaiduSpeaker(Context context, InitCallback listener, SpeechConfig config) {
        super(context, listener, config);
    }

    @Override
    protected void init() {
        Map<String, String> params = new HashMap<>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, config.getVoice() == VoiceSpeaker.MALE ? "1" : "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(config.getVolume()));
        params.put(SpeechSynthesizer.PARAM_SPEED, String.valueOf(config.getSpeed()));
        params.put(SpeechSynthesizer.PARAM_PITCH, String.valueOf(config.getPitch()));
        SynthesizerOptions options = new SynthesizerOptions("YOUR_BAIDU_TTS_APP_ID", "YOUR_BAIDU_TTS_API_KEY",
                "YOUR_BAIDU_TTS_SECRET_KEY", params, new SpeechListener());
        controller = new SynthesizerController(context, options, listener != null ? listener : new NoopInitCallback());
    }

    @Override
    public int speak(String content) {
        return controller.speak(content);
    }

    @Override
    public void release() {
        controller.release();
    }
}
