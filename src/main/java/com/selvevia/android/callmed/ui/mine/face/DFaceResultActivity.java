/*
 * Shows the outcome of a face registration and decides what its single back button does. The
 * launcher passes "cert_result" and "recertification". onContentAdded, which also reruns from
 * onNewIntent, restores the layout's default look and then restyles for a failure or for a
 * recertification offer. On failure the button returns RESULT_OK so DFaceLivenessActivity retries.
 * On success it either starts a new liveness run in registration mode or simply goes back.
 */
package com.selvevia.android.callmed.ui.mine.face;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evriza.base.ui.AppThemeActivity;
import com.evriza.platform.util.ResourceUtils;
import com.selvevia.android.callmed.R;

public class DFaceResultActivity extends AppThemeActivity {

    private boolean certResult;
    private boolean recertification;
    private Drawable mDefaultIcon;
    private CharSequence mDefaultText;
    private CharSequence mDefaultBackText;
    private ColorStateList mDefaultBackColors;
    private Drawable mDefaultBackBg;

    @BindView(2131296470)
    ImageView mCertResultIv;
    @BindView(2131296471)
    TextView mCertResultTv;
    @BindView(R.id.certBack)
    TextView mBackTv;

    public static void startResult(Activity context, boolean result) {
        startResultWithRecert(context, result, false);
    }

    /**
     * The recertification extra is forced false unless result is true; for example, (false, true)
     * stores false.
     */
    public static void startResultWithRecert(Activity context, boolean result, boolean recertification) {
        Intent intent = new Intent(context, DFaceResultActivity.class);
        intent.putExtra("cert_result", result);
        intent.putExtra("recertification", result && recertification);
        context.startActivityForResult(intent, 0);
    }

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_cert_result);
    }

    @Override
    public void onContentAdded() {
        // A missing extra counts as success.
        certResult = getIntent().getBooleanExtra("cert_result", true);
        applyDefaultLook();
        if (!certResult) {
            mCertResultIv.setImageResource(2131231110);
            mCertResultTv.setText(R.string.faceAuth_fail);
            mBackTv.setText(R.string.recert);
            mBackTv.setTextColor(ResourceUtils.getColor(com.just.agentweb.R.color.white));
            mBackTv.setBackgroundResource(R.drawable.bg_blue_corners6);
        } else if (recertification = getIntent().getBooleanExtra("recertification", false)) {
            mBackTv.setText(R.string.recert);
            mBackTv.setTextColor(ResourceUtils.getColor(com.just.agentweb.R.color.white));
            mBackTv.setBackgroundResource(R.drawable.bg_blue_corners6);
        }
    }

    /**
     * The first call, from the initial onContentAdded, snapshots the layout's icon, texts, colors
     * and background, with a non-null mDefaultBackColors marking that the snapshot exists. Later
     * calls restore that snapshot, so failure styling from an earlier intent does not carry over.
     */
    private void applyDefaultLook() {
        if (mDefaultBackColors == null) {
            mDefaultIcon = mCertResultIv.getDrawable();
            mDefaultText = mCertResultTv.getText();
            mDefaultBackText = mBackTv.getText();
            mDefaultBackColors = mBackTv.getTextColors();
            mDefaultBackBg = mBackTv.getBackground();
            return;
        }
        mCertResultIv.setImageDrawable(mDefaultIcon);
        mCertResultTv.setText(mDefaultText);
        mBackTv.setText(mDefaultBackText);
        mBackTv.setTextColor(mDefaultBackColors);
        mBackTv.setBackground(mDefaultBackBg);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that onContentAdded reads the new extras rather than the
        // original ones.
        setIntent(intent);
        onContentAdded();
    }

    /**
     * On failure, RESULT_OK tells the liveness screen to reset and retry. On success with
     * recertification, it starts a fresh registration liveness run. A plain success just goes
     * back.
     */
    @OnClick(R.id.certBack)
    public void onViewClicked() {
        if (certResult) {
            if (recertification) {
                FaceSdkHelper.startLivenessWithPermission(this, true);
            } else {
                onBackPressed();
            }
        } else {
            setResult(RESULT_OK);
            onBackPressed();
        }
    }
}
