package com.selvevia.android.callmed.util;

import android.content.Context;
import android.content.Intent;

import com.selvevia.android.callmed.CallMeDApplication;
import com.selvevia.android.callmed.bean.AppInfo;
import com.selvevia.android.callmed.service.DownloadService;

import java.io.File;

/**
 * Temporary photo files and the app download.
 */
public class FileUtils {

	public static void deleteFile(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}

	/**
	 * A new file path in the app's cache folder for one photo.
	 */
	public static String getOneTempPhotoPath() {
		File dir = CallMeDApplication.getApp().getExternalCacheDir();
		if (dir == null) {
			dir = CallMeDApplication.getApp().getCacheDir();
		}
		return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
	}

	/**
	 * Downloads the app at url with DownloadService, which installs it when done.
	 */
	public static void downloadFile(Context context, String url) {
		AppInfo appInfo = new AppInfo();
		appInfo.url = url;
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("download", appInfo);
		context.startService(intent);
	}
}
