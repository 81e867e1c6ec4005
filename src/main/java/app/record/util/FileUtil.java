/*
 * Storage helpers for recordings in the app's external "AudioRecords" directory. The free-space
 * check turns the free byte count into an estimated recording length for the configured format.
 * Other helpers create timestamped file names and subdirectories, and handle extensions against
 * Constants.AudioExtensions plus a "del" marker.
 */
package app.record.util;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import app.record.Constants;
import app.record.RecordConfig;

import java.io.File;

public class FileUtil {
	public static boolean hasEnoughSpace(Context context, RecordConfig co) throws IllegalArgumentException {
		// More than 10,000 ms of estimated recording time is required; an unknown extension
		// estimates 0 and therefore always fails.
		return estimateDuration(getAvailableSize(context), co) > 10 * 1000;
	}

	private static long estimateDuration(long byteSize, RecordConfig co) {
		switch (co.extension) {
			case "wav":
				// WAV uses 2 bytes per sample per channel; e.g. 44100 Hz stereo is 176400 bytes/s,
				// so 1,764,000 free bytes gives 10 * 1000 = 10000 ms, which is not enough. Integer
				// division drops partial seconds before the scaling.
				return byteSize / (co.sampleRate * 2 * co.channels) * 1000;
			case "m4a":
				// bitRate / 8 converts bits per second to bytes per second; e.g. 128000 gives
				// 16000.
				return byteSize / (co.bitRate / 8) * 1000;
			case "3gp":
				// 3gp assumes a fixed 1500 bytes per second.
				return byteSize / 1500 * 1000;
		}
		return 0;
	}

	public static long getAvailableSize(Context context) throws IllegalArgumentException {
		File dir = FileUtil.getRecordDir(context);
		// When getExternalFilesDir returns null, e.g. when external storage is unavailable, the
		// free size is reported as 0.
		if (dir != null) {
			StatFs stat = new StatFs(dir.getAbsolutePath());
			long blockSize, availableBlocks;
			// The long-returning StatFs getters exist from API 18; older versions use the int
			// getters, whose product is still computed as a long.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				blockSize = stat.getBlockSizeLong();
				availableBlocks = stat.getAvailableBlocksLong();
			} else {
				blockSize = stat.getBlockSize();
				availableBlocks = stat.getAvailableBlocks();
			}
			return availableBlocks * blockSize;
		}
		return 0;
	}

	public static String createRecordFileName(String extension) {
		// e.g. extension m4a gives "Record-", a 14-digit local timestamp and ".m4a"; two calls
		// within the same second produce the same name.
		return "Record-" + DateUtil.format2(System.currentTimeMillis(), "yyyyMMddHHmmss") + "." + extension;
	}

	public static File getRecordDir(Context context) {
		return context.getExternalFilesDir("AudioRecords");
	}

	public static File getRecordSubDir(Context context, String dir) {
		File d = null;
		File p = FileUtil.getRecordDir(context);
		if (p != null) {
			// An empty subdirectory name returns the record root itself, and a failed mkdirs
			// returns null.
			if (!TextUtils.isEmpty(dir)) {
				d = new File(p, dir);
				if (!d.exists()) {
					boolean result = d.mkdirs();
					if (!result) {
						Log.e("FileUtil", "Directory not created");
						d = null;
					}
				}
			} else {
				d = p;
			}
		}

		return d;
	}

	public static boolean isDeleteCommand(String extension) {
		return "del".equalsIgnoreCase(extension);
	}

	public static String stripExtension(String fileName) {
		String name = fileName;
		if (fileName.contains(".")) {
			int ix = fileName.lastIndexOf(".");
			// Only a non-empty extension after the last dot that is an audio extension or "del" is
			// removed; e.g. "a.b.m4a" becomes "a.b", while "notes.txt" and "x." stay unchanged.
			if (ix >= 0 && ix + 1 < fileName.length()) {
				String extension = fileName.substring(ix + 1);
				if (isAudioExtension(extension) || isDeleteCommand(extension)) {
					name = fileName.substring(0, fileName.lastIndexOf("."));
				}
			}
		}
		return name;
	}

	public static boolean isAudioExtension(String fileExtension) {
		// Matches an entry while ignoring case.
		for (String s : Constants.AudioExtensions) {
			if (s.equalsIgnoreCase(fileExtension)) {
				return true;
			}
		}
		return false;
	}
}
