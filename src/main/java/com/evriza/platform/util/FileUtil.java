package com.evriza.platform.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's storage directories and small file helpers. appPath (set at start-up) is the app's own
 * directory; when it is not set yet, paths fall back to rootPath, the external storage volume.
 */
public class FileUtil {
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String appPath;
    public static String cachePath;

    /**
     * The app's external files directory, or its internal one when there is no external storage.
     */
    public static String getAppPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static String getExternalDir() {
        return TextUtils.isEmpty(appPath) ? rootPath : appPath;
    }

    /**
     * The app directory, ending with a separator.
     */
    public static String getDirPath() {
        return getExternalDir() + File.separator;
    }

    public static String getCacheDir() {
        return TextUtils.isEmpty(cachePath) ? getExternalDir() + File.separator + "cache" : cachePath;
    }

    public static String getTripDir() {
        return getExternalDir() + File.separator + "trip";
    }

    /**
     * Creates the app, cache and trip directories.
     */
    public static void initDirs() {
        new File(getExternalDir()).mkdirs();
        new File(getCacheDir()).mkdirs();
        new File(getTripDir()).mkdirs();
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A sub-directory of the app's cache directory, created if missing.
     */
    public static String getCacheDirPath(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * A sub-directory of the app's external files directory (internal when there is none),
     * created if missing.
     */
    public static File getStorageDir(Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * The last path segment of a URL, with its leading "/" (so it can be appended to a directory
     * path); "" for an empty URL.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int index = url.lastIndexOf('/');
        return index < 0 ? File.separator + url : url.substring(index);
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteFile(new File(path));
        }
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            deleteDir(file);
        } else {
            file.delete();
        }
    }

    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        dir.delete();
    }

    public static FileInputStream openFileInputStream(String path) throws IOException {
        return new FileInputStream(path);
    }

    /**
     * Reads the whole stream as UTF-8 text, null on a read error; the stream is left open.
     */
    public static String readString(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the stream to the file, creating its directory; false when that fails. The stream is
     * closed.
     */
    public static boolean writeToFile(String path, InputStream in) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            copy(input, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies an asset file to the given path.
     */
    public static boolean copyFile(Context context, String destPath, String assetName) {
        try {
            return writeToFile(destPath, context.getAssets().open(assetName));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        out.flush();
    }
}
