package com.baidu.tts.client;

/** Stand-in for Baidu TTS's engine modes (see {@link SpeechSynthesizer}). */
public enum TtsMode {
    ONLINE
}
