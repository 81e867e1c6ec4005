/*
 * Turns one searched driving path into map polylines and markers. It keeps each object it adds, so
 * removeFromMap, which addToMap also runs first, can take them all off again. Traffic colouring,
 * node markers, the end marker and the arrow are read only when addToMap runs. Line width is read
 * then too, and setLineWidth also applies it to lines already drawn. The route colour and the
 * three icons come from getters that subclasses may override, and addToMap calls them each time it
 * draws.
 */
package com.selvevia.android.callmed.common.map.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;
import com.selvevia.android.callmed.R;
import com.selvevia.android.callmed.common.map.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a searched driving path on the map: the route line (coloured by traffic when enabled), the
 * start, end and pass-by markers, and a marker at each step. Subclasses choose the colour and icons.
 */
public class DriveRouteOverlay {
    private final AMap map;
    private final DrivePath drivePath;
    private final LatLng start;
    private final LatLng end;
    private final List<LatLonPoint> throughPoints;
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    /**
     * The four flags and the width only take effect at the next addToMap, apart from
     * setLineWidth's direct update.
     */
    private boolean trafficEnabled = true;
    private boolean nodeVisible = true;
    private boolean endMarkerVisible = true;
    private boolean arrowVisible;
    private float lineWidth = 18f;
    /**
     * The options of the line added last. The arrow step redraws that line from them.
     */
    private PolylineOptions lastLineOptions;

    public DriveRouteOverlay(Context context, AMap map, DrivePath drivePath, LatLonPoint start, LatLonPoint end,
                             List<LatLonPoint> throughPoints) {
        this.map = map;
        this.drivePath = drivePath;
        // The endpoints are converted once here, because every marker and bounds call needs
        // LatLng.
        this.start = MapUtils.toLatLng(start);
        this.end = MapUtils.toLatLng(end);
        this.throughPoints = throughPoints;
    }

    public int getRouteColor() {
        return Color.parseColor("#537edc");
    }

    public BitmapDescriptor getStartIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_route_start);
    }

    public BitmapDescriptor getEndIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_route_end);
    }

    public BitmapDescriptor getPassByIcon() {
        return BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE);
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setNodeVisible(boolean visible) {
        nodeVisible = visible;
    }

    public void setEndMarkerVisible(boolean visible) {
        endMarkerVisible = visible;
    }

    /** An arrow at the end of the route line. */
    public void setArrowVisible(boolean visible) {
        arrowVisible = visible;
    }

    /**
     * Changes the lines already on the map as well as the ones that later calls draw.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
        for (Polyline polyline : polylines) {
            polyline.setWidth(width);
        }
    }

    /**
     * The live list; it is cleared on each removeFromMap.
     */
    public List<Polyline> getPolylines() {
        return polylines;
    }

    public void addToMap() {
        // Clears earlier lines and markers, so calling addToMap twice leaves one copy of the
        // route.
        removeFromMap();
        List<LatLng> route = new ArrayList<>();
        route.add(start);
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLng> stepPoints = toLatLngs(step.getPolyline());
            // A node marker goes at the first point of each step that has points, titled with the
            // step's instruction.
            if (nodeVisible && !stepPoints.isEmpty()) {
                markers.add(map.addMarker(new MarkerOptions().position(stepPoints.get(0)).title(step.getInstruction())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
            }
            // With traffic on, each step is drawn as one line per traffic segment, coloured by its
            // status. A step with no traffic data gets a single line in the route colour. For
            // example, a first step with 3 segments and a second with none gives 4 polylines. With
            // traffic on, start and end are shown only by markers, not joined by a line.
            if (trafficEnabled && step.getTMCs() != null && !step.getTMCs().isEmpty()) {
                for (TMC tmc : step.getTMCs()) {
                    addLine(toLatLngs(tmc.getPolyline()), trafficColor(tmc.getStatus()));
                }
            } else if (trafficEnabled) {
                addLine(stepPoints, getRouteColor());
            }
            // Step points are gathered for every step, but they are drawn as one line only when
            // traffic is off.
            route.addAll(stepPoints);
        }
        route.add(end);
        // With traffic off, a single line runs from start through all step points to end.
        if (!trafficEnabled) {
            addLine(route, getRouteColor());
        }
        // The arrow needs a line that has already been drawn. The last polyline is removed and
        // drawn again from its own options with an arrow cap, so the arrow marks the route's final
        // line. In the example above, that is the second step's line.
        if (arrowVisible && !polylines.isEmpty()) {
            polylines.remove(polylines.size() - 1).remove();
            polylines.add(map.addPolyline(lastLineOptions.lineCapType(PolylineOptions.LineCapType.LineCapArrow)));
        }
        // The start marker is always added; the end marker only when it is set visible.
        markers.add(map.addMarker(new MarkerOptions().position(start).icon(getStartIcon())));
        if (endMarkerVisible) {
            markers.add(map.addMarker(new MarkerOptions().position(end).icon(getEndIcon())));
        }
        // Pass-by markers sit at the given points, which need not lie on the path.
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(map.addMarker(new MarkerOptions().position(MapUtils.toLatLng(point)).icon(getPassByIcon())));
            }
        }
    }

    public void removeFromMap() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        polylines.clear();
        markers.clear();
    }

    public void zoomToSpan() {
        zoomToSpanWithPadding(100, 100, 100, 100);
    }

    /**
     * The bounds include start, end and every step point, but not pass-by points. AMap's
     * newLatLngBoundsRect takes its padding as left, right, top, bottom, so top and right are
     * swapped here on purpose.
     */
    public void zoomToSpanWithPadding(int left, int top, int right, int bottom) {
        LatLngBounds.Builder builder = LatLngBounds.builder().include(start).include(end);
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLng point : toLatLngs(step.getPolyline())) {
                builder.include(point);
            }
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom));
    }

    /**
     * Every drawn line goes through here, which keeps lastLineOptions matching the last entry in
     * polylines.
     */
    private void addLine(List<LatLng> points, int color) {
        PolylineOptions options = new PolylineOptions().addAll(points).color(color).width(lineWidth);
        lastLineOptions = options;
        polylines.add(map.addPolyline(options));
    }

    /**
     * Maps AMap's four traffic status texts, from free-flowing to badly jammed, to green, yellow,
     * red and dark red. Any other text, or null, falls back to the route colour.
     */
    private int trafficColor(String status) {
        if ("畅通".equals(status)) {
            return Color.GREEN;
        } else if ("缓行".equals(status)) {
            return Color.YELLOW;
        } else if ("拥堵".equals(status)) {
            return Color.RED;
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#990033");
        }
        return getRouteColor();
    }

    /**
     * A null list gives an empty result, so a step without a polyline adds no points and no node
     * marker.
     */
    private static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                latLngs.add(MapUtils.toLatLng(point));
            }
        }
        return latLngs;
    }
}
