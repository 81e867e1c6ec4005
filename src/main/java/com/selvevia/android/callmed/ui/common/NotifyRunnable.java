/*
 * Runs on the UI thread after a scan. On a rescan after a capture it first selects index 0, the
 * newest image, then refreshes the grid.
 */
package com.selvevia.android.callmed.ui.common;

public class NotifyRunnable implements Runnable {
   final LoadImageScanTask task;

   NotifyRunnable(LoadImageScanTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      if(this.task.reselect) {
         this.task.activity.toggleSelect(0);
      }

      this.task.activity.adapter.notifyDataSetChanged();
   }
}
