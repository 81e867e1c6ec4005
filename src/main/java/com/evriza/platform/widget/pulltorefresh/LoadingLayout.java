/*
 * Shows the pull-to-refresh indicator: a header image, a main label and an optional sub-label, all
 * inflated from one layout. The owning view drives it through pullToRefresh, releaseToRefresh,
 * refreshing and reset. Each of these puts the matching stored label into the main text, then
 * calls the subclass hook of the same name with Impl added. onPull hands the pull fraction
 * straight to onPullImpl. Labels given through the setters are read only at the next state call,
 * so changing one does not update text already on screen.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriza.base.R;

/**
 * The indicator shown above a pull-to-refresh view: an image and a label that follows the pull
 * state. Subclasses animate the image in the *Impl hooks.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    /**
     * Package-visible; a linear interpolator advances an animation at a constant rate.
     */
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    protected final ImageView mHeaderImage;
    private final TextView mHeaderText;
    private final TextView mSubHeaderText;
    protected CharSequence mPullLabel;
    protected CharSequence mRefreshingLabel;
    protected CharSequence mReleaseLabel;

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                         TypedArray attrs) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        mHeaderImage = findViewById(R.id.pull_to_refresh_image);
        mHeaderText = findViewById(R.id.pull_to_refresh_text);
        mSubHeaderText = findViewById(R.id.pull_to_refresh_sub_text);
        mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        // getDefaultDrawableResId and onLoadingDrawableSet are subclass methods called from this
        // constructor, so they run before the subclass's own fields are initialized and must not
        // rely on them.
        setLoadingDrawable(context.getResources().getDrawable(getDefaultDrawableResId()));
        // reset sets the pull label and calls resetImpl, also before the subclass constructor body
        // has run.
        reset();
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
        pullToRefreshImpl();
    }

    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        refreshingImpl();
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        releaseToRefreshImpl();
    }

    public final void reset() {
        mHeaderText.setText(mPullLabel);
        resetImpl();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        // A null or zero-length label hides the sub-label entirely (GONE, taking no space); any
        // other text shows it.
        mSubHeaderText.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mHeaderImage.setImageDrawable(drawable);
        onLoadingDrawableSet(drawable);
    }

    /**
     * The label setters only store the text; the pull, release and refreshing labels appear at the
     * next pullToRefresh or reset, releaseToRefresh, or refreshing call.
     */
    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mHeaderText.setTypeface(tf);
    }

    public abstract int getDefaultDrawableResId();

    public abstract void onLoadingDrawableSet(Drawable imageDrawable);

    /**
     * scaleOfLayout is the pulled distance divided by the header height, so 1 or more means the
     * header is fully shown.
     */
    public abstract void onPullImpl(float scaleOfLayout);

    public abstract void pullToRefreshImpl();

    public abstract void refreshingImpl();

    public abstract void releaseToRefreshImpl();

    public abstract void resetImpl();
}
