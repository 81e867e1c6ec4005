/*
 * Downloads a file over HTTP with OkHttp into a local path and then opens the system package
 * installer on it. onStartCommand reads the "url" and "path" extras, wraps the target file in a
 * ServiceDownloadCallback and calls download. download streams the response body to the file on
 * OkHttp's background thread and reports the first chunk, progress, success or failure to that
 * callback. The static instance set in onCreate and the static listener let other code reach the
 * running service and follow progress. On success the callback stores the file in apkFile and
 * calls installDownloadedApk.
 */
package com.selvevia.android.callmed.data;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadService extends Service {
   /**
    * Null until onCreate runs; getInstance hands out whichever service instance was created last.
    */
   private static DownloadService instance;
   /**
    * Static, so it can be registered before the service exists; ServiceDownloadCallback forwards
    * percentages and the finish signal to it.
    */
   static com.selvevia.android.callmed.data.DownloadService.DownloadListener listener;
   Context context;
   File apkFile;
   private final OkHttpClient httpClient = new OkHttpClient();
   /**
    * Set to true whenever progress is reported and back to false once a request fails or its body
    * has been handled.
    */
   public boolean downloading;

   public static com.selvevia.android.callmed.data.DownloadService getInstance() {
      return instance;
   }

   public static void setListener(com.selvevia.android.callmed.data.DownloadService.DownloadListener l) {
      listener = l;
   }

   /**
    * Returns at once when callback is null; otherwise the call is enqueued, so this method returns
    * before any byte arrives and every callback method is invoked from OkHttp's worker thread.
    */
   public void download(Context context, String url, File path, final com.selvevia.android.callmed.data.DownloadService.DownloadCallback callback) {
      if (callback == null) {
      } else {
         Request request = (new Request.Builder()).url(url).build();
         this.httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
               callback.onFailure2("文件下载失败");
               DownloadService.this.downloading = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
               // Only status 200 counts as a download; any other code, even another 2xx, goes to
               // the failure branch.
               if (response != null && response.code() == 200) {
                  byte[] buf = new byte[2048];
                  int len = 0;
                  InputStream is = null;
                  FileOutputStream fos = null;
                  // OkHttp gives -1 when the length is unknown; then current never equals total
                  // and progress is reported only on every 80th chunk.
                  long total = response.body().contentLength();

                  try {
                     is = response.body().byteStream();
                     fos = new FileOutputStream(path);
                     long current = 0L;
                     int count = 0;

                     // With a 2048-byte buffer and full reads, a 1,000,000-byte body reports at
                     // chunk 80 (163,840 bytes), 160, 240, 320, 400, 480 and on the last read when
                     // current reaches 1,000,000.
                     while((len = is.read(buf)) != -1) {
                        current += (long)len;
                        fos.write(buf, 0, len);
                        // first chunk received
                        if (current == (long)len) {
                           callback.showBackgroundToast();
                        }

                        // report progress only every 80 chunks or at the end
                        ++count;
                        if (count % 80 == 0 || current == total) {
                           callback.updateProgress(total, current, false);
                           DownloadService.this.downloading = true;
                        }
                     }

                     fos.flush();
                     // onSuccess runs inside the try, before the finally block closes the input
                     // and output streams.
                     callback.onSuccess(path);
                  } catch (IOException e) {
                     // A read or write error partway through reports failure;
                     // ServiceDownloadCallback then deletes the partial file.
                     callback.onFailure2("文件下载失败");
                  } finally {
                     try {
                        if (is != null) {
                           is.close();
                        }

                        if (fos != null) {
                           fos.close();
                        }
                     } catch (IOException closeError) {
                        Log.e("downloadFile", closeError.toString());
                     }
                  }

                  DownloadService.this.downloading = false;
               } else {
                  // The unused response is closed so OkHttp can release its connection.
                  if (response != null) {
                     response.close();
                  }

                  if (callback != null) {
                     callback.onFailure2("文件下载失败");
                  }

                  DownloadService.this.downloading = false;
               }
            }
         });
      }
   }

   /**
    * Installs the file that onSuccess stored in apkFile; does nothing while apkFile is still null.
    */
   public void installDownloadedApk() {
      this.installApk(this.apkFile);
   }

   public void installApk(File apkFile) {
      if (apkFile == null) {
      } else {
         Intent intent = new Intent("android.intent.action.VIEW");
         if (Build.VERSION.SDK_INT >= 24) {
            // Read permission on the file's uri, and a new task: a service starts the installer.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".fileProvider", apkFile), "application/vnd.android.package-archive");
         } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         }

         // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK, which both
         // branches set.
         this.startActivity(intent);
      }
   }

   @Override
   public void onCreate() {
      super.onCreate();
      instance = this;
      // Kept for ServiceDownloadCallback and NotifyTask, which use it for notifications and
      // toasts.
      this.context = this;
   }

   @Override
   public int onStartCommand(Intent intent, int flags, int startId) {
      // A null intent, as on a system restart of a sticky service, starts no download.
      if (intent == null) {
         return super.onStartCommand(intent, flags, startId);
      } else {
         String downloadUrl = intent.getStringExtra("url");
         String localPath = intent.getStringExtra("path");
         // Both extras must be non-empty; otherwise no download starts.
         if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            // The callback is built here on the main thread, so its Handler posts to the main
            // looper.
            com.selvevia.android.callmed.data.DownloadService.DownloadCallback downloadCallback = new ServiceDownloadCallback(this, file);
            this.download((Context)null, downloadUrl, file, downloadCallback);
            return super.onStartCommand(intent, flags, startId);
         } else {
            return super.onStartCommand(intent, flags, startId);
         }
      }
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }

   /**
    * Receives whole percentages above zero from onProgress and onFinished when a download fails.
    */
   public interface DownloadListener {
      void onProgress(int progress);

      void onFinished();
   }

   /**
    * Non-static inner class, so it needs an enclosing DownloadService; its Handler binds to the
    * looper of the thread that constructs it.
    */
   public abstract class DownloadCallback {
      final Handler handler = new Handler();

      /**
       * Called from OkHttp's thread, so the toast is posted to the handler's looper rather than
       * shown directly.
       */
      public void showBackgroundToast() {
         this.handler.post(new Runnable() {
            @Override
            public void run() {
               Toast.makeText(DownloadService.this.getApplicationContext(), "App进入后台下载", Toast.LENGTH_LONG).show();
            }
         });
      }

      /**
       * With background true onProgress is posted to the handler; with false it runs on the
       * caller's thread, and the download loop always passes false.
       */
      public void updateProgress(final long contentLength, final long downloaded, boolean background) {
         if (background) {
            this.handler.post(new Runnable() {
               @Override
               public void run() {
                  DownloadCallback.this.onProgress(contentLength, downloaded);
               }
            });
         } else {
            this.onProgress(contentLength, downloaded);
         }

      }

      public abstract void onFailure2(String message);

      public abstract void onProgress(long contentLength, long downloaded);

      public abstract void onSuccess(File file);
   }
}
