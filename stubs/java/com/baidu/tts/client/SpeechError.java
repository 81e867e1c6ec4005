package com.baidu.tts.client;

/** Stand-in for Baidu TTS's error (see {@link SpeechSynthesizer}): a code and a description. */
public class SpeechError {
    public int code;
    public String description;

    @Override
    public String toString() {
        return "(" + code + ")" + description;
    }
}
