/*
 * Shows a map with the user's own location and draws the service ranges fetched for the logged-in
 * user's department. onCreate sets up the map first and then requests the range list. A successful
 * reply clears the map, titles the screen after the first range, and draws each range as a filled
 * polygon. While drawing, it collects the vertices into a shared list and then fits the camera to
 * the box around all of them. A push event of one type repeats the request on the UI thread, and
 * the lifecycle overrides forward to the map view so it follows the activity.
 */
package com.selvevia.android.callmed.ui.mine.range;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.evriza.base.R;
import com.evriza.base.constants.GlobalData;
import com.evriza.base.ui.AppThemeActivity;
import com.evriza.network.callback.ResultBean;
import com.evriza.platform.util.ResourceUtils;
import com.evriza.push.info.PushInfo;
import com.selvevia.android.callmed.data.api.beans.RangeBean;
import com.selvevia.android.callmed.data.repository.DriverApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import app.net.callback.ResultCallback;

public class RangeActivity extends AppThemeActivity {
    TextureMapView mapView;
    AMap map;

    /**
     * Valid vertices of every polygon drawn by the latest showRange call, read by getBounds to fit
     * the camera.
     */
    private List<LatLng> points;

    @Override
    public View getContentView() {
        return inflate(R.layout.activity_range);
    }

    @Override
    public void onContentAdded() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map must exist before loadRange runs, because its success callback clears and draws
        // on map.
        initMap(savedInstanceState);
        loadRange();
    }

    private void initMap(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        // The map view receives the saved state before its map is fetched; the lifecycle overrides
        // below forward the remaining callbacks in the same way.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        map.setMyLocationEnabled(true);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_cast));
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        // The location style refreshes the shown position every 2000 ms, drawn with the custom
        // icon and no accuracy circle.
        myLocationStyle.interval(2000);
        map.setMyLocationStyle(myLocationStyle);

        final UiSettings uiSettings = map.getUiSettings();
        // Hides the built-in locate button and zoom controls while leaving panning by gesture on.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomPosition(1);
        uiSettings.setScrollGesturesEnabled(true);
    }

    private void loadRange() {
        // Without a user there is no department to query, so nothing is requested and the map
        // keeps only the location layer.
        if (GlobalData.getUser() == null) return;
        DriverApi.getRangeList(this, GlobalData.getUser().department,
            new ResultCallback<ResultBean<List<RangeBean>>>() {
                @Override
                public void onFailure(int errCode, String msg) {
                }

                @Override
                public void onSuccess(ResultBean<List<RangeBean>> bean) {
                    // The map is cleared before the data check, so a reply with an empty list also
                    // removes ranges drawn by an earlier load, such as one started by a push.
                    map.clear();
                    if (bean.data != null && bean.data.size() > 0) {
                        showRange(bean.data);
                    }
                }
            });
    }

    private void showRange(List<RangeBean> ranges) {
        if (ranges != null && ranges.size() > 0) {
            // The title uses only the first range's name, even when several ranges are drawn.
            setTitle(getString(R.string.range_title, ranges.get(0).name));
            // A fresh list drops vertices from any earlier load, so the camera fits only the
            // ranges in this reply.
            points = new ArrayList<>();
            for (RangeBean bean : ranges) {
                drawPolygon(bean.points);
            }
            // Runs after every polygon is drawn so the bounds cover all ranges together.
            moveCameraToBounds();
        }
    }

    private void drawPolygon(List<RangeBean.Point> points) {
        // A null or empty vertex list draws nothing and adds nothing to the bounds.
        if (points == null || points.size() <= 0) return;
        PolygonOptions options = new PolygonOptions();
        for (RangeBean.Point po : points) {
            // A vertex whose latitude or longitude is zero or negative is left out of both the
            // polygon and the bounds; for example (0.0, 116.4) is skipped.
            if (po.latitude <= 0 || po.longitude <= 0) continue;
            LatLng latLng = new LatLng(po.latitude, po.longitude);
            options.add(latLng);
            this.points.add(latLng);
        }
        int rc = mContext.getResources().getColor(R.color.color_area);
        // Stroke and fill use the same colour resource.
        options.strokeWidth(5).strokeColor(rc).fillColor(rc);
        map.addPolygon(options);
    }

    private LatLngBounds getBounds() {
        // Returns null when no valid vertex was collected, and moveCameraToBounds then leaves the
        // camera where it is.
        if (points == null || points.size() <= 0) return null;
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }

    private void moveCameraToBounds() {
        LatLngBounds rect = getBounds();
        if (rect == null) return;
        // The same pixel padding, read from a dimension resource, is kept on all four sides of the
        // box.
        int padding = ResourceUtils.getDimensionPixelSize(R.dimen.px10);
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(rect, padding, padding, padding,
            padding));
    }

    /**
     * EventBus delivers by default on the posting thread, so the reload is moved to the UI thread
     * before it touches the map.
     */
    @Subscribe
    public void dealPush(final PushInfo pushInfo) {
        if (pushInfo == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // push type 116 reloads the range
                if (pushInfo.getType() == 116) {
                    loadRange();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // The map view is destroyed before the activity's own teardown.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }
}
