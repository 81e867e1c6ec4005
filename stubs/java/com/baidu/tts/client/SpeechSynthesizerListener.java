package com.baidu.tts.client;

/** Stand-in for Baidu TTS's listener (see {@link SpeechSynthesizer}). */
public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    /**
     * This stub's SpeechSynthesizer never calls this, nor onError.
     */
    void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress, int engineType);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
