package app.library.core;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Loads the native libraries packed with the app (the *.so files in its native library folder).
 */
public final class LibraryLoader {
    private static final String TAG = "LibraryLoader";

    private LibraryLoader() {
    }

    /**
     * @param strict whether a library that fails to load stops the app; otherwise the failure is logged
     */
    public static void load(Context context, boolean strict) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (!name.startsWith("lib") || !name.endsWith(".so")) {
                continue;
            }
            try {
                System.loadLibrary(name.substring(3, name.length() - 3));
            } catch (UnsatisfiedLinkError e) {
                if (strict) {
                    throw e;
                }
                Log.w(TAG, "cannot load " + name, e);
            }
        }
    }
}
