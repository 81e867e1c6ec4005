/*
 * A loading indicator that spins its image instead of following the pull distance. The rotation
 * starts when the user begins pulling and again when refreshing starts. Releasing leaves it
 * running. Reset stops it and clears the image matrix. The constructor gives the pull and release
 * labels the refreshing text, so the label stays the same in every state. Each hookable method
 * first asks the patch proxy, and returns early when the proxy reports the call as handled.
 */
package com.evriza.platform.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.core.AttrIds;
import app.core.DrawableResources;

public class EndRotateLoadingLayout extends LoadingLayout {

    /**
     * Length in milliseconds of one cycle, which is two full turns.
     */
    static final int ROTATION_ANIMATION_DURATION = 1200;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matrix the header image is drawn through; reset restores it to identity.
     */
    private final Matrix mHeaderImageMatrix;

    private final Animation mRotateAnimation;
    /**
     * Half the drawable's intrinsic size, rounded; a 25 px wide drawable gives 12.5, which rounds
     * to 13.
     */
    private float mRotationPivotX, mRotationPivotY;
    /**
     * Taken from the layout attributes, and true when the attribute is absent.
     */
    private final boolean mRotateDrawableWhilePulling;

    public EndRotateLoadingLayout(final Context context, final PullToRefreshBase.Mode mode,
                                  final PullToRefreshBase.Orientation scrollDirection,
                                  final TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        // Pull must copy the refreshing label before release copies pull, so all three end up with
        // the same text.
        mPullLabel =mRefreshingLabel ;
        mReleaseLabel = mPullLabel;
        mRotateDrawableWhilePulling = attrs.getBoolean(AttrIds.rotateDrawableWhilePulling, true);

        // The MATRIX scale type makes the view draw through the image matrix, so resetting that
        // matrix undoes any transform on the image.
        mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
        mHeaderImageMatrix = new Matrix();
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);

        final Interpolator interpolator = ANIMATION_INTERPOLATOR;
        // Turns from 0 to 720 degrees about the view's center. Because 720 degrees equals 0,
        // RESTART repeats show no visible jump.
        mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mRotateAnimation.setInterpolator(interpolator);
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    private void resetImageRotation() {
        // When the proxy reports the call as handled, this method's own body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3034, new Class[0], void.class).isSupported) {
            return;
        }
        // Guards against the matrix not yet being assigned.
        if (null != mHeaderImageMatrix) {
            mHeaderImageMatrix.reset();
            mHeaderImage.setImageMatrix(mHeaderImageMatrix);
        }
    }

    @Override
    public int getDefaultDrawableResId() {
        return DrawableResources.defaultLoadingDrawable;
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {
        if (PatchProxy.proxy(new Object[]{imageDrawable}, this, changeQuickRedirect, false, 3031, new Class[]{Drawable.class}, void.class).isSupported) {
            return;
        }
        if (null != imageDrawable) {
            // The pivot is taken from the drawable's own size rather than the view's size.
            mRotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
            mRotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);

        }
    }

    /**
     * Left empty so the image ignores pull distance.
     */
    @Override
    public void onPullImpl(float scaleOfLayout) {
    }

    @Override
    public void pullToRefreshImpl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3035, new Class[0], void.class).isSupported) {
            return;
        }
        // Spinning starts as soon as the pull begins, not only once refreshing.
        mHeaderImage.startAnimation(mRotateAnimation);
    }

    @Override
    public void refreshingImpl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3032, new Class[0], void.class).isSupported) {
            return;
        }
        // Calling startAnimation again restarts the spin from 0 degrees.
        mHeaderImage.startAnimation(mRotateAnimation);
    }

    /**
     * Left empty so the spin started while pulling keeps running.
     */
    @Override
    public void releaseToRefreshImpl() {
    }

    @Override
    public void resetImpl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3033, new Class[0], void.class).isSupported) {
            return;
        }
        // The animation is cleared before the matrix reset, so the image shows at rest and
        // unrotated.
        mHeaderImage.clearAnimation();
        resetImageRotation();
    }
}
