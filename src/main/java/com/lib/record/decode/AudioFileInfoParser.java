/*
 * Reads audio metadata from a file on disk into a RecordInfo. parse requires the file to exist and
 * to end in an extension that is either "del" or one that FileUtil.isAudioExtension accepts. It
 * opens the file with MediaExtractor and selects the first track whose mime starts with "audio/".
 * From that track it reads channel count, sample rate, bitrate, duration and mime, and each
 * missing key falls back to 0 or an empty string. guessFormat then turns the file name and mime
 * into a short format label. Any exception is logged and produces a RecordInfo with an empty
 * format and zeroed audio fields that still carries the real size, path and modification time.
 */
package com.lib.record.decode;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import app.record.util.FileUtil;
import logging.core.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AudioFileInfoParser {

    /**
     * Name or mime containing "mp4a" (with "audio") wins first, so "audio/mp4a-latm" gives "m4a".
     * The other checks run in order, and the first match wins: a file named "x.wav" with mime
     * "audio/mpeg" gives "wav", not "mp3". Returns "" if nothing matches.
     */
    private static String guessFormat(File file, String mime) {
        String lower = file.getName().toLowerCase();
        if (!lower.contains("m4a") && (mime == null || !mime.contains("audio") || !mime.contains("mp4a"))) {
            if (lower.contains("wav") || (mime != null && mime.contains("audio") && mime.contains("raw"))) {
                return "wav";
            }
            if (lower.contains("3gp") || (mime != null && mime.contains("audio") && mime.contains("3gpp"))) {
                return "3gp";
            }
            if (lower.contains("3gpp")) {
                return "3gpp";
            }
            if (lower.contains("mp3") || (mime != null && mime.contains("audio") && mime.contains("mpeg"))) {
                return "mp3";
            }
            if (lower.contains("amr")) {
                return "amr";
            }
            if (lower.contains("aac")) {
                return "aac";
            }
            if (lower.contains("mp4")) {
                return "mp4";
            }
            if (lower.contains("ogg")) {
                return "ogg";
            }
            if (lower.contains("flac") || (mime != null && mime.contains("audio") && mime.contains("flac"))) {
                return "flac";
            }
            return "";
        }
        return "m4a";
    }

    public static RecordInfo parse(File path) throws OutOfMemoryError, IllegalStateException {
        boolean deleted = false;
        try {
            if (!path.exists()) {
                throw new FileNotFoundException(path.getAbsolutePath());
            }
            // The last dot-separated piece is the extension, so "a.b.mp3" gives "mp3". A name with
            // no dot yields one piece and falls to the fallback result.
            String[] split = path.getName().toLowerCase().split("\\.");
            if (split.length < 2) {
                throw new IOException();
            }
            deleted = "del".equalsIgnoreCase(split[split.length - 1]);
            // A ".del" file is still probed for metadata, and its deleted flag is carried into the
            // result.
            if (deleted || FileUtil.isAudioExtension(split[split.length - 1])) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                extractor.setDataSource(path.getPath());
                int trackCount = extractor.getTrackCount();
                MediaFormat mediaFormat = null;
                int i = 0;
                // If no track is audio, the loop ends with i equal to trackCount, which the check
                // below rejects. A track whose mime cannot be read is logged and skipped.
                while (i < trackCount) {
                    mediaFormat = extractor.getTrackFormat(i);
                    try {
                        if (mediaFormat.getString("mime").startsWith("audio/")) {
                            extractor.selectTrack(i);
                            break;
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                    i++;
                }
                // A file with zero tracks also ends here, because i stays 0, which equals
                // trackCount.
                if (i == trackCount || mediaFormat == null) {
                    throw new IOException("No audio track found in " + path.toString());
                }
                int channels;
                try {
                    channels = mediaFormat.getInteger("channel-count");
                } catch (Exception e) {
                    Logger.error(e);
                    channels = 0;
                }
                int sampleRate;
                try {
                    sampleRate = mediaFormat.getInteger("sample-rate");
                } catch (Exception e) {
                    Logger.error(e);
                    sampleRate = 0;
                }
                int bitrate = 0;
                try {
                    bitrate = mediaFormat.getInteger("bitrate");
                } catch (Exception e) {
                    Logger.error(e);
                }
                long durationUs = 0;
                try {
                    durationUs = mediaFormat.getLong("durationUs");
                } catch (Exception e) {
                    Logger.error(e);
                }
                String mime = "";
                try {
                    mime = mediaFormat.getString("mime");
                } catch (Exception e) {
                    Logger.error(e);
                }
                return new RecordInfo(FileUtil.stripExtension(path.getName()), guessFormat(path, mime), durationUs, path.length(), path.getAbsolutePath(), path.lastModified(), sampleRate, channels, bitrate, deleted);
                } finally {
                    extractor.release();
                }
            }
            // A non-audio extension reaches this throw, so it gets the fallback result below.
            throw new IOException();
        } catch (Exception e) {
            Logger.error(e);
            return new RecordInfo(FileUtil.stripExtension(path.getName()), "", 0L, path.length(), path.getAbsolutePath(), path.lastModified(), 0, 0, 0, deleted);
        }
    }
}
