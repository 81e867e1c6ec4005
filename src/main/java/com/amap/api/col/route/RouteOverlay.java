/*
 * Animates a car marker or 3D model along a route on an AMap map through a MovingPointOverlay and
 * frames the camera around the rest of the route. update stores the full path and the latest
 * progress (end point and index), then refresh calls advanceAlong, which either slides the car
 * along the points between its current position and the new end point or jumps straight there when
 * that stretch is long. The route index the car has reached is split between indexOffset and the
 * moving overlay's own index; getCurrentIndex adds the two, and every reset changes both under the
 * object's lock. computeBounds uses that index to include only the points still ahead.
 */
package com.amap.api.col.route;

import android.util.Pair;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BasePointOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GL3DModelOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.sctx.RouteOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    protected AMap map;
    private MovingPointOverlay movingOverlay;
    private RouteOverlayController listener;
    private List<LatLng> points = new ArrayList<>();
    private BasePointOverlay overlay;

    /**
     * Path length in metres above which advanceAlong jumps instead of animating; changed by
     * setSwitchDistance.
     */
    private int switchDistance = 800;

    /**
     * Padding handed to calculateZoomToSpanLevel in animateToBounds; changed by setPadding.
     */
    private int paddingLeft = 200;
    private int paddingRight = 200;
    private int paddingTop = 300;
    private int paddingBottom = 100;

    /**
     * Route index of the latest progress; update drops non-forced progress with a smaller index,
     * so the car does not move backwards.
     */
    private int progressIndex = 0;
    private int indexOffset = 0;              // Accumulated index offset from MovingPointOverlay
    /**
     * Duration in milliseconds; the moving overlay takes whole seconds, so 10000 becomes 10 and
     * 1500 becomes 1.
     */
    private int durationMs = 10 * 1000;
    /**
     * Set by markReset; the next advanceAlong zeroes the index bookkeeping instead of adding the
     * overlay's index to indexOffset.
     */
    private boolean needsReset = false;
    private LatLng end;
    private LatLng pos;
    private boolean isInRoute = true;

    public RouteOverlay(AMap map, final RouteOverlayController listener,
                        RouteOverlayOptions options) {
        this.map = map;
        this.listener = listener;
        this.initOverlay(options);
        // initOverlay leaves overlay null when options are null, and it is passed here as it is.
        this.movingOverlay = new MovingPointOverlay(map, overlay);
        this.movingOverlay.setTotalDuration(durationMs / 1000);
    }

    /**
     * Prefers the 3D model when 3D mode is on, falling back to a marker when no model options are
     * given.
     */
    private void initOverlay(RouteOverlayOptions options) {
        BasePointOverlay result = null;
        if (options != null) {
            if (options.is3DModeOpen()) {
                result = this.create3DModel(options);
                if (result == null) {
                    result = this.createMarker(options);
                }
            } else {
                result = this.createMarker(options);
            }
        }
        this.overlay = result;
    }

    private BasePointOverlay createMarker(RouteOverlayOptions option) {
        // A centred anchor makes rotation turn the icon about the car position.
        MarkerOptions markerOptions = (new MarkerOptions()).anchor(0.5F, 0.5F).title("car").
                snippet("car des").icon(option.getCarDescriptor());
        if (option.isRotatingMode()) {
            markerOptions.rotatingIcons((ArrayList) option.getRotatingIcons(), option.getAngleOffset());
        }
        return this.map.addMarker(markerOptions);
    }

    private BasePointOverlay create3DModel(RouteOverlayOptions options) {
        GL3DModelOptions gl3dModelOptions = options.getGl3DModelOptions();
        return gl3dModelOptions == null ? null : this.map.addGL3DModel(gl3dModelOptions);
    }

    /**
     * Ready needs at least one point and a known end point; with points but no end point, refresh
     * does nothing.
     */
    private boolean isReady() throws Throwable {
        if (this.points != null && this.points.size() >= 1) {
            return this.end != null;
        }
        return false;
    }

    /**
     * Includes the car, then route type 3 adds the end marker, type 4 returns start and end alone,
     * and other types add the start only when the remaining distance is 0. Points after the
     * current index follow, or the listener's current position when there are no points.
     */
    private LatLngBounds computeBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (this.overlay != null) {
            builder.include(this.overlay.getPosition());
        }

        if (this.listener != null) {
            int type = this.listener.getRouteType();
            LatLng start = null;
            if (this.listener.getStartMarker() != null) {
                start = this.listener.getStartMarker().getPosition();
            }

            LatLng end = null;
            if (this.listener.getEndMarker() != null) {
                end = this.listener.getEndMarker().getPosition();
            }

            if (type == 3) {
                builder.include(end);
            } else if (type == 4) {
                builder.include(start);
                builder.include(end);
                return builder.build();
            } else if (this.listener.getRemainDistance() == 0) {
                builder.include(start);
            }
        }

        if (this.points != null && this.points.size() > 0) {
            // Starting after the current index keeps travelled points out of the frame; index 4 of
            // 10 points includes points 5 to 9.
            for (int i = this.getCurrentIndex() + 1; i < this.points.size(); i++) {
                builder.include(this.points.get(i));
            }
        } else if (this.listener != null) {
            builder.include(this.listener.getCurrentPosition());
        }

        return builder.build();
    }

    /**
     * Stops outside the lock, then clears both parts of the index together so getCurrentIndex
     * never sees one without the other.
     */
    public void reset() {
        this.movingOverlay.stopMove();
        synchronized (this) {
            this.movingOverlay.resetIndex();
            this.indexOffset = 0;
        }
    }

    public void destroy() {
        this.movingOverlay.destroy();
        if (this.overlay != null) {
            this.overlay.remove();
            this.overlay = null;
        }
    }

    public void pause() {
        this.movingOverlay.stopMove();
    }

    public void zoomToSpan() {
        if (this.map == null) {
            return;
        }
        try {
            this.animateToBounds();
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, this.getClass().getSimpleName(), "zoomToSpan");
        }
    }

    public void zoomToRoute() {
        this.animateToBounds();
    }

    public void animateToBounds() {
        if (this.map == null) {
            return;
        }

        try {
            // Falls back to the first route point when the moving overlay has no position yet, so
            // the bounds still hold a start.
            if (this.movingOverlay != null && (this.pos = this.movingOverlay.getPosition()) == null &&
                    this.points != null && this.points.size() > 0) {
                this.pos = this.points.get(0);
            }

            LatLngBounds bounds = this.computeBounds().including(this.pos);
            if (SctxLog.debugEnabled) {
                StringBuilder builder = new StringBuilder();
                builder.append("RouteOveraly  animate ");
                builder.append("left:").append(this.paddingLeft);
                builder.append(" right:").append(this.paddingRight);
                builder.append(" top:").append(this.paddingTop);
                builder.append(" bottom:").append(this.paddingBottom);
                builder.append(" Bounds:").append(bounds.toString());
                SctxLog.debug(builder.toString());
            }
            Pair<Float, LatLng> pair =
                    this.map.calculateZoomToSpanLevel(this.paddingLeft, this.paddingRight, this.paddingTop, this.paddingBottom,
                            bounds.southwest, bounds.northeast);
            if (pair == null) {
                return;
            }

            // Caps the zoom at 17 so a short remaining route is not shown too close; bearing and
            // tilt go to 0 for a north-up, flat view.
            float zoom = Math.min(pair.first, 17.0F);
            this.map.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                            CameraPosition.builder().target(pair.second)
                                    .zoom(zoom)
                                    .bearing(0.0F).tilt(0.0F).build())
            );
        } catch (Throwable ex) {
            ex.printStackTrace();
            ErrorReporter.report(ex, this.getClass().getSimpleName(), "zoomSCTXSpan");
        }

    }

    public boolean isInRoute() {
        return this.isInRoute;
    }

    /**
     * Only flags the reset; the index bookkeeping is cleared in the next advanceAlong.
     */
    public void markReset() {
        this.needsReset = true;
        if (this.movingOverlay != null) {
            this.movingOverlay.stopMove();
        }
    }

    /**
     * Example: indexOffset 12 and overlay index 3 give route index 15.
     */
    public int getCurrentIndex() {
        synchronized (this) {
            return this.indexOffset + this.movingOverlay.getIndex();
        }
    }

    public LatLng getCarPosition() {
        return this.movingOverlay.getPosition();
    }

    // Moves along the route when the remaining path is short, otherwise jumps straight to the end point.
    private void advanceAlong(boolean forceJump, int status) {
        // Stops the current animation first so the position and index read below do not change
        // while the new path is built.
        this.movingOverlay.stopMove();
        this.movingOverlay.setVisible(true);

        synchronized (this) {
            List<LatLng> pts = new ArrayList<>();
            LatLng position = this.movingOverlay.getPosition();
            if (this.needsReset) {
                this.indexOffset = 0;
                this.movingOverlay.resetIndex();
                this.needsReset = false;
            } else {
                // Folds the overlay's progress along its last path into indexOffset before it gets
                // a new path whose indices start again.
                this.indexOffset += this.movingOverlay.getIndex();
            }

            // A forced jump puts the car at the end point, turns it toward the next route point
            // with the camera bearing added, and sets the index bookkeeping to progressIndex.
            if (forceJump) {
                this.movingOverlay.setPosition(this.end);

                if (progressIndex + 1 < this.points.size()) {
                    float rotate = TrackUtil.calculateBearing(this.end, this.points.get(progressIndex + 1));
                    this.movingOverlay.getObject().setRotateAngle(360.0F - rotate + this.map.getCameraPosition().bearing);
                }

                this.movingOverlay.resetIndex();
                this.indexOffset = progressIndex;
                this.notifyStatus(status);
                return;
            }

            // One past progressIndex, clamped to the number of points.
            int endIndex = this.progressIndex + 1;
            if (endIndex > this.points.size()) {
                endIndex = this.points.size();
            }

            // The path runs from indexOffset to endIndex; with offset 3, progressIndex 5 and at
            // least 7 points, points 3 to 6 are copied.
            if (this.points != null && this.points.size() >= 1 && this.indexOffset <= endIndex &&
                    endIndex <= this.points.size()) {
                for (int i = this.indexOffset; i <= endIndex; i++) {
                    if (i < this.points.size()) {
                        pts.add(this.points.get(i).clone());
                    }
                }

                if (pts.size() == 0) {
                    return;
                }

                // The first entry becomes the car's current position and the last the reported end
                // point, so the animation starts where the car is and stops exactly at the
                // progress point.
                if (position != null) {
                    pts.set(0, position);
                }

                pts.set(pts.size() - 1, end);
                float distance = 0.0F;
                if (pts.size() > 1) {
                    for (int i = 0; i < pts.size() - 1; i++) {
                        distance += AMapUtils.calculateLineDistance(pts.get(i), pts.get(i + 1));
                    }
                }

                // Short paths are animated; longer ones jump as in the forced case, but only when
                // the overlay object exists.
                if (distance < this.switchDistance) {
                    this.moveAlong(pts);
                } else if (this.movingOverlay != null && this.movingOverlay.getObject() != null) {
                    this.movingOverlay.stopMove();
                    this.movingOverlay.setPosition(this.end);
                    this.movingOverlay.resetIndex();
                    this.indexOffset = progressIndex;

                    if (progressIndex + 1 < this.points.size()) {
                        float rotate = TrackUtil.calculateBearing(this.end, this.points.get(progressIndex + 1));
                        this.movingOverlay.getObject().setRotateAngle(360.0F - rotate + this.map.getCameraPosition().bearing);
                    }
                }
                this.notifyStatus(status);

                return;
            }

            // Reached when indexOffset is past endIndex or there are no points: the bookkeeping
            // moves to progressIndex without moving the car, and the listener is told no redraw is
            // needed.
            this.movingOverlay.resetIndex();
            this.indexOffset = this.progressIndex;
            if (this.listener != null) {
                this.listener.setNeedsRedraw(false);
            }
            return;
        }
    }

    /**
     * fullPath replaces the stored points only when non-null, and the end point is stored even for
     * progress that is then dropped as older.
     */
    public void update(List<LatLng> fullPath, RouteProgress progress, boolean forceJump, int status) {
        if (fullPath != null) {
            points.clear();
            points.addAll(fullPath);
        }

        if (progress == null) {
            return;
        }

        end = progress.getEndPoint();
        int index = progress.getIndex();
        if (!forceJump && index < progressIndex) {
            return;
        }

        progressIndex = index;
        isInRoute = progress.isInRoute();
        this.refresh(forceJump, status);
    }

    public void setPoints(List<LatLng> points) {
        if (points != null) {
            this.points.clear();
            this.points.addAll(points);
        }
    }

    public BasePointOverlay getOverlay() {
        return this.movingOverlay != null ? this.movingOverlay.getObject() : null;
    }

    public synchronized void refresh(boolean forceJump, int status) {
        try {
            if (this.isReady()) {
                this.advanceAlong(forceJump, status);
            } else if (this.points == null || this.points.size() < 1) {
                if (movingOverlay != null) {
                    movingOverlay.setVisible(true);
                    movingOverlay.stopMove();
                    movingOverlay.setPosition(end);
                    movingOverlay.startSmoothMove();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            ErrorReporter.report(ex, this.getClass().getSimpleName(), "addToMap");
        }

    }

    public void setSwitchDistance(int distance) {
        this.switchDistance = distance;
    }

    public void setVisible(boolean visible) {
        this.movingOverlay.setVisible(visible);
    }

    public void setPadding(int left, int right, int top, int bottom) {
        this.paddingLeft = left;
        this.paddingRight = right;
        this.paddingTop = top;
        this.paddingBottom = bottom;
    }

    public void setDuration(long duration) {
        this.durationMs = (int) duration;
        if (this.movingOverlay != null) {
            this.movingOverlay.setTotalDuration(this.durationMs / 1000);
        }
    }

    /**
     * Moves the car off the route: it marks the car as not on the route, jumps when the start is
     * unknown or more than 800 metres away, and otherwise animates a two-point path. The early
     * return fires only when endPoint is the same object as the current position.
     */
    public void moveOverlayTo(LatLng endPoint) {
        if (overlay != null) {
            LatLng startPoint = overlay.getPosition();
            if (startPoint == endPoint) {
                return;
            }
            this.pause();
            this.overlay.setVisible(true);
            isInRoute = false;
            boolean jump = startPoint == null || AMapUtils.calculateLineDistance(startPoint, endPoint) > 800.0F;
            if (jump) {
                overlay.setPosition(endPoint);
            } else {
                List<LatLng> points = new ArrayList<>();
                points.add(startPoint);
                points.add(endPoint);
                this.moveAlong(points);
            }
        }
    }

    private void moveAlong(List<LatLng> points) {
        movingOverlay.stopMove();
        movingOverlay.setPoints(points);
        // Under 5 metres the first leg is short enough that the car is turned toward it at once,
        // with the camera bearing added to the angle.
        boolean smoothRotate = points.size() > 1 && AMapUtils.calculateLineDistance(points.get(0), points.get(1)) < 5.0F;

        movingOverlay.startSmoothMove();
        if (smoothRotate && this.points != null) {
            float bearing = TrackUtil.calculateBearing(points.get(0), points.get(1));
            movingOverlay.getObject().setRotateAngle(360.0F - bearing + this.map.getCameraPosition().bearing);
        }
    }

    /**
     * Statuses 1 and 3 ask the listener for a redraw; other values leave it as it is.
     */
    private void notifyStatus(int status) {
        if (status == 1 || status == 3) {
            if (listener != null) {
                this.listener.setNeedsRedraw(true);
            }
        }
    }
}
