/*
 * Synthesizer listener for the Baidu TTS SDK that only logs: it records the utterance id when
 * synthesis starts and the id and error text on failure, and every other callback ignores its
 * event.
 */
package com.evbevio.speech.impl;

import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

public class SpeechListener implements SpeechSynthesizerListener {
    private static final String TAG = "BaiduSpeakerListener";

    public SpeechListener() {}

    @Override
    public void onSynthesizeStart(String utteranceId) {
        Log.i(TAG, utteranceId);
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int i, int i1) {
        // nothing to do
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        // nothing to do
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        // nothing to do
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        // nothing to do
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        // Errors are only logged; nothing here informs the speaker or its InitCallback.
        Log.e(TAG, "Id: " + utteranceId + " error:" + error.toString());
    }
}
