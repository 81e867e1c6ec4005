/*
 * Shows a live preview from the android.hardware.Camera API on a SurfaceView and keeps it focused.
 * When the surface is created, a background job opens the first back-facing camera, binds it to
 * the holder, sets format, sizes and orientation, starts the preview and schedules a focus at the
 * screen centre; surfaceDestroyed releases it. triggerFocus and the opening job focus through the
 * debounced scheduleFocus, shake events call focusOn directly, and each focus result posts a reset
 * that resumes the shake controller. All delayed work shares one Handler that is cleared before
 * every post. The started flag decides whether the controller and focus callback are built and
 * whether focusOn acts.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evriza.platform.util.NetworkUtils;
import app.core.task.AsyncTaskRunner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Passed to every PatchProxy.proxy guard in this class. Whenever a guard reports isSupported,
     * the method returns at once with the guard's result and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private Camera.Parameters parameters;
    private Camera camera;
    private int cameraId;
    private Activity activity;
    /**
     * Shake-driven focus trigger. getController creates it only while started, and releaseCamera
     * sets it back to null, so start() must run again after a release.
     */
    private ShakeDetector focusController;
    /**
     * getAutoFocusCallback builds this only while started and then reuses it for every autoFocus
     * call. releaseCamera clears it so that a fresh one is built later.
     */
    private AutoFocusCallback autoFocusCallback = null;
    /**
     * True from start() until stop() or releaseCamera(). While it is false, focusOn does nothing
     * and no controller or focus callback is created.
     */
    private boolean started;
    /**
     * Time of the last triggerFocus call, whether it was accepted or not. It starts at 0, so the
     * first call always passes the throttle.
     */
    private long lastFocusTime;
    /**
     * Minimum gap in milliseconds between accepted triggerFocus calls.
     */
    private long focusInterval = 1000;
    /**
     * Half the screen size in pixels, taken in the constructor. It is the default focus point for
     * triggerFocus, for shake events and for the first focus after opening.
     */
    private Point centerPoint;
    /**
     * Created lazily on first use. It carries the debounced focus and the post-focus reset, and
     * removeCallbacksAndMessages(null) on it cancels every pending one at once.
     */
    private Handler handler;
    /**
     * surfaceDestroyed writes this and the opening job reads it, both under this object's monitor,
     * so a camera that finishes opening after the surface is gone gets released.
     */
    private boolean surfaceReady;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Registers itself as the holder's callback, so surfaceCreated and surfaceDestroyed drive the
     * camera's life. The activity is kept only when the context is an Activity; without it
     * updateDisplayOrientation throws and the preview never starts.
     */
    public CameraPreview(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        setFocusable(true);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        int screenWidth = NetworkUtils.getScreenWidth(getContext());
        int screenHeight = NetworkUtils.getScreenHeight(getContext());
        // Screen centre in pixels; for example, a 1080x2340 screen gives (540, 1170).
        this.centerPoint = new Point(screenWidth / 2, screenHeight / 2);
    }

    /**
     * Precondition: the camera is open and already bound to the holder by setPreviewDisplay, as
     * openAndStartCamera does. Order matters: the preview size is set first and read back so that
     * the picture size can match its aspect ratio, orientation is set before the preview starts,
     * and cancelAutoFocus drops any focus still running before the new autoFocus.
     */
    public void configureAndStartPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.parameters = this.camera.getParameters();
        this.parameters.setPictureFormat(ImageFormat.JPEG);
        List<String> supportedFocusModes = this.parameters.getSupportedFocusModes();
        // When auto is not supported, the focus mode stays at the camera default.
        if (supportedFocusModes.contains("auto")) {
            this.parameters.setFocusMode("auto");
        }
        // A rejected parameter set is logged, and setup goes on with whatever the camera already
        // holds.
        try {
            this.camera.setParameters(this.parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setFitPreSize(this.camera);
        Camera.Size previewSize = this.camera.getParameters().getPreviewSize();
        // Ratio of the chosen preview; for example, 1920x1080 gives about 1.78, which
        // getPictureSize must then match exactly.
        setFitPictureSize(this.camera, (float) previewSize.width / previewSize.height);
        updateDisplayOrientation();
        this.camera.startPreview();
        this.camera.cancelAutoFocus();
        this.camera.autoFocus(getAutoFocusCallback());
    }

    /**
     * Rotates the preview so it appears upright for the current display rotation. Throws
     * IllegalStateException when the view was not created from an Activity.
     */
    private void updateDisplayOrientation() {
        int displayDegrees;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.activity == null) {
            throw new IllegalStateException("please bind activity");
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(this.cameraId, cameraInfo);
        int displayOrientation = 0;
        // getRotation returns 0 to 3 for quarter turns, and each value is mapped to degrees.
        switch (this.activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case 0:
                displayDegrees = 0;
                break;
            case 1:
                displayDegrees = 90;
                break;
            case 2:
                displayDegrees = 180;
                break;
            case 3:
                displayDegrees = 270;
                break;
            default:
                displayDegrees = 0;
                break;
        }
        // Front-facing cameras are mirrored, so their rotation is compensated in the other direction.
        if (cameraInfo.facing == 1) {
            // Example: a front camera mounted at 270 with display rotation 0 gives (360 - 270) %
            // 360 = 90.
            displayOrientation = (360 - ((cameraInfo.orientation + displayDegrees) % 360)) % 360;
        } else {
            // Example: a back camera mounted at 90 with the display turned 90 gives (90 - 90 +
            // 360) % 360 = 0. The added 360 keeps the result non-negative.
            displayOrientation = (cameraInfo.orientation - displayDegrees + 360) % 360;
        }
        this.camera.setDisplayOrientation(displayOrientation);
    }

    /**
     * Nothing happens on size or format changes, because the preview size comes from what the
     * camera supports rather than from the surface size.
     */
    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    /**
     * Applies the widest supported preview size no more than 2000 px wide. Any failure, including
     * one in getPreviewSize2, is logged and leaves the previous size in place.
     */
    void setFitPreSize(Camera camera) {
        if (PatchProxy.proxy(new Object[]{camera}, this, changeQuickRedirect, false, 7637, new Class[]{Camera.class}, Void.TYPE).isSupported) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        try {
            Camera.Size previewSize = getPreviewSize2(camera);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the largest picture size whose aspect ratio equals ratio. Failures are logged and
     * the old size is kept.
     */
    void setFitPictureSize(Camera camera, float ratio) {
        if (PatchProxy.proxy(new Object[]{camera, new Float(ratio)}, this, changeQuickRedirect, false, 7636, new Class[]{Camera.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        try {
            Camera.Size pictureSize = getPictureSize(camera, ratio);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the device reports no camera feature. Otherwise it opens the first
     * back-facing camera (facing 0) and stores its index in cameraId, which
     * updateDisplayOrientation reads later.
     */
    Camera openCamera() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7633, new Class[0], Camera.class);
        if (result.isSupported) {
            return (Camera) result.result;
        }
        return hasCamera(this.context) ? Camera.open(this.cameraId = findCameraId(0)) : null;
    }

    private boolean hasCamera(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7635, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return context.getPackageManager().hasSystemFeature("android.hardware.camera");
    }

    /**
     * Picks the widest size whose width/height equals ratio exactly and whose sides are both at
     * most 2000 px. For ratio 16/9 among 4000x2250, 1920x1080 and 1280x720, it returns 1920x1080.
     * With no match it falls back to the first supported size, whatever its shape.
     */
    private Camera.Size getPictureSize(Camera camera, float ratio) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{camera, new Float(ratio)}, this, changeQuickRedirect, false, 7638, new Class[]{Camera.class, Float.TYPE}, Camera.Size.class);
        if (result.isSupported) {
            return (Camera.Size) result.result;
        }
        Camera.Size size = null;
        List<Camera.Size> supportedPictureSizes = camera.getParameters().getSupportedPictureSizes();
        Iterator<Camera.Size> it = supportedPictureSizes.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Camera.Size next = it.next();
            // The float comparison treats sizes with the same reduced ratio as equal, because
            // 1280/720 and 1920/1080 divide to the same float.
            if (((float) next.width) / ((float) next.height) == ratio && next.width <= 2000 && next.height <= 2000) {
                if (size == null || next.width > size.width) {
                    size = next;
                }
            }
        }
        return size == null ? supportedPictureSizes.get(0) : size;
    }

    /**
     * Picks the widest supported preview size that is at most 2000 px wide; height is not limited.
     * When every width exceeds 2000, it falls back to the first listed size.
     */
    private Camera.Size getPreviewSize2(Camera camera) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{camera}, this, changeQuickRedirect, false, 7639, new Class[]{Camera.class}, Camera.Size.class);
        if (result.isSupported) {
            return (Camera.Size) result.result;
        }
        Camera.Size size = null;
        List<Camera.Size> supportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
        for (Camera.Size candidate : supportedPreviewSizes) {
            if (candidate.width <= 2000 && (size == null || candidate.width > size.width)) {
                size = candidate;
            }
        }
        return size == null ? supportedPreviewSizes.get(0) : size;
    }

    /**
     * Returns true whenever no exception occurs, including when camera is null and nothing is
     * requested. It returns false only when autoFocus throws.
     */
    private boolean autoFocus(AutoFocusCallback autoFocusCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{autoFocusCallback}, this, changeQuickRedirect, false, 7632, new Class[]{AutoFocusCallback.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (this.camera != null) {
                this.camera.autoFocus(autoFocusCallback);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets a single focus area around point, given in the camera's -1000..1000 area coordinates,
     * and then starts auto-focus. Returns false when no camera is open or the parameters cannot be
     * read or set. When the camera supports no focus areas, it just auto-focuses the whole frame.
     */
    public boolean focusWithArea(Point point, AutoFocusCallback autoFocusCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{point, autoFocusCallback}, this, changeQuickRedirect, false, 7631, new Class[]{Point.class, AutoFocusCallback.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.camera == null) {
            return false;
        }
        Camera.Parameters parameters = null;
        try {
            parameters = this.camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Focus areas exist from API 14 onward; on older versions only the plain autoFocus at the
        // end runs.
        if (Build.VERSION.SDK_INT >= 14) {
            if (parameters.getMaxNumFocusAreas() <= 0) {
                return autoFocus(autoFocusCallback);
            }
            // A 600x600 area around the point, clamped to the camera's -1000..1000 coordinate space.
            ArrayList focusAreas = new ArrayList();
            // Example: point (900, -950) gives left 600, top -1250 clamped to -1000, right 1200
            // clamped to 1000, and bottom -650.
            int left = point.x - 300;
            int top = point.y - 300;
            int right = point.x + 300;
            int bottom = point.y + 300;
            if (left < -1000) {
                left = -1000;
            }
            if (top < -1000) {
                top = -1000;
            }
            if (right > 1000) {
                right = 1000;
            }
            if (bottom > 1000) {
                bottom = 1000;
            }
            // The weight 100 applies to the only area, and a weight matters only relative to other
            // areas.
            focusAreas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
            parameters.setFocusAreas(focusAreas);
            try {
                this.camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return autoFocus(autoFocusCallback);
    }

    /**
     * Opens the camera off the main thread, and only when no camera is open yet. A repeated
     * surfaceCreated with a live camera only marks the surface ready.
     */
    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 7624, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        surfaceHolder.setKeepScreenOn(true);
        // Set before the job starts, so the job's later check reflects this surface unless
        // surfaceDestroyed runs in between.
        this.surfaceReady = true;
        if (this.camera == null) {
            AsyncTaskRunner.getInstance().execute(new AsyncTaskRunner.Job<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // app.core.task.AsyncTaskRunner.Job
                public Object run(AsyncTaskRunner.TaskContext backgroundTaskContext) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{backgroundTaskContext}, this, changeQuickRedirect, false, 7648, new Class[]{AsyncTaskRunner.TaskContext.class}, Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    CameraPreview.this.openAndStartCamera();
                    // Uses the same monitor that surfaceDestroyed holds. Either the job sees
                    // surfaceReady false and releases the camera it just opened, or
                    // surfaceDestroyed runs afterwards and releases the camera itself.
                    synchronized (CameraPreview.this) {
                        if (!CameraPreview.this.surfaceReady) {
                            CameraPreview.this.releaseCamera();
                            return null;
                        }
                    }
                    // Opening may have failed or found no camera, in which case no focus is
                    // scheduled.
                    if (CameraPreview.this.camera == null) {
                        return null;
                    }
                    // First focus at the screen centre, debounced by 400 ms.
                    CameraPreview.this.scheduleFocus(CameraPreview.this.centerPoint, true);
                    return null;
                }
            });
        }
    }

    /**
     * Marks the surface gone and releases the camera under this object's monitor, pairing with the
     * check in the opening job. Any exception here is logged rather than thrown.
     */
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 7625, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            synchronized (this) {
                this.surfaceReady = false;
                releaseCamera();
            }
            if (surfaceHolder != null && Build.VERSION.SDK_INT >= 14) {
                // Surface.release() is called only from API 14 onward.
                surfaceHolder.getSurface().release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * started must be true before getController runs, because it only creates a controller while
     * started. Calling start() again while a controller exists reuses that controller.
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.started = true;
        this.focusController = getController();
        this.focusController.start();
        this.focusController.resume();
    }

    /**
     * Stops the preview and cancels pending focus work but keeps the camera open, so
     * restartPreview can resume it. releaseCamera is the full teardown.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.started = false;
        if (this.focusController != null) {
            this.focusController.stop();
        }
        if (this.camera != null) {
            this.camera.setPreviewCallback(null);
            this.camera.setPreviewCallbackWithBuffer(null);
            this.camera.stopPreview();
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Rebinds the holder, then restarts the preview and auto-focus on an already opened camera,
     * for example after stop(). Any exception while stopping or restarting is ignored without
     * logging.
     */
    public void restartPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getHolder().getSurface() == null) {
            return;
        }
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
            } catch (Exception e) {
            }
        }
        try {
            this.camera.setPreviewDisplay(getHolder());
            this.camera.startPreview();
            this.camera.autoFocus(getAutoFocusCallback());
        } catch (Exception e) {
        }
    }

    /**
     * Throttles focus requests: a call less than focusInterval after the previous one is dropped.
     * The timestamp updates either way, so calls every 500 ms keep being dropped after the first.
     * An accepted call resumes the shake controller and schedules a debounced focus at point, or
     * at the screen centre when point is null.
     */
    public void triggerFocus(Point point) {
        if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 7645, new Class[]{Point.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastFocusTime < this.focusInterval) {
            this.lastFocusTime = currentTimeMillis;
            return;
        }
        this.lastFocusTime = currentTimeMillis;
        if (this.focusController != null) {
            this.focusController.resume();
        }
        Point focusPoint = this.centerPoint;
        if (point != null) {
            focusPoint = point;
        }
        scheduleFocus(focusPoint, true);
    }

    /**
     * When debounce is true, focusing is debounced: pending handler messages are cleared and focusOn runs
     * 400 ms later. new Handler() binds to the looper of the thread that first gets here.
     */
    private void scheduleFocus(final Point point, boolean debounce) {
        if (PatchProxy.proxy(new Object[]{point, new Byte(debounce ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7641, new Class[]{Point.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (debounce) {
            if (this.handler == null) {
                this.handler = new Handler();
            }
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7649, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CameraPreview.this.focusOn(point);
                }
            }, 400);
            return;
        }
        // Without debounce, focusOn runs immediately on the calling thread.
        focusOn(point);
    }

    /**
     * Focuses only while started, with a controller present that is not trigger-ready. After a
     * successful focus request it suspends the controller, and the auto-focus callback resumes it
     * 600 ms after focus completes.
     */
    private void focusOn(Point point) {
        if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 7640, new Class[]{Point.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.started && this.focusController != null && !this.focusController.isTriggerReady() && focusWithArea(point, getAutoFocusCallback())) {
            this.focusController.suspend();
        }
    }

    /**
     * Returns null while not started if none exists yet. Once built, the same callback is returned
     * even after stop(), until releaseCamera clears it.
     */
    private AutoFocusCallback getAutoFocusCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7644, new Class[0], AutoFocusCallback.class);
        if (result.isSupported) {
            return (AutoFocusCallback) result.result;
        }
        if (this.autoFocusCallback == null && this.started) {
            this.autoFocusCallback = new AutoFocusCallback(){
                public static ChangeQuickRedirect changeQuickRedirect;

                // Runs for each focus result, successful or not. It posts a 600 ms delayed reset
                // that replaces any focus work still pending on the handler.
                public void onAutoFocus(boolean success, Camera camera) {
                    if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0), camera}, this, changeQuickRedirect, false, 7651, new Class[]{Boolean.TYPE, Camera.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (CameraPreview.this.handler == null) {
                        CameraPreview.this.handler = new Handler();
                    }
                    CameraPreview.this.handler.removeCallbacksAndMessages(null);
                    CameraPreview.this.handler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7652, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Cancels the finished focus and reapplies auto mode where supported,
                            // then re-enables the shake controller for the next focus.
                            CameraPreview.this.camera.cancelAutoFocus();
                            Camera.Parameters focusParameters = CameraPreview.this.camera.getParameters();
                            if (focusParameters.getSupportedFocusModes().contains("auto")) {
                                focusParameters.setFocusMode("auto");
                                CameraPreview.this.camera.setParameters(focusParameters);
                            }
                            CameraPreview.this.focusController.resume();
                        }
                    }, 600);
                }
            };
        }
        return this.autoFocusCallback;
    }

    /**
     * Builds the ShakeDetector lazily, and only while started. Each shake focuses at the screen
     * centre directly, without the debounce.
     */
    private ShakeDetector getController() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7642, new Class[0], ShakeDetector.class);
        if (result.isSupported) {
            return (ShakeDetector) result.result;
        }
        if (this.focusController == null && this.started) {
            this.focusController = new ShakeDetector(this.context);
            this.focusController.setListener(new ShakeDetector.ShakeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.selvevia.android.callmed.ui.mine.regauth.ShakeDetector.ShakeListener
                public void onShake() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7650, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    CameraPreview.this.focusOn(CameraPreview.this.centerPoint);
                }
            });
        }
        return this.focusController;
    }

    /**
     * Suspends shake focus during capture and supplies only the JPEG callback, with no shutter or
     * raw callback. Returns true once the capture request is accepted; the image arrives later
     * through pictureCallback. On any Throwable it resumes the controller and returns false.
     */
    public boolean takePicture(Camera.PictureCallback pictureCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pictureCallback}, this, changeQuickRedirect, false, 7629, new Class[]{Camera.PictureCallback.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            if (this.focusController != null) {
                this.focusController.suspend();
            }
            this.camera.takePicture(null, null, pictureCallback);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            if (this.focusController == null) {
                return false;
            }
            this.focusController.resume();
            return false;
        }
    }

    /**
     * Runs on the background job thread from surfaceCreated. The camera is assigned before
     * resetCounter, so a failure there still leaves the camera to be bound and configured below.
     * The holder is bound before configureAndStartPreview because the preview needs a display.
     */
    public void openAndStartCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.camera = openCamera();
            this.focusController.resetCounter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.camera != null) {
            try {
                this.camera.setPreviewDisplay(getHolder());
                configureAndStartPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first camera index whose facing is the one asked for, or -1 if none does.
     */
    private int findCameraId(int facing) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(facing)}, this, changeQuickRedirect, false, 7634, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Full teardown: clears started, releases and drops the controller, cancels and drops the
     * handler, then detaches callbacks, stops the preview and releases the camera. Every reference
     * is nulled, so start() and surfaceCreated build fresh ones, and a second call does nothing
     * beyond clearing started.
     */
    public void releaseCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.started = false;
        if (this.focusController != null) {
            this.focusController.release();
            this.focusController = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.camera != null) {
            try {
                // Cleared so that the next getAutoFocusCallback after start() builds a new one.
                this.autoFocusCallback = null;
                this.camera.setPreviewCallback(null);
                this.camera.setPreviewCallbackWithBuffer(null);
                this.camera.stopPreview();
                this.camera.release();
                this.camera = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
