/*
 * Applies a custom AMap style from a bundled data file. A background job copies the file into the
 * cache directory under a temporary name. The completion callback then renames the file to a fixed
 * path and turns the style on for the map.
 */
package com.selvevia.android.coremap.helper;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.evriza.platform.util.FileUtil;
import app.core.task.AsyncTaskRunner;
import app.core.task.TaskCallback;
import app.core.task.TaskResult;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class MapStyleHelper {
    /**
     * Shared by all calls. It keeps temporary names distinct even within one millisecond, so two
     * calls at time 1000 get the suffixes _1000_1 and _1000_2.
     */
    private static final AtomicLong TEMP_COUNTER = new AtomicLong();

    public static void applyCustomStyle(final Context context, final AMap map) {
        // A null map starts no job and leaves no file behind.
        if (map != null) {
            final String path = FileUtil.getCacheDir() + "/map_style_extra.data";
            // The timestamp and counter suffix gives each call its own temporary file, so overlapping calls
            // never write the same file.
            final String uniquePath = path + "_" + System.currentTimeMillis() + "_" + TEMP_COUNTER.incrementAndGet();
            // Copy the style data to a temporary file in the background, then move it into place.
            AsyncTaskRunner.getInstance().execute(new AsyncTaskRunner.Job<String>() {
                @Override
                public String run(AsyncTaskRunner.TaskContext taskContext) {
                    // The job returns the temporary path even if the copy created nothing there.
                    // The callback checks for that case.
                    FileUtil.copyFile(context, uniquePath, "map_style_extra.data");
                    return uniquePath;
                }
            }, new TaskCallback<String>() {
                @Override
                public void onComplete(TaskResult<String> tFutureResult) {
                    if (tFutureResult != null) {
                        String result = tFutureResult.get();
                        File f = new File(result);
                        // If no file was produced, the map keeps whatever style it had.
                        if (f.exists()) {
                            f.renameTo(new File(path));
                            CustomMapStyleOptions options = new CustomMapStyleOptions();
                            // The map always reads from the fixed path, never from a temporary
                            // name.
                            options.setStyleDataPath(path);
                            options.setEnable(true);
                            map.setCustomMapStyle(options);
                        }
                    }
                }
            });
        }
    }
}
