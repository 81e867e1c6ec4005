/*
 * Builds the stock SpeechConfig by setting every Builder value explicitly; all of them match the
 * Builder defaults except volume, which is 5 rather than 6.
 */
package com.evbevio.speech.impl;

import com.evbevio.speech.ConfigFactory;
import com.evbevio.speech.SpeechConfig;
import com.evbevio.speech.VoiceSpeaker;

public class DefaultConfigFactory implements ConfigFactory {
    @Override
    public SpeechConfig create() {
        SpeechConfig.Builder builder = new SpeechConfig.Builder();
        builder.setSpeed(5);
        builder.setVoice(VoiceSpeaker.FEMALE);
        builder.setVolume(5);
        builder.setPitch(5);
        builder.setDelay(0);
        return builder.build();
    }
}
