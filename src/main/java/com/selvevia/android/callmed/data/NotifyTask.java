/*
 * Runnable that shows its message as a toast through ToastUtils2, using the context of the service
 * held by the callback.
 */
package com.selvevia.android.callmed.data;

import com.evriza.platform.util.ToastUtils2;

public class NotifyTask implements Runnable {
   final ServiceDownloadCallback callback;
   final String message;

   NotifyTask(ServiceDownloadCallback callback, String message) {
      this.callback = callback;
      this.message = message;
   }

   @Override
   public void run() {
      ToastUtils2.showText(this.callback.service.context, this.message);
   }
}
