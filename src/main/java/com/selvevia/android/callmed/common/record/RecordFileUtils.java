/*
 * Static helpers: a JSON converter that turns a record list into merged items, path helpers that
 * extract directory parts, a merge-name builder and the recordable-state check.
 */
package com.selvevia.android.callmed.common.record;

import android.text.TextUtils;

import com.evriza.platform.util.JsonUtils;
import com.lib.record.decode.RecordInfo;
import com.blankj.utilcode.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordFileUtils {

    /**
     * The argument is parsed as a JSON list of RecordInfo, and one empty MergedRecordItem is made
     * per entry; an empty, null or unparsed list gives "".
     */
    public static String serializeRecordInfos(String fileName) {
        List<RecordInfo> lists = TextUtils.isEmpty(fileName) ? null : JsonUtils.parseList(fileName, RecordInfo.class);

        if (lists != null && !lists.isEmpty()) {
            List<MergedRecordItem> mergedRecordItems = new ArrayList<>();
            for (RecordInfo info : lists) {
                MergedRecordItem item = new MergedRecordItem();
                mergedRecordItems.add(item);
            }

            String teee = JsonUtils.toJson(mergedRecordItems);
            mergedRecordItems.clear();
            return teee;
        }

        return "";
    }

    /**
     * @return 父目录路径，带斜杠 /
     */
    public static String getParentDirectory(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return "";
        }
        int index = filePath.lastIndexOf(File.separator);
        if (index != -1) {
            return filePath.substring(0, index + 1);
        } else {
            return "";
        }
    }

    /**
     * 合并录音的名称
     */
    public static String getMergeRecordName(final String time) {
        return "MERGE-RECORD-" + time;
    }

    /**
     * 返回路径最后一级的名称
     */
    public static String getParentDirName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        final String sza = File.separator;
        if (filePath.endsWith(sza)) {
            filePath = filePath.substring(0, filePath.length() - 1);
        }
        int index = filePath.lastIndexOf(sza);

        if (index > 0) {
            return filePath.substring(index + 1);
        }
        return null;
    }

    /**
     * 返回文件所在文件夹名称
     */
    public static String getGrandParentName(File file) {
        if (file == null) {
            return null;
        }
        return getGrandParentName(file.getAbsolutePath());
    }

    /**
     * 返回文件所在文件夹名称
     */
    public static String getGrandParentName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        final String sza = File.separator;
        int index = filePath.lastIndexOf(sza);
        if (index == -1) {
            filePath = "";
        } else {
            filePath = filePath.substring(0, index);
        }

        index = filePath.lastIndexOf(sza);
        if (index > 0) {
            return filePath.substring(index + 1);
        }
        return null;
    }

    public static boolean isRecordableState(int state) {
        return state == 5;
    }
}
