/*
 * Supplies a SpeechConfig; TtsPlayer calls create() once per init.
 */
package com.evbevio.speech;

public interface ConfigFactory {
    public SpeechConfig create();
}
