/*
 * Process-wide speech entry point: init builds a config from the static DefaultConfigFactory and
 * wraps a new BaiduSpeaker, and speak and release forward to it. getInstance throws
 * IllegalStateException until init has run.
 */
package com.evbevio.speech;

import android.content.Context;
import android.util.Log;

import com.evbevio.speech.impl.BaiduSpeaker;
import com.evbevio.speech.impl.DefaultConfigFactory;

public class TtsPlayer implements Speaker {

    private static ConfigFactory configFactory = new DefaultConfigFactory();
    private Speaker speaker;

    private static TtsPlayer instance;

    public static TtsPlayer getInstance()  {
        if(instance == null) {
            throw new IllegalStateException("tts player not inited...");
        }
        return instance;
    }

    public static TtsPlayer init(Context context, InitCallback listener) {
        String version = "1.0.6";
        // Logs a fixed version string at error level.
        Log.e("TTS", version);
        SpeechConfig config = configFactory.create();
        // Each call builds a new player and speaker and replaces the stored instance.
        instance = new TtsPlayer(context, listener, config);
        return instance;
    }

    private TtsPlayer(Context context, InitCallback listener, SpeechConfig config) {
        speaker = new BaiduSpeaker(context, listener, config);
    }

    @Override
    public int speak(String content) {
        return speaker.speak(content);
    }

    @Override
    public void release() {
        speaker.release();
    }
}
