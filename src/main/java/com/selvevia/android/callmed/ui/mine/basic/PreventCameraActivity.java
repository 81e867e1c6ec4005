/*
 * A full-screen camera screen that returns a captured photo's file path to its caller.
 * onContentAdded hides the system bars and starts the CameraView with an enabled option. It wires
 * the back icon to finish and the task area to takePicture. The CameraView then reports the
 * photo's Uri, which is converted to a path. That path is returned as the "path" extra with
 * RESULT_OK, and the activity finishes. The camera is released in onDestroy.
 */
package com.selvevia.android.callmed.ui.mine.basic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evriza.base.R;
import com.evriza.base.ui.AppThemeActivity;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.selvevia.android.callmed.ui.wediget.camera.CameraOption;
import com.selvevia.android.callmed.ui.wediget.camera.CameraView;
import com.selvevia.android.callmed.ui.wediget.camera.UriCallback;

public class PreventCameraActivity extends AppThemeActivity {

  @BindView(R.id.camera_view)
  CameraView cameraView;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.ll_task)
  LinearLayout llTask;

  @Override public boolean supportFullScreen() {
    return true;
  }

  @Override public boolean useBaseContentView() {
    return false;
  }

  @Override public View getContentView() {
    return inflate(R.layout.activity_camera_task);
  }

  @Override public void onContentAdded() {
    ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    ivBack.setOnClickListener(this::onBackClicked);
    CameraOption.Builder builder = new CameraOption.Builder(-2);
    builder.setEnabled(true);
    CameraOption option = builder.build();
    cameraView.startCamera(option, this);//自定义控件相机调起
    llTask.setOnClickListener(this::takePicture);
    cameraView.setOnCameraListener(new UriCallback() {//将本地照片路径传入外部
      @Override public void onUriReceived(Uri uri) {
        String path = getPathFromUri(mContext, uri);
        // The path can be null here, from an unsupported scheme or a missing row or column. In
        // that case the caller still receives RESULT_OK with a null extra.
        setResult(Activity.RESULT_OK, new Intent().putExtra("path", path));
        finish();
      }
    });

  }

  private String getPathFromUri(Context context, Uri uri) {
    if (uri == null) return null;
    String path = null;
    String scheme = uri.getScheme();
    if (scheme == null) {
      path = uri.getPath();
    } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
      path = uri.getPath();
    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
      Cursor cursor = context.getContentResolver()
          .query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
          // getColumnIndex returns -1 when the provider doesn't expose DATA, which leaves path
          // null.
          if (columnIndex > -1) {
            path = cursor.getString(columnIndex);
          }
        }
        // The cursor is closed whether or not a row was found.
        cursor.close();
      }
    }

    return path;
  }

  private void onBackClicked(View view) {
    finish();
  }

  @Override public void onDestroy() {
    // The camera is released before the base class's onDestroy runs. The null check skips this
    // when the field was never set.
    if (cameraView != null) {
      cameraView.releaseCamera();
    }
    super.onDestroy();
  }

  private void takePicture(View view) {
    cameraView.takePicture();
  }
}
