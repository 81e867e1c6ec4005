/*
 * Maintains trip records off the main thread as an AsyncTask keyed by a name. Operation "0" starts
 * a record, "1" restores missing start coordinates, and anything else deletes the record. Starting
 * stores the current time and GlobalData's location in two places: the SharedPreferences file
 * through TripInfoStore, and a JSON backup named name.txt under FileUtil.getTripDir(). Restoring
 * reads that backup only when the stored start latitude or longitude is 0, and writes it back
 * through TripInfoStore. Deleting clears the preferences, removes their XML file and removes the
 * backup; the task's result is the name it was given.
 */
package com.selvevia.android.callmed.ui.core.special;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evriza.base.constants.GlobalData;
import com.evriza.platform.util.FileUtil;
import com.evriza.platform.util.JsonUtils;
import com.selvevia.android.callmed.ui.core.OrderTripInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @description : 后台保存、恢复或删除行程信息（参数：操作类型 "0"/"1"/其他，名称）
 */
public class TripInfoTask extends AsyncTask<String, Void, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the application context rather than the caller's, so a running task does not keep an
     * activity alive.
     */
    private Context context;

    public TripInfoTask(Context context) {
        this.context = context.getApplicationContext();
    }

    private void deleteTripInfo(Context context, String name) {
        if (PatchProxy.proxy(new Object[]{context, name}, this, changeQuickRedirect, false, 5774, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The record is emptied and committed first; the XML file under the app data directory's
        // shared_prefs folder is then removed so the name leaves no empty file behind.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
        File file = new File(context.getFilesDir().getParent() + "/shared_prefs", name + ".xml");
        if (file.exists()) {
            file.delete();
        }
        // The JSON backup goes too, so a later restore for this name finds nothing to read.
        File tripFile = getTripFile(FileUtil.getTripDir(), name);
        if (tripFile.exists()) {
            tripFile.delete();
        }
    }

    private File getTripFile(String dir, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dir, name}, this, changeQuickRedirect, false, 5775, new Class[]{String.class, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        // Backups are named after the record, e.g. name "A1" becomes A1.txt inside dir.
        return new File(dir, name + ".txt");
    }

    private void saveTripInfo(Context context, String name) {
        if (PatchProxy.proxy(new Object[]{context, name}, this, changeQuickRedirect, false, 5772, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // Both coordinates are turned into strings with Java's default double formatting before
        // being stored.
        sb.append("" + GlobalData.location.latitude);
        sb.append("");
        String latitude = sb.toString();
        String longitude = ("" + GlobalData.location.longitude) + "";
        OrderTripInfo orderTripInfo = new OrderTripInfo();
        orderTripInfo.startTime = currentTimeMillis;
        orderTripInfo.sLatitude = latitude;
        orderTripInfo.sLongitude = longitude;
        // Only start time and start coordinates are set here; TripInfoStore writes any field that
        // is not positive only if it is positive.
        TripInfoStore.saveTripInfo(context, name, orderTripInfo);
        // The backup directory is created on first use; a failure in createNewFile is only logged
        // before the write is attempted anyway.
        File file = new File(FileUtil.getTripDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        File tripFile = getTripFile(file.getPath(), name);
        try {
            tripFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tripFile);
            // The whole record is written as UTF-8 JSON, and opening the stream without append
            // replaces any earlier backup for this name.
            fileOutputStream.write(JSON.toJSONString(orderTripInfo).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadTripInfo(Context context, String name) {
        if (PatchProxy.proxy(new Object[]{context, name}, this, changeQuickRedirect, false, 5773, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        OrderTripInfo orderTripInfo = TripInfoStore.getTripInfo(context, name);
        // 起点坐标缺失时，从备份文件中恢复
        if (orderTripInfo.getsLatitude() == 0.0d || orderTripInfo.getsLongitude() == 0.0d) {
            // Restoring stops quietly when either the directory or this name's backup file is
            // absent.
            File file = new File(FileUtil.getTripDir());
            if (!file.exists()) {
                return;
            }
            File tripFile = getTripFile(file.getPath(), name);
            if (!tripFile.exists()) {
                return;
            }
            String json = null;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(tripFile);
                json = FileUtil.readString(fileInputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // An empty or unread backup leaves the stored record as it is.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // The parsed backup is saved through TripInfoStore, so only its positive fields
            // overwrite stored ones; a null parse result writes nothing.
            TripInfoStore.saveTripInfo(context, name, JsonUtils.parseObject(json, OrderTripInfo.class));
        }
    }

    /**
     * params[0] is the operation and params[1] the name, so fewer than two entries throw
     * ArrayIndexOutOfBoundsException. A null or unknown operation falls through to delete; e.g.
     * ("2", "A1") deletes record A1.
     */
    public String handleOperation(String... params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 5776, new Class[]{String[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String operation = params[0];
        String name = params[1];
        if (TextUtils.equals(operation, "0")) {
            saveTripInfo(this.context, name);
        } else if (TextUtils.equals(operation, "1")) {
            loadTripInfo(this.context, name);
        } else {
            deleteTripInfo(this.context, name);
        }
        return name;
    }

    @Override
    public String doInBackground(String... objArr) {
        // Runs on AsyncTask's worker thread and passes the parameters unchanged to
        // handleOperation.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 5777, new Class[]{Object[].class}, Object.class);
        return proxy.isSupported ? (String) proxy.result : handleOperation(objArr);
    }
}
