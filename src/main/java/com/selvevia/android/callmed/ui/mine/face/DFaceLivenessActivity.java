/*
 * Runs the face SDK's liveness capture and sends the best captured face to the server, in one of
 * two modes chosen by the boolean "action" extra. With action true, the face is registered through
 * DriverApi.registerDriverFace and the outcome is shown on DFaceResultActivity. With action false,
 * it is checked through certifyDriverFace and the screen closes afterwards. A shared LoadingDialog
 * is shown when a request starts and dismissed on every outcome and in onDestroy. A RESULT_OK from
 * the result screen resets the liveness strategy for another try.
 */
package com.selvevia.android.callmed.ui.mine.face;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.common.popup.LoadingDialog;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.ToastUtils2;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.data.repository.DriverApi;
import app.net.callback.ResultCallback;

import java.util.HashMap;

/**
 * 活体界面
 */
public class DFaceLivenessActivity extends FaceLivenessActivity {

    /**
     * True selects the registration path and false the verification path; it is read once in
     * onCreate from the launch intent, defaulting to false.
     */
    private boolean actionFlag;
    private LoadingDialog loadingDialog;

    /**
     * FaceSdkHelper.startLivenessWithPermission calls this only once the camera permission is
     * held.
     */
    public static void startFaceLiveness(Context context, boolean action) {
        Intent intent = new Intent(context, DFaceLivenessActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before a content view is set, so these calls stay
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Pushes the shared liveness and quality settings from FaceSdkHelper into the SDK config.
        FaceSdkHelper.configureFaceSdk();
        actionFlag = getIntent().getBooleanExtra("action", false);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving the activity's window.
        dismissLoading();
    }

    /**
     * Handles the return from DFaceResultActivity. RESULT_OK, sent by its failure screen's button,
     * resets the strategy so capture can run again. Any other code, such as a plain back from the
     * success screen, closes this activity too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            resetLivenessStrategy();
        } else {
            onBackPressed();
        }
    }

    /**
     * Reacts only to a completed OK status and to the three timeout statuses; every other status
     * is left to the superclass. On OK with mIsCompletion set, the best face image goes to the
     * path chosen by actionFlag. On a timeout, registration mode opens the failure result screen
     * so the user can retry, while verification mode shows a toast and finishes.
     */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            String faceImage = mILivenessStrategy.getBestFaceImage();
            if (actionFlag) {
                submitFaceForCert(faceImage);
            } else {
                submitFaceForVerify(faceImage);
            }
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            if (actionFlag) {
                DFaceResultActivity.startResult(this, false);
            } else {
                ToastUtils2.showShortRes(this, R.string.faceAuth_fail);
                finish();
            }
        }
    }

    /**
     * Resets the current strategy and drops the reference, so a second call finds null and does
     * nothing.
     */
    public void resetLivenessStrategy() {
        if (mILivenessStrategy != null) {
            mILivenessStrategy.reset();
            mILivenessStrategy = null;
        }
    }

    /**
     * Sends the face as a one-element array. Every outcome first finishes any open
     * DFaceResultActivity through ActivityStack, so only one result screen exists, and then opens
     * a new one. Success also backs out of this screen. Failure and error keep it alive, so a
     * retry from the result screen resumes here through onActivityResult.
     */
    private void submitFaceForCert(String faceImage) {
        DriverApi.registerDriverFace(this, new String[]{faceImage}, new ResultCallback<ResultBean>() {

            @Override
            public void onPreStart() {
                loadingDialog.show();
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                if (resultBean != null && !TextUtils.isEmpty(resultBean.message)) {
                    ToastUtils2.showText(DFaceLivenessActivity.this, resultBean.message);
                }
                dismissLoading();
                ActivityStack.getInstance().finishActivity(DFaceResultActivity.class);
                DFaceResultActivity.startResult(DFaceLivenessActivity.this, true);
                // Runs after the success screen is started, so that screen appears while this one
                // closes.
                onBackPressed();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showText(DFaceLivenessActivity.this, msg);
                }
                ActivityStack.getInstance().finishActivity(DFaceResultActivity.class);
                DFaceResultActivity.startResult(DFaceLivenessActivity.this, false);
            }

            @Override
            public boolean onError(int code, String msg) {
                dismissLoading();
                ActivityStack.getInstance().finishActivity(DFaceResultActivity.class);
                DFaceResultActivity.startResult(DFaceLivenessActivity.this, false);
                return super.onError(code, msg);
            }
        });
    }

    /**
     * Verification mode: success and failure toast a non-empty server message, and every outcome
     * backs out of this screen without showing a result screen.
     */
    private void submitFaceForVerify(String faceImage) {
        DriverApi.certifyDriverFace(this, faceImage, new ResultCallback<ResultBean>() {

            @Override
            public void onPreStart() {
                loadingDialog.show();
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                if (resultBean != null && !TextUtils.isEmpty(resultBean.message)) {
                    ToastUtils2.showText(DFaceLivenessActivity.this, resultBean.message);
                }
                dismissLoading();
                onBackPressed();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showText(DFaceLivenessActivity.this, msg);
                }
                onBackPressed();
            }

            @Override
            public boolean onError(int code, String msg) {
                dismissLoading();
                onBackPressed();
                return super.onError(code, msg);
            }
        });
    }

    /**
     * The null and isShowing checks let onDestroy and every callback call this whether or not the
     * dialog was ever shown.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
