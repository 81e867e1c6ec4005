/*
 * Walks a media store cursor on a background thread and adds an entry to the activity's list for
 * each listed image file that still exists. It then reapplies the selection and posts a
 * NotifyRunnable to refresh the grid on the UI thread. The cursor is closed even if the walk
 * fails.
 */
package com.selvevia.android.callmed.ui.common;

import android.database.Cursor;

import com.selvevia.android.callmed.data.api.beans.BitmapInfoBean;

import java.io.File;

public class LoadImageScanTask implements Runnable {
   final LoadImageActivity activity;
   final Cursor imageCursor;
   final boolean reselect;

   LoadImageScanTask(LoadImageActivity activity, Cursor imageCursor, boolean reselect) {
      this.activity = activity;
      this.imageCursor = imageCursor;
      this.reselect = reselect;
   }

   @Override
   public void run() {
      try {
      while(this.imageCursor.moveToNext()) {
         String imagePath = this.imageCursor.getString(this.imageCursor.getColumnIndex("_data"));
         File imageFile = new File(imagePath);
         if(imageFile.exists()) {
            BitmapInfoBean bean = new BitmapInfoBean();
            bean.imagePath = imagePath;
            this.activity.bitmapList.add(bean);
         }
      }

      // Swaps the selected beans back into the freshly built list so their badges survive the
      // rescan.
      this.activity.refreshSelection();
      this.activity.runOnUiThread(new NotifyRunnable(this));
      } finally {
         this.imageCursor.close();
      }
   }
}
