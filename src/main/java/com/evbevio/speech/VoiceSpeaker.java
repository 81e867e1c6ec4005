/*
 * Voice choice held by SpeechConfig; the Builder defaults to FEMALE.
 */
package com.evbevio.speech;

public enum VoiceSpeaker {
    MALE, FEMALE
}
