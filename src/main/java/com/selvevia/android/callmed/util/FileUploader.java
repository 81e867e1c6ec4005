package com.selvevia.android.callmed.util;

import android.content.Context;
import android.text.TextUtils;

import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.FileUploadBean;
import com.selvevia.android.callmed.data.repository.UploadRepository;

import app.net.callback.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads a picked file to the file server and reports the stored entry, for screens that attach
 * photos (avatar, prevention proofs).
 */
public class FileUploader {

    public interface FileUploadCallback {
        void onStart();

        /**
         * The uploaded entries, each with the server path the file is stored under.
         */
        void onUploadSuccess(List<FileUploadBean> successList);

        /**
         * The server answered but stored nothing; failedList holds an entry for each file not
         * stored, whose path is the local one.
         */
        void onUploadEmpty(List<FileUploadBean> successList, List<FileUploadBean> failedList);

        void onError(int errorCode, String errorMessage);

        /**
         * Called last, whatever the outcome.
         */
        void onComplete();
    }

    /**
     * showLoading asks the request layer for its loading dialog on a BaseActivity context.
     */
    public static void uploadFile(Context context, final File file, boolean showLoading, final FileUploadCallback callback) {
        UploadRepository.uploadFileWithType(context, file, showLoading ? 2 : 0, new ResultCallback<ResultBean<FileUploadBean>>() {
            @Override
            public void onPreStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(ResultBean<FileUploadBean> result) {
                FileUploadBean bean = result == null ? null : result.data;
                if (bean != null && !TextUtils.isEmpty(bean.path)) {
                    callback.onUploadSuccess(Collections.singletonList(bean));
                } else {
                    FileUploadBean failed = new FileUploadBean();
                    failed.path = file.getPath();
                    List<FileUploadBean> failedList = new ArrayList<>();
                    failedList.add(failed);
                    callback.onUploadEmpty(new ArrayList<FileUploadBean>(), failedList);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onLoadComplete() {
                callback.onComplete();
            }
        });
    }
}
