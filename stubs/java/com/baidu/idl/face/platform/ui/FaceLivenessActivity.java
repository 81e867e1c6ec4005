package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;

import java.util.HashMap;

/**
 * Stand-in for the face SDK's liveness screen (see FaceSDKManager), which the app subclasses.
 * The camera and the detector are a device and the licence never passes, so no face is detected:
 * once the detection time runs out while the screen is shown, the outcome is
 * {@link FaceStatusEnum#Error_DetectTimeout}.
 */
public class FaceLivenessActivity extends Activity {
    private static final long DETECT_TIMEOUT_MS = 15000;

    protected boolean mIsCompletion;
    protected ILivenessStrategy mILivenessStrategy;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable detectTimeout = () -> {
        mIsCompletion = true;
        onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "licence not accepted", null);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout preview = new FrameLayout(this);
        preview.setBackgroundColor(Color.BLACK);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsCompletion = false;
        handler.postDelayed(detectTimeout, DETECT_TIMEOUT_MS);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(detectTimeout);
        super.onPause();
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
    }
}
