/*
 * Holds speech settings (speed, voice, volume, pitch) created through the nested Builder, which
 * starts from defaults and lets callers override each value with chained setters before build().
 */
package com.evbevio.speech;

public class SpeechConfig {
    /**
     * 语速
     */
    int speed;
    VoiceSpeaker voice;
    /**
     * 音量
     */
    int volume;
    /**
     * 基频调整
     */
    int pitch;


    public int getPitch() {
        return pitch;
    }

    public int getVolume() {
        return volume;
    }


    public VoiceSpeaker getVoice() {
        return voice;
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * Copies each builder value, so later changes to the builder do not affect this config.
     */
    public SpeechConfig(Builder builder) {
        this.speed = builder.speed;
        this.voice = builder.voice;
        this.volume = builder.volume;
        this.pitch = builder.pitch;
        // 播报间隔只被读取，未保存
        int delay = builder.delay;
    }

    /**
     * Defaults are speed 5, FEMALE, volume 6, pitch 5 and delay 0; DefaultConfigFactory sets
     * volume to 5 instead.
     */
    public static class Builder {
        int speed = 5;
        VoiceSpeaker voice = VoiceSpeaker.FEMALE;
        int volume = 6;
        int pitch = 5;
        int delay = 0;


        public Builder setSpeed(int speed) {
            this.speed = speed;
            return this;
        }

        public Builder setVoice(VoiceSpeaker voice) {
            this.voice = voice;
            return this;
        }

        public Builder setVolume(int volume) {
            this.volume = volume;
            return this;
        }

        public Builder setPitch(int pitch) {
            this.pitch = pitch;
            return this;
        }

        public Builder setDelay(int delay) {
            this.delay = delay;
            return this;
        }

        public SpeechConfig build() {
            return new SpeechConfig(this);
        }
    }
}
