/*
 * Fragment that hosts a CameraView from the fragment_camera_x layout and shows its focus feedback
 * on a FocusImageView. onViewCreated finds both views, starts the camera, hands over the picture
 * listener and routes focus-rectangle and focus-result events to the overlay. takePicture and
 * onDestroyView delegate to the camera view. The listener must be set through setCameraListener
 * before onViewCreated, because that is the only place it is passed to the view.
 */
package com.selvevia.android.callmed.ui.mine.regauth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.evriza.platform.base.BaseFragment;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.ui.wediget.camera.CameraView;
import com.selvevia.android.callmed.ui.wediget.camera.FocusImageView;
import com.selvevia.android.callmed.ui.wediget.camera.FocusResultListener;
import com.selvevia.android.callmed.ui.wediget.camera.UriCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CameraXFragment extends BaseFragment {
    /**
     * Each guarded method returns early when PatchProxy reports isSupported. takePicture and
     * onDestroyView test the inverse and run their body only when it is not.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CameraView cameraView;
    private UriCallback cameraListener;
    private FocusImageView focusImageView;

    /**
     * Left empty, because the views are bound in onViewCreated from the view passed there.
     */
    @Override
    public void initViews() {
    }

    @Override
    public View createContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7655, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated without a parent, so the root view takes no layout params from a container.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_camera_x, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 7656, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, bundle);
        this.cameraView = (CameraView) view.findViewById(R.id.camera_view);
        this.focusImageView = (FocusImageView) view.findViewById(R.id.focusImageView);
        this.cameraView.startCamera(null, this);
        // Passes the current cameraListener value; a later setCameraListener call does not reach
        // the view.
        this.cameraView.setOnCameraListener(this.cameraListener);
        this.cameraView.setOnFocusListener(new FocusResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.selvevia.android.callmed.ui.wediget.camera.FocusResultListener
            public void onFocusRect(float f, float f2, float f3, float f4) {
                if (PatchProxy.proxy(new Object[]{new Float(f), new Float(f2), new Float(f3), new Float(f4)}, this, changeQuickRedirect, false, 7659, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // If the overlay view was not found, focus events are ignored.
                if (CameraXFragment.this.focusImageView == null) {
                    return;
                }
                CameraXFragment.this.focusImageView.showFocusAt(f, f2, f3, f4);
            }

            @Override // com.selvevia.android.callmed.ui.wediget.camera.FocusResultListener
            public void onFocusResult(boolean success) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7660, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (CameraXFragment.this.focusImageView == null) {
                    return;
                }
                if (success) {
                    CameraXFragment.this.focusImageView.showFocusSucceed();
                } else {
                    CameraXFragment.this.focusImageView.showFocusFailed();
                }
            }
        });
    }

    /**
     * Only stores the listener, which reaches the camera view in onViewCreated.
     */
    public void setCameraListener(UriCallback uriCallback) {
        this.cameraListener = uriCallback;
    }

    /**
     * Valid only between onViewCreated and onDestroyView, while cameraView is set.
     */
    public void takePicture() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7657, new Class[0], Void.TYPE).isSupported) {
            this.cameraView.takePicture();
        }
    }

    /**
     * Releases the camera before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7658, new Class[0], Void.TYPE).isSupported) {
            this.cameraView.releaseCamera();
            super.onDestroyView();
        }
    }
}
