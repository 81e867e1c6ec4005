package com.selvevia.android.callmed.util;

import java.io.File;

/**
 * File size in a chosen unit.
 */
public class FileSizeUtils {

    /**
     * The size of the file at filePath in the unit sizeType names: 1 B, 2 KB, 3 MB, 4 GB; 0 for a
     * missing file.
     */
    public static double getFileSize(String filePath, int sizeType) {
        double size = new File(filePath).length();
        for (int unit = 1; unit < sizeType && unit < 4; unit++) {
            size /= 1024;
        }
        return size;
    }
}
