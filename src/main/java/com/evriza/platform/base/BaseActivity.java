package com.evriza.platform.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evriza.base.R;
import com.evriza.platform.util.ActivityStack;
import com.evriza.platform.util.ToastUtils2;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity base: a page of status bar view, header bar and content area. The subclass supplies
 * the content in getContentView and sets it up in onContentAdded. The content area also holds a
 * failure view and a progress overlay that covers the content while a request runs.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    protected Context mAppContext;
    protected Bundle mSavedInstanceState;
    protected Unbinder mUnbinder;
    protected ImmersionBar mImmersionBar;
    /**
     * True while a progress overlay that Back may close is showing.
     */
    protected boolean mIsCancelable;
    protected LinearLayout mBaseLayout;
    protected View mStatusBarView;
    protected ViewGroup mHeadLayout;
    protected View mLeftView;
    protected ImageView mLeftIv;
    protected TextView mTvTitle;
    protected ImageView mMiddleIv;
    protected View mRightView;
    protected TextView mRightTv;
    protected ImageView mRightIv;
    protected FrameLayout mBaseContent;
    protected View mFailedView;
    private View mLeftDot;
    private View mRightDot;
    private View mProgressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mAppContext = getApplicationContext();
        mSavedInstanceState = savedInstanceState;
        ActivityStack.getInstance().addActivity(this);
        setWindowStyle();
        if (needSetBackground()) {
            getWindow().setBackgroundDrawableResource(R.color.white);
        }
        if (!useBaseContentView()) {
            // The subclass's view is the whole page: no header, failure view or progress overlay.
            setContentView(getContentView());
            bindAndStart();
            return;
        }
        setContentView(R.layout.activity_base);
        mBaseLayout = findViewById(R.id.base_layout);
        mStatusBarView = findViewById(R.id.status_bar_view);
        mHeadLayout = findViewById(R.id.header);
        mLeftView = findViewById(R.id.left_view);
        mLeftIv = findViewById(R.id.left_image);
        mLeftDot = findViewById(R.id.left_dot);
        mTvTitle = findViewById(R.id.middle_title);
        mMiddleIv = findViewById(R.id.middle_image);
        mRightView = findViewById(R.id.right_view);
        mRightTv = findViewById(R.id.right_text);
        mRightIv = findViewById(R.id.right_image);
        mRightDot = findViewById(R.id.right_dot);
        mBaseContent = findViewById(R.id.base_content);
        mFailedView = findViewById(R.id.base_failed);
        mProgressView = findViewById(R.id.loading);
        // Back by default; a subclass that binds its own click on left_view replaces this.
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setStatusBarStyle();
        // A null content means the subclass has placed its views itself.
        View content = getContentView();
        if (content != null) {
            mBaseContent.addView(content, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        initSubView();
        bindAndStart();
    }

    private void bindAndStart() {
        if (!delayBind()) {
            mUnbinder = ButterKnife.bind(this);
        }
        if (needRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        onContentAdded();
    }

    @Override
    protected void onDestroy() {
        if (needRegisterEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        onDestroyView();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Releases the bound views; runs from onDestroy.
     */
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    protected abstract View getContentView();

    protected abstract void onContentAdded();

    /**
     * True when the subclass binds ButterKnife itself, later than onCreate.
     */
    protected boolean delayBind() {
        return false;
    }

    /**
     * False when getContentView is the whole page, without the header bar and content area.
     */
    /**
     * Whether the page paints its window white; a splash screen keeps its theme's background.
     */
    public boolean needSetBackground() {
        return true;
    }

    public boolean useBaseContentView() {
        return true;
    }

    /**
     * Hook for window features, called before the content is set; returns supportFullScreen.
     */
    public boolean setWindowStyle() {
        return supportFullScreen();
    }

    /**
     * Runs once the content is in place, before ButterKnife binding and onContentAdded.
     */
    public void initSubView() {
    }

    public boolean needRegisterEventBus() {
        return false;
    }

    /**
     * True when the page runs under the status bar, with no status bar view above the header.
     */
    public boolean supportFullScreen() {
        return false;
    }

    public boolean isImmersionBarEnabled() {
        return true;
    }

    public int getStatusBarColorResId() {
        return R.color.themeColor;
    }

    public int getStatusBarColor() {
        return getResources().getColor(getStatusBarColorResId());
    }

    public void setStatusBarStyle() {
        if (!isImmersionBarEnabled()) {
            return;
        }
        mImmersionBar = ImmersionBar.with(this);
        if (!supportFullScreen()) {
            mImmersionBar.statusBarView(mStatusBarView);
        }
        mImmersionBar.statusBarColorInt(getStatusBarColor()).init();
    }

    public void setStatusBarBlackFont() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    public View inflate(int layoutId) {
        return inflate(layoutId, null);
    }

    public View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(this).inflate(layoutId, parent);
    }

    public void needHeader(boolean need) {
        mHeadLayout.setVisibility(need ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTvTitle != null) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
            mMiddleIv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows an image in the middle of the header instead of the title text.
     */
    public void setImageTitle(int resId) {
        mMiddleIv.setImageResource(resId);
        mMiddleIv.setVisibility(View.VISIBLE);
        mTvTitle.setVisibility(View.GONE);
    }

    public void setRightTxt(int resId) {
        setRightTxt(getString(resId));
    }

    public void setRightTxt(String text) {
        mRightTv.setText(text);
        mRightTv.setVisibility(View.VISIBLE);
    }

    public void setLeftDrawable(int resId) {
        mLeftIv.setImageResource(resId);
    }

    public void setRightDrawable(int resId) {
        mRightIv.setImageResource(resId);
        mRightIv.setVisibility(View.VISIBLE);
    }

    public void setLeftVisibility(int visibility) {
        mLeftView.setVisibility(visibility);
    }

    public void showLeftDot(boolean show) {
        mLeftDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showRightDot(boolean show) {
        mRightDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setContentBackground(int color) {
        mBaseContent.setBackgroundColor(color);
    }

    /**
     * Covers the content with the progress overlay. With cancelable, Back closes it (see
     * AppThemeActivity.onKeyDown).
     */
    public void showProgressDialog(boolean cancelable) {
        mIsCancelable = cancelable;
        // A page without the base content view (useBaseContentView false) has no overlay.
        if (mProgressView == null) {
            return;
        }
        mFailedView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
    }

    public void closeProgressDialog() {
        mIsCancelable = false;
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the failure view over the content; a tap on it hides it and runs the listener.
     */
    public void showFailedView(final View.OnClickListener listener) {
        mFailedView.setVisibility(View.VISIBLE);
        mFailedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFailedView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void showToast(String message) {
        ToastUtils2.showText(mAppContext, message);
    }

    public void showToast(int resId) {
        ToastUtils2.showShortRes(mAppContext, resId);
    }
}
