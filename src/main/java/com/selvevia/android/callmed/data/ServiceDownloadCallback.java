/*
 * Connects DownloadService's download events to notifications, toasts, the static listener and the
 * install step. Failure tells the listener, shows the message, deletes the partial file and stops
 * the service. Progress becomes a percentage in a progress notification. Success records the file,
 * starts the installer and stops the service.
 */
package com.selvevia.android.callmed.data;

import com.selvevia.android.callmed.common.notification.NotificationHelper;

import app.core.thread.ArchTaskExecutor;

import java.io.File;

public class ServiceDownloadCallback extends com.selvevia.android.callmed.data.DownloadService.DownloadCallback {
   final DownloadService service;
   final File file;

   ServiceDownloadCallback(DownloadService service, File file) {
      // DownloadCallback is an inner class of DownloadService
      service.super();
      this.service = service;
      this.file = file;
   }

   @Override
   public void onFailure2(String message) {
      if (com.selvevia.android.callmed.data.DownloadService.listener != null) {
         com.selvevia.android.callmed.data.DownloadService.listener.onFinished();
      }

      // The toast is shown by a NotifyTask run through ArchTaskExecutor's default executor.
      ArchTaskExecutor.getDefaultExecutor().execute(new NotifyTask(this, message));
      NotificationHelper.showProgressNotification(this.service.context, 0, 0, true, message, false);
      // The partly written file is removed so no incomplete download stays at the target path.
      if (this.file != null && this.file.exists()) {
         this.file.delete();
      }

      NotificationHelper.cancelTransientNotification(this.service.context);
      this.service.stopSelf();
   }

   @Override
   public void onProgress(long contentLength, long downloaded) {
      // 524,288 of 1,048,576 bytes gives 50; results below 1% truncate to 0, and a contentLength
      // of -1 gives a negative value, and both are skipped.
      int fraction = (int)((float)downloaded * 1.0F / (float)contentLength * 100.0F);
      if (fraction > 0) {
         if (com.selvevia.android.callmed.data.DownloadService.listener != null) {
            com.selvevia.android.callmed.data.DownloadService.listener.onProgress(fraction);
         }

         String desc = "下载进度：" + fraction + "%";
         NotificationHelper.showProgressNotification(this.service.context, 100, fraction, false, desc, false);
      }

   }

   @Override
   public void onSuccess(File file) {
      String name = file.getAbsolutePath();
      boolean apkFile = name.contains(".apk");
      this.service.apkFile = file;
      String desc = "下载完成";
      NotificationHelper.showProgressNotification(this.service.context, 100, 100, false, desc, true);
      // Starts the installer before stopSelf ends the service.
      this.service.installDownloadedApk();
      this.service.stopSelf();
   }
}
