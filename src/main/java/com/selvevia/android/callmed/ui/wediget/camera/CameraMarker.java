/*
 * Declares an empty marker interface, with no methods, for this camera widget package.
 */
package com.selvevia.android.callmed.ui.wediget.camera;

public interface CameraMarker {
}
