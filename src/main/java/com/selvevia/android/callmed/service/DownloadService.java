/*
 * Downloads an update package described by an AppInfo extra on a background thread, writes it to a
 * cache file, and then asks the system to open it for installation. The worker thread sends its
 * results to MyHandler instead of touching the UI: what 3 means progress, 2 means completion and 4
 * means failure. The handler updates the shared notification builder, shows toasts, starts
 * installation and decrements threadCount. The service stops itself when that count falls back to
 * zero. onStartCommand must create the handler and builder before downFile starts, because the
 * thread uses both.
 */
package com.selvevia.android.callmed.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import android.widget.Toast;

import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.bean.AppInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载服务，显示进度条
 */
public class DownloadService extends Service {

    private NotificationManager nm;// 消息管理
    /**
     * Every download uses this one notification id, so downloads running at the same time share a
     * single progress notification.
     */
    private int notificationId =1234;
    private MyHandler myHandler;
    /**
     * The builder is replaced on each start command, so progress updates always go to the most
     * recently created builder.
     */
    private NotificationCompat.Builder mBuilder;

    public DownloadService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

    }

    private boolean cancelUpdate = false;
    private final String TAG = "DownloadService";
    /**
     * Each worker increments the count once its request URI is set. The handler decrements it on
     * success, or on a failure flagged with arg1 == 1, and stops the service when it reaches zero.
     */
    private int threadCount = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A null intent starts no download.
        if (intent != null) {
            AppInfo app = intent.getParcelableExtra("download");
            // checkspace defaults to 1, which makes downFile use the external cache directory; any
            // other value selects the internal cache directory.
            int checkSpace = intent.getIntExtra("checkspace", 1);
            mBuilder = new NotificationCompat.Builder(this);
            // With no AppInfo the builder gets no title or icon, and the worker fails at its first
            // use of the AppInfo, which it reports as an uncounted failure through message 4.
            if (app != null) {
                app.title = getResources().getString(R.string.app_name);
                mBuilder.setContentTitle(
                        app.title).setSmallIcon(android.R.drawable.stat_sys_download);
                Intent emptyIntent = new Intent();
                PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, emptyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pi);
            }
            // onStartCommand runs on the main thread, so this looper is the main one and all
            // handler work, including toasts and notifications, runs there.
            myHandler = new MyHandler(Looper.myLooper(), this);
            downFile(app, checkSpace);

            return super.onStartCommand(intent, flags, startId);
        }

        return super.onStartCommand(intent, flags, startId);

    }

    /*
     * 下载文件线程
     */
    private void downFile(final AppInfo download, final int checkSpace) {
        // The first what-3 message is sent before the request is made, so the progress
        // notification appears while the connection is still being opened.
        new Thread() {
            public void run() {
                File ApkFile = null;
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                // counted records whether threadCount was incremented. A failure before that
                // point, such as a URI that cannot be parsed, reports arg1 0 so the handler does
                // not decrement.
                boolean counted = false;
                try {
                    download.notifyId = notificationId;
                    Message msg = myHandler.obtainMessage(3, download);
                    myHandler.sendMessage(msg);
                    HttpClient client = new DefaultHttpClient();
                    HttpGet get = new HttpGet();
                    get.setURI(new URI(download.url));
                    threadCount++;
                    counted = true;
                    HttpResponse response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    long length = entity.getContentLength();
                    is = entity.getContent();
                    if (is != null) {
                        // The file name is fixed, with dots replaced by underscores
                        // (com_selvevia_android_callmed.apk), so each download overwrites the same
                        // file.
                        String name = "com.selvevia.android.callmed";
                        name = name.replace(".", "_");
                        if (checkSpace == 1) {
                            // sdcard
                            ApkFile = new File(getExternalCacheDir(), name+".apk");
                        } else {
                            ApkFile = new File(getCacheDir(), name+".apk");
                        }

                        // Any older file is deleted and recreated, so no previous contents remain
                        // before writing starts.
                        if (ApkFile.exists()) {
                            ApkFile.delete();
                        }
                        ApkFile.createNewFile();
                        download.filePath = ApkFile.getAbsolutePath();
                        try{
                            // chmod 644 makes the file readable by other processes as well as its
                            // owner; an IOException from exec is ignored.
                            String [] chmodCommand={"chmod","644",ApkFile.getAbsolutePath()};
                            Runtime.getRuntime().exec(chmodCommand);
                        }catch(IOException ioe){ }
                        BufferedInputStream bis = new BufferedInputStream(is);
                        fileOutputStream = new FileOutputStream(ApkFile);
                        BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
                        byte[] buffer = new byte[2 * 1024];
                        int bufferLen = 0;
                        long totalBufferLen = 0;
                        while ((bufferLen = bis.read(buffer)) != -1) {
                            bos.write(buffer, 0, bufferLen);
                            totalBufferLen += bufferLen;
                            // The percent is bytes written so far divided by the content length. A
                            // progress message is sent only when it has grown by at least 5 points
                            // since the last one sent. For example, starting from 0, 52,000 of
                            // 1,000,000 bytes gives 5 and triggers an update; the next update
                            // fires at 10.
                            int precent = (int) (((double) totalBufferLen / (double) length) * 100);
                            if (precent - download.downloadPercent >= 5) {
                                download.fileSize = length;
                                download.downloadSize = totalBufferLen;
                                download.status = 2;
                                // status 3 is set only if the final chunk also crosses a 5-point
                                // step; completion itself is reported by message 2 below.
                                if (length == totalBufferLen) {
                                    download.status = 3;
                                }
                                download.downloadPercent = precent;
                                msg = myHandler.obtainMessage(3, download);
                                myHandler.sendMessage(msg);
                            }
                        }
                        bos.flush();
                        bos.close();
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        is.close();
                        bis.close();
                    }
                    // Completion is reported whether or not the entity returned a content stream.
                    msg = myHandler.obtainMessage(2, download);
                    myHandler.sendMessage(msg);
                } catch (ClientProtocolException e) {
                    if (ApkFile != null) {
                        ApkFile.delete();
                    }
                    // On a failure the partial file is removed, and message 4 carries the error
                    // text, with arg1 telling the handler whether this thread was counted.
                    Message msg = myHandler.obtainMessage(4, counted ? 1 : 0, 0, "下载失败,请重试");
                    myHandler.sendMessage(msg);
                } catch (IOException e) {
                    if (ApkFile != null) {
                        ApkFile.delete();
                    }
                    Message msg = myHandler.obtainMessage(4, counted ? 1 : 0, 0, "下载失败,请重试");
                    myHandler.sendMessage(msg);
                } catch (Exception e) {
                    if (ApkFile != null) {
                        ApkFile.delete();
                    }
                    Message msg = myHandler.obtainMessage(4, counted ? 1 : 0, 0, "下载失败,请重试");
                    myHandler.sendMessage(msg);
                } finally {
                    // The finally block closes the raw streams again in case the copy loop threw
                    // before its own close calls; closing an already closed stream has no effect.
                    if (fileOutputStream != null) {
                        try { fileOutputStream.close(); } catch (IOException ignored) { }
                    }
                    if (is != null) {
                        try { is.close(); } catch (IOException ignored) { }
                    }
                }
            }
        }.start();
    }

    /**
     * Opens the downloaded file with ACTION_VIEW and the APK MIME type so the system package
     * installer can handle it. NEW_TASK is needed because the context is a service, not an
     * activity. If the launch throws, the file is deleted.
     */
    private void Instanll(AppInfo appInfo, Context context) {

        File file = null;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            file = new File(appInfo.filePath);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            if (file != null) {
                file.delete();
            }
        }

    }

    /**
     * Runs on the looper given at construction, so everything the download thread needs shown on
     * screen passes through here.
     */
    class MyHandler extends Handler {

        private Context context;

        public MyHandler(Looper looper, Context ctx) {
            super(looper);
            context = ctx;
        }

        /**
         * 处理下载进度、完成和失败消息
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                AppInfo appInfo = null;
                // Only messages whose obj is an AppInfo set appInfo; failure messages carry a
                // String, so appInfo stays null for them.
                if (msg.obj != null && msg.obj instanceof AppInfo) {
                    appInfo = (AppInfo) msg.obj;
                }
                switch (msg.what) {
                    case 0:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        // This branch dereferences appInfo, so message 2 must always carry the
                        // AppInfo.
                        nm.cancel(appInfo.notifyId);
                        Toast.makeText(context, "下载成功, 请安装新版呼我出行", Toast.LENGTH_SHORT).show();
                        Instanll(appInfo, context);
                        threadCount--;
                        if (threadCount == 0) {
                           stopSelf();
                        }
                        break;
                    case 3:
                        if (appInfo != null) {
                            mBuilder.setProgress(100, appInfo.downloadPercent, false);
                            mBuilder.setContentText("已下载" + appInfo.downloadPercent + "%");
                            nm.notify(appInfo.notifyId, mBuilder.build());
                        }
                        break;
                    case 4:
                        if (appInfo != null) {
                            nm.cancel(appInfo.notifyId);
                        } else {
                            // Every failure sent by downFile carries a String, so this branch
                            // cancels all of the app's notifications, not only the download's.
                            nm.cancelAll();
                        }
                        if (msg.obj != null && msg.obj instanceof String) {
                            Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        }
                        // Only failures from threads that incremented threadCount decrement it,
                        // which keeps the count matched to the counted downloads.
                        if (msg.arg1 == 1) {
                            threadCount--;
                            if (threadCount == 0) {
                                stopSelf();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
