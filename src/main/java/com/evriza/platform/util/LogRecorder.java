package com.evriza.platform.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Appends log lines to a file per day under the cache directory's "log" folder; API errors go to
 * a file of their own.
 */
public class LogRecorder {
    private static final LogRecorder INSTANCE = new LogRecorder();

    public static LogRecorder getInstance() {
        return INSTANCE;
    }

    public static File getLogDir() {
        return new File(FileUtil.getCacheDir(), "log");
    }

    public synchronized void record(boolean apiError, String message) {
        long now = System.currentTimeMillis();
        File dir = getLogDir();
        dir.mkdirs();
        String day = CalendarUtils.format(now, "yyyy-MM-dd");
        File file = new File(dir, (apiError ? "api_error_" : "log_") + day + ".txt");
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(CalendarUtils.format(now, "HH:mm:ss.SSS") + " " + message + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
