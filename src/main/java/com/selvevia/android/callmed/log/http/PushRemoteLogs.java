/*
 * Turns log entries into report requests for LogReporter. Each request carries the stored log id,
 * the terminal type, the entry's simple class name as the event, its JSON as data and the send
 * time in milliseconds. The single-entry path takes an optional callback. The list path uses its
 * own callback: after a successful upload it deletes the sent rows through LogDataManager in a
 * background job, and on failure it leaves them stored.
 */
package com.selvevia.android.callmed.log.http;

import android.content.Context;
import android.text.TextUtils;

import com.evriza.network.callback.ResultBean;
import com.evriza.platform.api.request.RequestParamMap;
import com.evriza.platform.util.JsonUtils;
import com.evriza.platform.util.db.Entry;
import app.core.task.AsyncTaskRunner;
import com.selvevia.android.callmed.data.repository.LogReporter;
import com.selvevia.android.callmed.log.constant.GlobalLogData;
import com.selvevia.android.callmed.log.data.LogDataManager;

import app.net.callback.ResultCallback;

import java.util.HashMap;
import java.util.List;

public class PushRemoteLogs {


    public static void pushRemoteLogs(Context context, Entry entry) {
        pushRemoteLogs(context, entry, null);
    }

    /**
     * Sends one event. Nothing is sent when entry is null or no log id is stored. The event name is
     * the simple class name of entry, and data is its JSON form.
     */
    public static void pushRemoteLogs(final Context context, final Entry entry, ResultCallback callback) {
        String logId = GlobalLogData.getLogId(context);
        if (entry == null || TextUtils.isEmpty(logId)) {
            return;
        }
        HashMap map = new RequestParamMap();
        map.put("logId", logId);
        map.put("terminalType", GlobalLogData.getTerminalType(context));
        map.put("event", entry.getClass().getSimpleName());
        map.put("data", JsonUtils.toJson(entry));
        map.put("timestamp", System.currentTimeMillis() + "");
        // Without a caller callback, a callback that ignores every outcome is used instead, so
        // reportData always receives one.
        if (callback == null) {
            callback = new ResultCallback<ResultBean>() {
                @Override
                public void onSuccess(ResultBean data) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public boolean onError(int code, String errorMsg) {
                    return false;
                }

            };
        }
        LogReporter.reportData(context, map, callback);
    }


    /**
     * The event name and the table used for deletion both come from the class of the first
     * element, so the list is expected to hold a single type.
     */
    public static void pushRemoteLogs(final Context context, final List<? extends Entry> list) {
        String logId = GlobalLogData.getLogId(context);
        // Returns quietly on a missing log id, a null or empty list, or a null first element; the
        // non-empty check also keeps the trailing-comma removal below from running on an empty
        // buffer.
        if (TextUtils.isEmpty(logId) || list == null || list.size() == 0 || list.get(0) == null) {
            return;
        }
        HashMap map = new RequestParamMap();
        map.put("logId", logId);
        map.put("terminalType", GlobalLogData.getTerminalType(context));
        map.put("event", list.get(0).getClass().getSimpleName());
        // The whole list is serialized into one data value, so a single request carries every
        // entry.
        map.put("data", JsonUtils.toJson(list));
        map.put("timestamp", System.currentTimeMillis() + "");
        LogReporter.reportData(context, map, new ResultCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                // once uploaded, remove the sent entries from the local store
                AsyncTaskRunner.getInstance().execute(new AsyncTaskRunner.Job<Object>() {
                    @Override
                    public Object run(AsyncTaskRunner.TaskContext backgroundTaskContext) {
                        // Builds a comma-separated id string: ids 3, 7 and 9 give "3,7,9," and
                        // deleteCharAt drops the trailing comma to leave "3,7,9".
                        StringBuffer buffer = new StringBuffer();
                        for (Entry entry : list) {
                            buffer.append(entry.id);
                            buffer.append(",");
                        }
                        buffer.deleteCharAt(buffer.length() - 1);
                        LogDataManager.getInstance(context).deleteById(list.get(0).getClass(), buffer.toString());
                        return null;
                    }
                });
            }

            // Nothing is deleted on failure, so the entries stay in the local store.
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public boolean onError(int code, String errorMsg) {
                return false;
            }
        });
    }

}
