/*
 * Shows the signed-in user's QR code and saves it to the device gallery. Once content is added,
 * per-user preference keys are built and the code content is fetched through DriverApi, or an
 * empty string is used when localOnly is set. The content is drawn as a square bitmap matching the
 * image view's width, with the app icon as logo, and stored as the view's tag. Saving needs
 * storage permissions first, compares that tag with the content stored at the last save, and skips
 * writing when the saved file still exists. Otherwise it snapshots the layout into MediaStore and
 * records the file path and content.
 */
package com.selvevia.android.callmed.ui.mine.account;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.BitmapUtils;
import com.evriza.platform.util.PreferenceStore;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.platform.util.ToastUtils2;
import com.evriza.platform.util.permission.PermissionCallback;
import com.evriza.platform.util.permission.PermissionHelper;
import com.selvevia.android.callmed.data.api.beans.QrCodeBean;
import com.selvevia.android.callmed.data.repository.DriverApi;
import app.net.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：个人二维码
 */
public class QrCodeActivity extends AppThemeActivity {
    /**
     * When true, the code is drawn from an empty string instead of fetched, and saving treats the
     * image as already saved if a file path is stored.
     */
    private boolean localOnly;
    /**
     * Set once a bitmap is drawn; while false, tapping the image retries loading.
     */
    private boolean qrLoaded;

    @BindView(R.id.qrcode_ll)
    LinearLayout mQrCodeLl;
    @BindView(R.id.qrcode_iv)
    ImageView mQrCodeIv;
    @BindView(R.id.save_btn)
    TextView mQrCodeBtn;

    /**
     * The user id is appended in onContentAdded, e.g. user 42 gives key qr_code_path_42, so each
     * account keeps its own saved state.
     */
    private String pathKeyPrefix = "qr_code_path_";
    private String uriKeyPrefix = "qr_code_uri_";
    /**
     * Both permissions must be granted before saveQrCode runs.
     */
    private String[] storagePermissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_qrcode);
    }

    @Override
    public void onContentAdded() {
        // Without a user, no keys are built and nothing loads.
        if (GlobalData.getUser() == null) {
            return;
        }
        pathKeyPrefix += GlobalData.getUserId();
        uriKeyPrefix += GlobalData.getUserId();
        init();
    }

    private void init() {
        if (localOnly) {
            showQrCode("");
        } else {
            fetchQrCode();
        }
    }

    @OnClick({R.id.save_btn, R.id.qrcode_iv})
    public void onClick(View v) {
        if (v.getId() == R.id.save_btn) {
            checkPermissionsAndSave();
        } else if (v.getId() == R.id.qrcode_iv && !qrLoaded) {
            init();
        }
    }

    private void checkPermissionsAndSave() {
        String[] denied = getDeniedPermissions(this);
        if (denied.length == 0) {
            saveQrCode();
        } else {
            // Only the missing permissions are requested; if they are refused, onDenied returns
            // false and nothing is saved.
            PermissionHelper.getInstance().requestPermissions(this, denied, new PermissionCallback() {
                @Override
                public void onGranted(List<String> granted) {
                    saveQrCode();
                }

                @Override
                public boolean onDenied(List<String> denied) {
                    return false;
                }
            });
        }
    }

    private String[] getDeniedPermissions(Context context) {
        List<String> deniedList = new ArrayList<>();
        for (String p : storagePermissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_DENIED) {
                deniedList.add(p);
            }
        }
        return deniedList.toArray(new String[deniedList.size()]);
    }

    private void showQrCode(final String content) {
        if (GlobalData.getUser() == null) {
            ToastUtils2.showShortRes(this, R.string.login_auth_failure);
            return;
        }
        int w = mQrCodeIv.getMeasuredWidth();
        // Before layout the width is 0, so a one-shot layout listener removes itself and calls
        // back here once the view is measured.
        if (w == 0) {
            mQrCodeIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mQrCodeIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    showQrCode(content);
                }
            });
            return;
        }
        Bitmap qrCodeBmp = com.uuzuche.lib_zxing.activity.CodeUtils.createImage(content, w, w,
                BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));
        mQrCodeIv.setImageBitmap(qrCodeBmp);
        // The tag is set only on success, and saveQrCode reads it as the current content.
        if (qrCodeBmp != null) {
            qrLoaded = true;
            mQrCodeIv.setTag(content);
        }
    }

    private void fetchQrCode() {
        DriverApi.getQrCode(this, new ResultCallback<ResultBean<QrCodeBean>>() {
            @Override
            public void onPreStart() {
                showProgressDialog(false);
            }

            @Override
            public void onSuccess(ResultBean<QrCodeBean> result) {
                // The returned url is encoded as the QR content; it is not loaded as an image.
                String qrCodeUrl = result.data.url;
                showQrCode(qrCodeUrl);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showText(QrCodeActivity.this, msg);
                }
                // Failure and error both show the failed view on white, whose retry listener
                // fetches again.
                mFailedView.setBackgroundResource(com.just.agentweb.R.color.white);
                showFailedView(retryListener);
            }

            @Override
            public boolean onError(int code, String msg) {
                mFailedView.setBackgroundResource(com.just.agentweb.R.color.white);
                showFailedView(retryListener);
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showText(QrCodeActivity.this, msg);
                }
                return super.onError(code, msg);
            }
        });
    }

    private String resolveFilePath(Context context, String uriOrPath) {
        if (!TextUtils.isEmpty(uriOrPath) && uriOrPath.startsWith("content://")) {
            Uri uri = Uri.parse(uriOrPath);
            Cursor cursor = null;
            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver().query(uri, proj, null, null, null);
                if (cursor.getCount() <= 0) return null;
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uriOrPath;
    }

    private void saveQrCode() {
        if (GlobalData.getUser() == null) {
            ToastUtils2.showShortRes(this, R.string.login_auth_failure);
            return;
        }
        String qrCodePath = null, qrCodeUrl, qrCodeUri;
        // Check if we already saved the qr code
        if (mQrCodeIv.getTag() == null) {
            qrCodeUri = "";
        } else {
            qrCodeUri = mQrCodeIv.getTag().toString();
        }
        // Not localOnly: saved only if the stored content is non-empty and equals the rendered
        // one. Stored A with rendered A gives true; stored A with rendered B gives false.
        boolean saved = localOnly;
        if (!saved) {
            qrCodeUrl = PreferenceStore.getInstance(this).getString(uriKeyPrefix, null);
            saved = !TextUtils.isEmpty(qrCodeUrl) && TextUtils.equals(qrCodeUrl, qrCodeUri);
        }
        qrCodePath = PreferenceStore.getInstance(this).getString(pathKeyPrefix, null);
        if (saved && !TextUtils.isEmpty(qrCodePath)) {
            String newPath = resolveFilePath(this, qrCodePath);
            if (!TextUtils.isEmpty(newPath)) {
                File file = new File(newPath);
                // A save is skipped only when the recorded file is a readable, non-empty regular
                // file; otherwise a fresh copy is written.
                if (file.exists() && file.isFile() && file.length() > 0 && file.canRead()) {
                    ToastUtils2.showShortRes(this, R.string.save_image_success);
                    return;
                }
            }
        }
        // The whole layout is captured, not just the QR image view.
        Bitmap bitmap = BitmapUtils.viewToBitmap(mQrCodeLl);
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, ResourceUtils.getString(R.string.app_name2), ResourceUtils.getString(R.string.qr_code_image_description));
        // insertImage returns null when the insert fails.
        if (uri == null) {
            ToastUtils2.showShortRes(this, R.string.save_photo_failed);
            return;
        }
        // Success is reported before the rename step, so a failure there still leaves the first
        // copy saved.
        ToastUtils2.showShortRes(QrCodeActivity.this, R.string.save_image_success);
        // Re-insert the image under a timestamped name and remove the first copy
        try {
            String displayName = System.currentTimeMillis() + ".jpg";
            // The first insert's content URI is resolved to its file so it can be copied under the
            // new name.
            File oldFile = new File(resolveFilePath(this, uri));
            String newPath = MediaStore.Images.Media.insertImage(getContentResolver(), oldFile.getAbsolutePath(), displayName, null);
            File file = new File(resolveFilePath(this, newPath));
            scanFile(file, this);
            PreferenceStore.getInstance(this).putString2(pathKeyPrefix, file.getAbsolutePath());
            // The first copy is deleted and rescanned so the gallery drops it.
            oldFile.delete();
            scanFile(oldFile, this);
        } catch (Exception e) {
            e.printStackTrace();
            PreferenceStore.getInstance(this).putString2(pathKeyPrefix, uri);
        }
        // Content is stored only when it was fetched, so the next save can compare against it.
        if (!localOnly) {
            PreferenceStore.getInstance(this).putString2(uriKeyPrefix, qrCodeUri);
        }
    }

    /**
     * Broadcasts a scan request so the media scanner adds or removes the file in the gallery
     * index.
     */
    private static void scanFile(File file, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /**
     * Used by the failed view to fetch the code again.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            fetchQrCode();
        }
    };
}
