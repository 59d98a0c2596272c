/*
 * Stand-in for the PLDroid streaming SDK (com.qiniu.pili.droid.streaming.StreamingProfile): the
 * encoding and publishing settings, kept as given. Video quality moves in steps between the
 * adaptive bitrate range.
 */
package com.qiniu.pili.droid.streaming;

import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

public class StreamingProfile {

    public enum EncoderRCModes {
        QUALITY_PRIORITY, BITRATE_PRIORITY
    }

    public enum BitrateAdjustMode {
        Auto, Manual, Disable
    }

    public static class AudioProfile {

        final int sampleRate;
        final int bitrate;

        public AudioProfile(int sampleRate, int bitrate) {
            this.sampleRate = sampleRate;
            this.bitrate = bitrate;
        }
    }

    public static class VideoProfile {

        final int fps;
        final int bitrate;
        final int maxKeyFrameInterval;

        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval) {
            this.fps = fps;
            this.bitrate = bitrate;
            this.maxKeyFrameInterval = maxKeyFrameInterval;
        }
    }

    public static class AVProfile {

        final VideoProfile video;
        final AudioProfile audio;

        public AVProfile(VideoProfile video, AudioProfile audio) {
            this.video = video;
            this.audio = audio;
        }
    }

    public static class SendingBufferProfile {

        final float lowThreshold;
        final float highThreshold;
        final float durationLimit;
        final long lowThresholdTimeout;

        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
            this.lowThreshold = lowThreshold;
            this.highThreshold = highThreshold;
            this.durationLimit = durationLimit;
            this.lowThresholdTimeout = lowThresholdTimeout;
        }
    }

    /** The stream to publish, as the server described it. */
    public static class Stream {

        final JSONObject json;

        public Stream(JSONObject json) {
            this.json = json;
        }
    }

    /** Figures of a running stream. */
    public static class StreamStatus {

        public int totalAVBitrate;
        public int audioFps;
        public int videoFps;
    }

    private int encodingSizeLevel;
    private EncoderRCModes rcMode = EncoderRCModes.QUALITY_PRIORITY;
    private AVProfile avProfile;
    private DnsManager dnsManager;
    private SendingBufferProfile sendingBufferProfile;
    private Stream stream;
    private BitrateAdjustMode bitrateAdjustMode = BitrateAdjustMode.Disable;
    private int minBitrate;
    private int maxBitrate;
    private int qualityStep;

    public StreamingProfile setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        rcMode = mode;
        return this;
    }

    public StreamingProfile setAVProfile(AVProfile profile) {
        avProfile = profile;
        return this;
    }

    /**
     * Stored but unused in this stub; the SDK resolves the publish host through this DNS manager.
     */
    public StreamingProfile setDnsManager(DnsManager manager) {
        dnsManager = manager;
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        sendingBufferProfile = profile;
        return this;
    }

    public StreamingProfile setStream(Stream stream) {
        this.stream = stream;
        return this;
    }

    public StreamingProfile setBitrateAdjustMode(BitrateAdjustMode mode) {
        bitrateAdjustMode = mode;
        return this;
    }

    public StreamingProfile setVideoAdaptiveBitrateRange(int min, int max) {
        minBitrate = min;
        maxBitrate = max;
        return this;
    }

    /** Raises the video quality by the given steps, up to the adaptive range; false at the top. */
    public boolean improveVideoQuality(int steps) {
        int top = maxBitrate - minBitrate;
        if (top > 0 && qualityStep >= top) {
            return false;
        }
        // Only a step count moves in this stub; the SDK changes the encoder's video bitrate, which
        // nothing here touches.
        qualityStep = top > 0 ? Math.min(top, qualityStep + steps) : qualityStep + steps;
        return true;
    }

    /** Lowers the video quality by the given steps; false when already at the bottom. */
    public boolean reduceVideoQuality(int steps) {
        if (qualityStep <= 0) {
            return false;
        }
        qualityStep = Math.max(0, qualityStep - steps);
        return true;
    }

    Stream getStream() {
        return stream;
    }
}
