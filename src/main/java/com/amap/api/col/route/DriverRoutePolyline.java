/*
 * Draws a driving route on an AMap map as three kinds of polylines: a main line textured per
 * traffic segment, a preview line in the passed texture drawn beneath it, and a list of
 * RoutePathPolyline segments that can be selected by tapping. update either rebuilds the main and
 * preview lines or, when removePass is false, only refreshes the texture indices and shown range
 * of the existing main line, so a rebuild has to happen before incremental updates have a line to
 * act on. lastTraffic holds the traffic list last applied, so incremental updates skip texture
 * work when nothing changed. clear removes every line and resets that cache.
 */
package com.amap.api.col.route;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself as the map's polyline click listener in the constructor, so taps on any
 * polyline reach onPolylineClick, which matches them against the segments by polyline id.
 */
public class DriverRoutePolyline implements AMap.OnPolylineClickListener {
    private AMap map;
    private RouteStyle style;

    /**
     * Main route line; drawMain replaces it, and incremental updates change its textures and shown
     * range in place.
     */
    private Polyline mainPolyline = null;
    private List<RoutePathPolyline> segments;
    /**
     * Built once from the style and reused for each preview draw, with only visibility and points
     * changed; it stays null when style is null, which turns preview drawing off.
     */
    private PolylineOptions previewOptions = null;
    private Polyline previewPolyline = null;
    private RouteListener routeListener;
    /**
     * Traffic list last applied to the main line, kept by reference and compared by
     * trafficChanged.
     */
    private List<TrafficSegment> lastTraffic = null;

    public DriverRoutePolyline(AMap map, RouteStyle style, RouteListener listener) {
        this.segments = new ArrayList<>();
        this.map = map;
        this.style = style;
        this.routeListener = listener;
        if (map != null) {
            this.map.setOnPolylineClickListener(this);
        }

        this.initPreviewOptions();
    }

    /**
     * Two nulls count as unchanged and exactly one null as changed; for two lists a size
     * difference is a change, otherwise elements are compared pairwise with equals. A null element
     * in the new list is skipped, so [a, null] against [a, b] counts as unchanged.
     */
    private boolean trafficChanged(List<TrafficSegment> traffic) {
        if (traffic == null && this.lastTraffic == null) {
            return false;
        }

        if (traffic != null && this.lastTraffic != null) {
            int size = traffic.size();
            if (size != this.lastTraffic.size()) {
                return true;
            } else {
                TrafficSegment item;
                TrafficSegment last;
                for (int i = 0; i < size; ++i) {
                    item = traffic.get(i);
                    last = this.lastTraffic.get(i);
                    if (item != null && !item.equals(last)) {
                        return true;
                    }
                }

                return false;
            }
        } else {
            return true;
        }
    }

    private void initPreviewOptions() {
        if (this.style == null) {
            return;
        }
        // zIndex 7 keeps the preview below the main line, which uses zIndex 8.
        this.previewOptions = (new PolylineOptions()).zIndex(7.0F).
                width(this.style.getWidth()).
                setCustomTexture(this.style.getPassedDescriptor());
    }

    /**
     * Returns null without a style, which makes drawMain draw nothing; the texture list set here
     * is replaced in drawMain by the selected or unselected list.
     */
    private PolylineOptions createMainOptions() {
        if (this.style == null) {
            return null;
        }
        return (new PolylineOptions()).zIndex(8.0F).
                width(this.style.getWidth()).
                setCustomTextureList(this.style.getSelectedDescriptors());
    }

    /**
     * Synchronized so a rebuild and an incremental update cannot interleave on the polyline
     * fields. Any Throwable is reported and swallowed, so callers get no failure signal.
     */
    public synchronized void update(CopyOnWriteArrayList<LatLng> points, LatLng endPoint,
                                    List<TrafficSegment> traffic, int progressIndex,
                                    boolean hasPreview, List<LatLng> previewPoints,
                                    boolean isPassed, boolean removePass, boolean isSelected) {
        if (points == null || this.map == null) {
            return;
        }

        try {
            int size = points.size();
            // An index past the end means the points do not reach the reported progress, so
            // nothing is drawn; an index equal to size still passes.
            if (progressIndex > size) {
                return;
            }
            float progress = 0.0F;
            // Progress is computed only for a selected route; otherwise it stays 0 and the line is
            // shown from its first point.
            if (isSelected && endPoint != null) {
                progress = this.computeProgress(points, progressIndex, endPoint);
            }

            // removePass true means a full rebuild: the preview and main lines are removed and
            // added again.
            if (removePass) {
                if (hasPreview) {
                    if (previewPoints == null || previewPoints.size() == 0) {
                        this.drawPreview(points);
                    } else {
                        // Preview points go before the route points, so the preview spans both;
                        // for example 3 preview points and 10 route points give a 13-point
                        // preview.
                        List<LatLng> shownPoints = new ArrayList<>();
                        shownPoints.addAll(previewPoints);
                        shownPoints.addAll(points);
                        this.drawPreview(shownPoints);
                    }
                }
                // Outside passed mode the whole main line is shown and the computed progress is
                // dropped.
                if (!isPassed) {
                    progress = 0.0F;
                }

                if (SctxLog.debugEnabled) {
                    SctxLog.debug("DriverRoutePolyline   addPolyline");
                }
                this.drawMain(points, traffic, progress, isSelected);
                // Records the traffic now baked into the rebuilt line so the next incremental
                // update reapplies textures only when it differs.
                lastTraffic = traffic;
            } else {
                // Incremental path: the main line is kept and only its texture indices are rebuilt
                // when traffic differs.
                if (this.trafficChanged(traffic)) {
                    this.applyTextureIndex(traffic, size);
                    lastTraffic = traffic;
                }
                if (!isPassed) {
                    return;
                }

                // setShownRange hides the travelled part; for example progress 3.4 on 10 points
                // shows the line from 3.4 to index 9.
                if (progress < size && isSelected) {
                    if (this.mainPolyline != null) {
                        this.mainPolyline.setShownRange(progress, size - 1);
                    }
                }
            }
        } catch (Throwable ex) {
            ErrorReporter.report(ex, this.getClass().getSimpleName(), "updatePolylines");
            ex.printStackTrace();
        }
    }

    /**
     * Taps on the main or preview line match no segment and do nothing.
     */
    @Override
    public void onPolylineClick(Polyline polyline) {

        if (segments != null && segments.size() > 0) {
            for (RoutePathPolyline segment : segments) {
                if (polyline.getId().equals(segment.getPolylineId())) {
                    this.selectSegment(segment.getId());
                }
            }
        }
    }

    /**
     * Removing the old preview first keeps at most one preview line on the map.
     */
    private void drawPreview(List<LatLng> points) {
        if (this.previewPolyline != null) {
            this.previewPolyline.remove();
        }

        if (points != null && this.map != null && this.previewOptions != null) {
            this.previewOptions.visible(true);
            this.previewOptions.setPoints(points);
            this.previewPolyline = this.map.addPolyline(this.previewOptions);
        }
    }

    public void clearPreview() {
        if (previewPolyline != null) {
            previewPolyline.remove();
        }
        previewPolyline = null;
    }

    // Fractional route index of endPoint on the segment that starts at progressIndex.
    private float computeProgress(CopyOnWriteArrayList<LatLng> points, int progressIndex, LatLng endPoint) {
        if (endPoint == null) {
            return 0.0F;
        }
        int size = points.size();
        // With no following point there is no segment to interpolate on, so the last index is
        // returned, placing progress at the end of the line.
        if (size <= progressIndex + 1) {
            return size - 1;
        }

        LatLng startPoint = points.get(progressIndex);
        LatLng endPoint_ = points.get(progressIndex + 1);
        double deltalong = Math.abs(startPoint.longitude - endPoint_.longitude);
        double deltalat = Math.abs(startPoint.latitude - endPoint_.latitude);
        // Coincident points would divide by zero, so progress stays at the start index.
        if (deltalong == 0.0D && deltalat == 0.0D) {
            return (float) progressIndex;
        }
        // Interpolates along the axis where the segment spans more, keeping the denominator large.
        // Example: start longitude 0, next longitude 10, latitude span 2, endPoint longitude 4 and
        // progressIndex 5 give 5 + 4/10 = 5.4.
        boolean delta = deltalong >= deltalat;
        if (delta) {
            return (float) progressIndex + (float) (Math.abs(startPoint.longitude - endPoint.longitude) / deltalong);
        } else {
            return (float) progressIndex + (float) (Math.abs(startPoint.latitude - endPoint.latitude) / deltalat);
        }
    }

    /**
     * A null or empty traffic list leaves the existing texture indices as they are; otherwise
     * indices for size points are rebuilt from the traffic and set on the main line, if one
     * exists.
     */
    private void applyTextureIndex(List<TrafficSegment> traffic, int size) {
        if (traffic != null) {
            if (traffic.size() == 0) {
                return;
            }
            List<Integer> textureIndices = TrackUtil.buildTextureIndex(traffic, size);
            if (this.mainPolyline != null) {
                this.mainPolyline.setCustemTextureIndex(textureIndices);
            }
        }
    }

    /**
     * Removes the current main line first, so with empty points or no style the route disappears
     * from the map.
     */
    private void drawMain(CopyOnWriteArrayList<LatLng> points, List<TrafficSegment> traffic, float progress, boolean isSelected) {
        if (this.mainPolyline != null) {
            this.mainPolyline.remove();
        }

        if (points != null && points.size() != 0) {
            PolylineOptions options = this.createMainOptions();
            if (options != null && this.style != null) {
                // Both texture lists keep the same traffic order, so the indices built below mean
                // the same traffic state whether the route is selected or not.
                if (isSelected) {
                    options.setCustomTextureList(this.style.getSelectedDescriptors());
                } else {
                    options.setCustomTextureList(this.style.getUnselectedDescriptors());
                }
                options.setPoints(points);
                int size = points.size();
                List<Integer> textureIndices = TrackUtil.buildTextureIndex(traffic, size);
                options.setCustomTextureIndex(textureIndices);
                // Shows the line from the progress position to the last point, hiding the part
                // already travelled.
                options.setShownRange(progress, (float) (size - 1));
                if (this.map != null) {
                    this.mainPolyline = this.map.addPolyline(options);
                }

            }
        }
    }

    /**
     * Returns false and keeps the current segments for a null or empty path list; otherwise
     * releases the old segments and builds one RoutePathPolyline per non-null path on the same map
     * and style.
     */
    public boolean setSegments(List<RoutePath> path) {
        if (path == null || path.size() == 0) {
            return false;
        }

        if (this.segments.size() > 0) {
            for (RoutePathPolyline segment : segments) {
                segment.release();
            }
            segments.clear();
        }

        for (RoutePath item : path) {
            if (item != null) {
                RoutePathPolyline segment = new RoutePathPolyline(item, map, style);
                segments.add(segment);
            }
        }

        return true;
    }

    public void setVisible(boolean visible) {
        if (this.mainPolyline != null) {
            this.mainPolyline.setVisible(visible);
        }

        if (this.previewPolyline != null) {
            this.previewPolyline.setVisible(visible);
        }

        if (segments != null && segments.size() > 0) {
            for (RoutePathPolyline segment : segments) {
                segment.getPolyline().setVisible(visible);
            }
        }
    }

    /**
     * Resetting lastTraffic makes the next incremental update treat any non-null traffic as
     * changed.
     */
    public void clear() {
        lastTraffic = null;

        if (this.previewPolyline != null) {
            this.previewPolyline.remove();
            this.previewPolyline = null;
        }

        if (this.mainPolyline != null) {
            this.mainPolyline.remove();
            this.mainPolyline = null;
        }

        if (this.segments != null && this.segments.size() > 0) {
            for (RoutePathPolyline segment : this.segments) {
                segment.getPolyline().remove();
            }
            this.segments.clear();
        }

        if (SctxLog.debugEnabled) {
            SctxLog.debug("DriverRoutePolyline   remove");
        }
    }

    /**
     * Marks the matching segment selected and every other one unselected, passing the match's
     * route path to the listener; an id that matches nothing leaves all segments unselected with
     * no callback.
     */
    public void selectSegment(long segmentId) {
        if (segments != null && segments.size() > 0) {
            for (RoutePathPolyline segment : this.segments) {
                if (segment.getId() == segmentId) {
                    segment.setSelected(true);
                    if (routeListener != null) {
                        routeListener.onSegmentSelected(segment.getRoutePath());
                    }
                } else {
                    segment.setSelected(false);
                }
            }
        }
    }

    /**
     * Frames all segment points when segments exist, else the main line's points; with neither,
     * the camera stays where it is.
     */
    public void zoomToFit(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        List<LatLng> points = new ArrayList<>();

        if (segments != null && segments.size() > 0) {
            for (RoutePathPolyline segment : segments) {
                List<LatLng> segmentPoints = segment.getPoints();
                if (segmentPoints.size() > 0) {
                    points.addAll(segmentPoints);
                }
            }
        } else {
            if (mainPolyline != null) {
                List<LatLng> mainPoints = mainPolyline.getPoints();
                if (mainPoints != null && mainPoints.size() > 0) {
                    points.addAll(mainPoints);
                }
            }
        }

        if (points.size() > 0) {
            TrackUtil.zoomToBounds(this.map, points, paddingLeft, paddingRight, paddingTop, paddingBottom);
        }
    }
}
