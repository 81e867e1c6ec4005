/*
 * Fetches the image verification code, decodes it from a file into an ImageView background, and
 * shows a toast on each failure. A static flag acts as an in-flight guard: a new request is
 * ignored until the previous one reaches a callback. Each callback resets the flag on its normal
 * paths, and resetVerifyReq clears it by hand. The request targets a fixed file under FileUtil's
 * directory. The success callback opens that file and decodes it through getBitmap, which closes
 * the stream on every outcome.
 */
package com.evriza.base.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.evriza.base.R;
import com.evriza.base.data.api.service.CodeRequestManager;
import com.evriza.platform.util.FileUtil;
import com.evriza.platform.util.ToastUtils2;

import app.net.callback.ResultCallback;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class VerifyCodeHelper {
    /**
     * 用于防止重复请求验证码
     */
    private static boolean mGotImgVerifyFinish = true;
    /**
     * Because the name is fixed, every fetch targets the same path.
     */
    private static final String IMG_FILE_NAME = "img_verify.png";

    public static void getPictureVerifyCode(final Context context, final ImageView view, String phoneNum) {
        getPictureVerifyCode(context, view, phoneNum, false);
    }

    public static void getPictureVerifyCode(final Context context, final ImageView view, String phoneNum, boolean reload) {
        // While a request is still in flight this call is a silent no-op, with no error or
        // callback for the caller.
        if (!mGotImgVerifyFinish) {
            return;
        }
        mGotImgVerifyFinish = false;

        final String fileName = FileUtil.getDirPath() + IMG_FILE_NAME;
        CodeRequestManager.getPictureVerifyCode(phoneNum, fileName, reload, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty response counts as a failure and the file is never opened.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils2.showResWithDuration(context, R.string.verify_code_getting_failure, Toast.LENGTH_SHORT);
                    mGotImgVerifyFinish = true;
                    return;
                }
                FileInputStream in = null;
                try {
                    in = FileUtil.openFileInputStream(fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // in stays null when opening threw, so the failure toast also covers a missing or
                // unreadable file.
                if (in != null) {
                    // The stream is closed inside getBitmap, so it is not closed again here.
                    handleImgCode(context, view, in);
                } else {
                    ToastUtils2.showResWithDuration(context, R.string.verify_code_getting_failure, Toast.LENGTH_SHORT);
                }
                mGotImgVerifyFinish = true;
            }

            @Override
            public void onFailure(int errorCode, String error) {
                // The error text from the request layer is shown as given.
                ToastUtils2.showText(context, error);
                mGotImgVerifyFinish = true;
            }
        });
    }

    public static void handleImgCode(Context context, ImageView view, InputStream in) {
        Bitmap bitmap = getBitmap(in);
        // A null view is also treated as a failure, and by this point getBitmap has already closed
        // the stream.
        if (bitmap == null || view == null) {
            ToastUtils2.showResWithDuration(context, R.string.verify_code_getting_failure, Toast.LENGTH_SHORT);
            return;
        }
        BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
        // The image is set as the view's background, so it is drawn to the view's bounds rather
        // than as its content.
        view.setBackgroundDrawable(bmpDraw);
    }

    public static Bitmap getBitmap(InputStream in) {
        Bitmap bitmap = null;
        try {
            // decodeStream returns null for data it cannot decode. OutOfMemoryError is an Error,
            // so it needs its own catch besides Exception, and both cases return null.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally consumes and closes the caller's stream whether decoding
            // succeeds, fails or throws.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static void resetVerifyReq() {
        // This lets the next getPictureVerifyCode call proceed even if the pending request never
        // calls back.
        mGotImgVerifyFinish = true;
    }
}
