/*
 * Resolves route line textures and width from RouteOverlayOptions, replacing each texture that
 * TrackUtil.isValid rejects with a bundled asset image. The traffic textures are then gathered
 * into a selected list and an unselected list in the same order (unknown, smooth, slow, jam, very
 * jam), so a texture index picks the same traffic state in either list. Both lists are filled
 * once, in the constructor, and handed out by reference.
 */
package com.amap.api.col.route;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.sctx.RouteOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class RouteStyle {
    private BitmapDescriptor defaultDescriptor = null;
    private BitmapDescriptor unknownDescriptor = null;
    private BitmapDescriptor smoothDescriptor = null;
    private BitmapDescriptor slowDescriptor = null;
    private BitmapDescriptor jamDescriptor = null;
    private BitmapDescriptor veryJamDescriptor = null;
    private BitmapDescriptor unknownUnselectedDescriptor = null;
    private BitmapDescriptor smoothUnselectedDescriptor = null;
    private BitmapDescriptor slowUnselectedDescriptor = null;
    private BitmapDescriptor jamUnselectedDescriptor = null;
    private BitmapDescriptor veryJamUnselectedDescriptor = null;
    /**
     * Walking route texture, kept outside the traffic lists and exposed through getWalkDescriptor.
     */
    private BitmapDescriptor walkDescriptor;
    private List<BitmapDescriptor> selectedDescriptors = new ArrayList<>();
    private List<BitmapDescriptor> unselectedDescriptors = new ArrayList<>();
    /**
     * Texture used for the preview line in DriverRoutePolyline.
     */
    private BitmapDescriptor passedDescriptor = null;
    /**
     * Default width, kept only when options are null.
     */
    private float lineWidth = 40.0F;

    /**
     * All values are resolved here, so later changes to the options are not picked up.
     */
    public RouteStyle(RouteOverlayOptions options) {
        this.initDescriptors(options);
    }

    private void initDescriptors(RouteOverlayOptions options) {
        if (options != null) {
            this.defaultDescriptor = options.getDefaultRouteDescriptor();
            this.smoothDescriptor = options.getSmoothDescriptor();
            this.unknownDescriptor = options.getUnknownDescriptor();
            this.slowDescriptor = options.getSlowDescriptor();
            this.jamDescriptor = options.getJamDescriptor();
            this.veryJamDescriptor = options.getVeryJamDescriptor();

            this.smoothUnselectedDescriptor = options.getSmoothUnSelectDescriptor();
            this.unknownUnselectedDescriptor = options.getUnknownUnSelectDescriptor();
            this.slowUnselectedDescriptor = options.getSlowUnSelectDescriptor();
            this.jamUnselectedDescriptor = options.getJamUnSelectDescriptor();
            this.veryJamUnselectedDescriptor = options.getVeryJamUnSelectDescriptor();

            this.passedDescriptor = options.getPassedTraceDescriptor();
            this.walkDescriptor = options.getWalkRouteDescriptor();
            lineWidth = options.getLineWidth();
        }

        // Each fallback runs whether or not options were given, so with null options every texture
        // comes from the assets.
        if (!TrackUtil.isValid(this.defaultDescriptor)) {
            this.defaultDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture.png");
        }

        if (!TrackUtil.isValid(this.smoothDescriptor)) {
            this.smoothDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_green.png");
        }

        if (!TrackUtil.isValid(this.unknownDescriptor)) {
            this.unknownDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture.png");
        }

        if (!TrackUtil.isValid(this.slowDescriptor)) {
            this.slowDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_slow.png");
        }

        if (!TrackUtil.isValid(this.jamDescriptor)) {
            this.jamDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_bad.png");
        }

        if (!TrackUtil.isValid(this.veryJamDescriptor)) {
            this.veryJamDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_serious.png");
        }

        if (!TrackUtil.isValid(this.smoothUnselectedDescriptor)) {
            this.smoothUnselectedDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_green_unselected.png");
        }

        if (!TrackUtil.isValid(this.unknownUnselectedDescriptor)) {
            this.unknownUnselectedDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_no_unselected.png");
        }

        if (!TrackUtil.isValid(this.slowUnselectedDescriptor)) {
            this.slowUnselectedDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_slow_unselected.png");
        }

        if (!TrackUtil.isValid(this.jamUnselectedDescriptor)) {
            this.jamUnselectedDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_bad_unselected.png");
        }

        if (!TrackUtil.isValid(this.veryJamUnselectedDescriptor)) {
            this.veryJamUnselectedDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_serious_unselected.png");
        }

        if (!TrackUtil.isValid(this.passedDescriptor)) {
            this.passedDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_pass_custtexture.png");
        }

        if (!TrackUtil.isValid(this.walkDescriptor)) {
            this.walkDescriptor = BitmapDescriptorFactory.fromAsset("amap_sctx_dotline.png");
        }

        // Order matters: texture indices built from traffic pick entries by position, so both
        // lists have to line up entry for entry.
        this.selectedDescriptors.add(this.unknownDescriptor);
        this.selectedDescriptors.add(this.smoothDescriptor);
        this.selectedDescriptors.add(this.slowDescriptor);
        this.selectedDescriptors.add(this.jamDescriptor);
        this.selectedDescriptors.add(this.veryJamDescriptor);

        this.unselectedDescriptors.add(this.unknownUnselectedDescriptor);
        this.unselectedDescriptors.add(this.smoothUnselectedDescriptor);
        this.unselectedDescriptors.add(this.slowUnselectedDescriptor);
        this.unselectedDescriptors.add(this.jamUnselectedDescriptor);
        this.unselectedDescriptors.add(this.veryJamUnselectedDescriptor);
    }

    public float getWidth() {
        return lineWidth;
    }

    public BitmapDescriptor getWalkDescriptor() {
        return walkDescriptor;
    }

    /**
     * Returns the live list, so a caller's change reaches every later line drawn with this style.
     */
    public List<BitmapDescriptor> getSelectedDescriptors() {
        return this.selectedDescriptors;
    }

    public List<BitmapDescriptor> getUnselectedDescriptors() {
        return this.unselectedDescriptors;
    }

    public BitmapDescriptor getPassedDescriptor() {
        return this.passedDescriptor;
    }
}
