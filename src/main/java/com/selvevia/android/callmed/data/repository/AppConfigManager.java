/*
 * Mirrors the server's global configuration list into the local AppConfigEntry table and reads
 * single settings back from it. syncAppConfig fetches the list, then on a background job replaces
 * the table's contents and, for a non-empty list, calls PostManager.updateLogSent. The getters
 * read rows by key with status 1 through queryConfig and fall back to built-in defaults when no
 * row matches or the read fails.
 */
package com.selvevia.android.callmed.data.repository;

import android.content.Context;
import android.text.TextUtils;

import com.evriza.network.callback.ResultBean;
import app.core.task.AsyncTaskRunner;
import com.selvevia.android.callmed.data.local.LocalDbManager;
import com.selvevia.android.callmed.data.entry.AppConfigEntry;
import com.selvevia.android.callmed.log.http.PostManager;

import app.net.callback.ResultCallback;

import java.util.List;

/**
 * describe 同步插入服务端的全局配置项
 */

public class AppConfigManager {

    public static void syncAppConfig(final Context context) {
        CallmeRequests.getAppConfig(context, new ResultCallback<ResultBean<List<AppConfigEntry>>>() {
            @Override
            public void onSuccess(final ResultBean<List<AppConfigEntry>> resultBean) {
                final List<AppConfigEntry> configs = resultBean.data;
                AsyncTaskRunner.getInstance().execute(new AsyncTaskRunner.Job<Object>() {
                    @Override
                    public Object run(AsyncTaskRunner.TaskContext backgroundTaskContext) {
                        LocalDbManager dataManager = LocalDbManager.getInstance(context);
                        try {
                            // Clearing before inserting makes the table an exact copy of the
                            // latest response; a null or empty list leaves it empty.
                            dataManager.deleteAll(AppConfigEntry.class);
                            if (configs != null && !configs.isEmpty()) {
                                dataManager.insert(configs);
                            }
                        } finally {
                            // Closed in finally so the database handle is released even if delete
                            // or insert throws.
                            dataManager.close();
                        }
                        if (configs != null && !configs.isEmpty()) {
                            PostManager.updateLogSent(context);
                        }
                        return null;
                    }
                });
            }

            // On failure nothing is touched, so rows from the last successful sync stay in use.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Returns null instead of throwing when the query fails, which callers handle the same as no
     * match.
     */
    private static List<AppConfigEntry> queryConfig(Context context, String selection, String[] selectionArgs) {
        LocalDbManager dataManager = LocalDbManager.getInstance(context);
        try {
            return dataManager.queryBySelectionArgs(AppConfigEntry.class, selection, selectionArgs);
        } catch (Exception ignore) {
        } finally {
            if (dataManager != null) {
                dataManager.close();
            }
        }
        return null;
    }


    /**
     * describe 起点行程的最大时长全局配置，配置值单位：分钟，返回毫秒
     */

    public static long getStartTripTimeLimit(Context context) {
        String selection = "key=? and status=?";
        String[] selectionArgs = new String[]{"start_trip_time_limit", "1"};
        List<AppConfigEntry> configs = queryConfig(context, selection, selectionArgs);
        // Default of 360 minutes: 360 × 60 × 1000 = 21,600,000 ms.
        long startTripTimeLimit = 360 * 60 * 1000L;
        if (configs != null && !configs.isEmpty()) {
            try {
                // Only the first matching row counts; a value of "30" gives 30 × 60 × 1000 =
                // 1,800,000 ms, and a non-numeric value keeps the default.
                startTripTimeLimit = Integer.parseInt(configs.get(0).value) * 60 * 1000;
            } catch (Exception ignore) {
            }
        }
        return startTripTimeLimit;
    }

    /**
     * describe 司机端APP日志上传的开关
     */

    public static boolean isAppLogUploadEnabled(Context context) {
        String selection = "key=? and status=? ";
        String[] selectionArgs = new String[]{"app_log_upload_limit", "1"};
        try {
            List<AppConfigEntry> configs = queryConfig(context, selection, selectionArgs);
            if (configs != null && !configs.isEmpty()) {
                String value = configs.get(0).value;
                // Enabled only when the value is exactly "1"; a null value compares as not equal.
                return TextUtils.equals(value, "1");
            }
        } catch (Exception ignore) {
        }
        return false;
    }
}
