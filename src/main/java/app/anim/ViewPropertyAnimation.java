/*
 * Gives a View translation, rotation (around three axes), scale, pivot and alpha by attaching a
 * zero-length, fill-after Animation whose applyTransformation redraws the view through a matrix
 * built from stored fields. forView hands out one instance per view and caches it. Each geometric
 * setter works in a fixed order: it captures the drawn bounds with updateBounds, changes its
 * field, then invalidates the parent over the union of the old and new bounds, so pixels are
 * repainted where the view was and where it now is.
 */
package app.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewPropertyAnimation extends Animation {
    /**
     * True if this device runs a version of Android older than 3.0.
     */
    public static final boolean preHoneycomb =
            Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;

    /**
     * Keys are held weakly, and each value reaches its view only through a weak reference, so an
     * entry does not keep its view alive.
     */
    private static final WeakHashMap<View, ViewPropertyAnimation> animators =
            new WeakHashMap<View, ViewPropertyAnimation>();

    /**
     * Every method does nothing, or returns 0, once the view has been collected.
     */
    private final WeakReference<View> viewRef;

    private float translationX;
    private float translationY;
    private float alpha = 1;
    /**
     * Until a pivot setter runs, applyMatrix uses the view's centre. Once it has run, both stored
     * pivots are used, so calling only setPivotX leaves pivotY at 0 rather than half the height.
     */
    private boolean pivotSet;
    private float pivotX;
    private float pivotY;
    private float rotation;
    private float rotationX;
    private float rotationY;
    private float scaleX = 1;
    private float scaleY = 1;

    private final Camera camera = new Camera();
    /**
     * Drawn bounds in parent coordinates from before the latest change, kept so invalidateParent
     * can repaint the area the view is leaving.
     */
    private final RectF bounds = new RectF();
    private final RectF invalidRect = new RectF();
    private final Matrix matrix = new Matrix();

    /**
     * A duration of 0 with fillAfter set keeps the transformation applied after the animation
     * ends, and setAnimation attaches it so the view's drawing goes through applyTransformation.
     */
    private ViewPropertyAnimation(View view) {
        setDuration(0);
        setFillAfter(true);
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    /**
     * Composes the transforms in order: rotate about the pivot, then scale, then translate. To
     * rotate about the pivot, the camera rotation is wrapped between moving the pivot to the
     * origin and moving it back.
     */
    private void applyMatrix(Matrix transformationMatrix, View view) {
        float xOffset = view.getWidth();
        float yOffset = view.getHeight();
        float pivX = pivotSet ? pivotX : xOffset / 2.0f;
        float pivY = pivotSet ? pivotY : yOffset / 2.0f;

        float rotX = rotationX;
        float rotY = rotationY;
        float rot = rotation;
        if ((rotX != 0) || (rotY != 0) || (rot != 0)) {
            Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotX);
            camera.rotateY(rotY);
            camera.rotateZ(-rot);
            camera.getMatrix(transformationMatrix);
            camera.restore();
            transformationMatrix.preTranslate(-pivX, -pivY);
            transformationMatrix.postTranslate(pivX, pivY);
        }

        float sx = scaleX;
        float sy = scaleY;
        if ((sx != 1) || (sy != 1)) {
            transformationMatrix.postScale(sx, sy);
            // Shifts the result so the pivot stays fixed under scaling. Example: width 100, pivot
            // 50, sx 2. postScale moves the pivot to 100, and the shift is -(50/100)*(200-100) =
            // -50, which returns it to 50.
            transformationMatrix.postTranslate(-(pivX / xOffset) * (xOffset * sx - xOffset), -(pivY / yOffset)
                    * (yOffset * sy - yOffset));
        }

        transformationMatrix.postTranslate(translationX, translationY);
    }

    /**
     * A cached instance is reused only while it is still the view's current animation. If another
     * animation has replaced it, a new instance with default values is created and attached.
     */
    public static ViewPropertyAnimation forView(View view) {
        ViewPropertyAnimation animation = animators.get(view);
        if ((animation == null || animation != view.getAnimation())) {
            animation = new ViewPropertyAnimation(view);
            animators.put(view, animation);
        }
        return animation;
    }

    /**
     * Maps the view's own rectangle through the current matrix, then offsets it by the layout
     * position to get parent coordinates.
     */
    private void calculateBounds(RectF rectF, View view) {
        rectF.set(0, 0, view.getWidth(), view.getHeight());

        Matrix matrix = this.matrix;
        matrix.reset();
        applyMatrix(matrix, view);
        matrix.mapRect(rectF);

        rectF.offset(view.getLeft(), view.getTop());

        // Straighten coords if rotations flipped them
        float temp;
        if (rectF.right < rectF.left) {
            temp = rectF.right;
            rectF.right = rectF.left;
            rectF.left = temp;
        }
        if (rectF.bottom < rectF.top) {
            temp = rectF.top;
            rectF.top = rectF.bottom;
            rectF.bottom = temp;
        }
    }

    /**
     * Rounds outward with floor and ceil so pixels the view only partly covers are repainted too.
     */
    private void invalidateParent() {
        View view = viewRef.get();
        if (view != null && view.getParent() != null) {
            RectF rectF = invalidRect;
            calculateBounds(rectF, view);
            rectF.union(bounds);
            ((View) view.getParent()).invalidate((int) Math.floor(rectF.left), (int) Math.floor(rectF.top),
                    (int) Math.ceil(rectF.right), (int) Math.ceil(rectF.bottom));
        }
    }

    /**
     * Must run before a field changes so that bounds holds the area the view covered before the
     * change.
     */
    private void updateBounds() {
        View view = viewRef.get();
        if (view != null) {
            calculateBounds(bounds, view);
        }
    }

    public void setScrollX(int value) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        view.scrollTo(value, view.getScrollY());
    }

    public void setScrollY(int value) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        view.scrollTo(view.getScrollX(), value);
    }

    /**
     * Equal values return early without repainting. The order of updateBounds, assignment and
     * invalidateParent is needed, or the old area would be left unrepainted.
     */
    public void setTranslationX(float translationX) {
        if (this.translationX != translationX) {
            updateBounds();
            this.translationX = translationX;
            invalidateParent();
        }
    }

    public void setTranslationY(float translationY) {
        if (this.translationY != translationY) {
            updateBounds();
            this.translationY = translationY;
            invalidateParent();
        }
    }

    /**
     * Converts an x position in parent coordinates into a translation from the layout position.
     * Example: left 40 and setX(100) give translationX 60.
     */
    public void setX(float x) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        setTranslationX(x - view.getLeft());
    }

    public void setY(float y) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        setTranslationY(y - view.getTop());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        transformation.setAlpha(alpha);
        applyMatrix(transformation.getMatrix(), view);
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Returns the stored value, which is 0 until a pivot is set, even though the view's centre is
     * used before then.
     */
    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getRotationX() {
        return rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public int getScrollX() {
        View view = viewRef.get();
        return view == null ? 0 : view.getScrollX();
    }

    public int getScrollY() {
        View view = viewRef.get();
        return view == null ? 0 : view.getScrollY();
    }

    public float getTranslationX() {
        return translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public float getX() {
        View view = viewRef.get();
        return view == null ? 0 : view.getLeft() + translationX;
    }

    public float getY() {
        View view = viewRef.get();
        return view == null ? 0 : view.getTop() + translationY;
    }

    /**
     * Alpha leaves the bounds unchanged, so only the view itself is invalidated.
     */
    public void setAlpha(float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            View view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /**
     * The first call always counts as a change, even when the value equals the stored 0, because
     * it switches from the centre pivot to the explicit pivots.
     */
    public void setPivotX(float pivotX) {
        if ((!pivotSet) || (this.pivotX != pivotX)) {
            updateBounds();
            pivotSet = true;
            this.pivotX = pivotX;
            invalidateParent();
        }
    }

    public void setPivotY(float pivotY) {
        if ((!pivotSet) || (this.pivotY != pivotY)) {
            updateBounds();
            pivotSet = true;
            this.pivotY = pivotY;
            invalidateParent();
        }
    }

    public void setRotation(float rotation) {
        if (this.rotation != rotation) {
            updateBounds();
            this.rotation = rotation;
            invalidateParent();
        }
    }

    public void setRotationX(float rotationX) {
        if (this.rotationX != rotationX) {
            updateBounds();
            this.rotationX = rotationX;
            invalidateParent();
        }
    }

    public void setRotationY(float rotationY) {
        if (this.rotationY != rotationY) {
            updateBounds();
            this.rotationY = rotationY;
            invalidateParent();
        }
    }

    public void setScaleX(float scaleX) {
        if (this.scaleX != scaleX) {
            updateBounds();
            this.scaleX = scaleX;
            invalidateParent();
        }
    }

    public void setScaleY(float scaleY) {
        if (this.scaleY != scaleY) {
            updateBounds();
            this.scaleY = scaleY;
            invalidateParent();
        }
    }

}
