/*
 * Tracks one school bus on the map by polling its last reported position, marking it, and
 * correcting the collected positions into a route. Each poll requests the location for busId.
 * onLocationResponse moves the marker and prepends a TraceLocation. It then either schedules the
 * next poll through refreshRunnable after 5 seconds or, once more than 10 points are held, asks
 * LBSTraceClient for a processed trace. The trace callbacks draw the corrected route or the raw
 * points and schedule the next poll the same way. The loop goes on until stopPolling, a non-200
 * code, or a failed location request.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.LBSTraceClient;
import com.amap.api.trace.TraceListener;
import com.amap.api.trace.TraceLocation;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.BusRecordForBusTrackBean;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.response.GetBusLocTrailResponse;
import com.syderio.director.model.response.MyLocationResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.MapContainerHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SchoolBusMapPresenter extends BasePresenter<MapContainerHolder> implements TraceListener {
    private List<BusRecordForBusTrackBean> busRecords = new ArrayList<>();
    private List<BusRecordForBusTrackBean> busRecordsCopy = new ArrayList<>();

    String busId;

    /**
     * Random id passed with every trace query this presenter makes.
     */
    private int requestId = new Random().nextInt();
    private BottomSheetBehavior sheetBehavior;
    private List<StudentDetailInfo> studentList = new ArrayList<>();
    private List<List<StudentDetailInfo>> studentGroups = new ArrayList<>();
    /**
     * Only read by loadBusLocation, which sends no request while it equals 1.
     */
    private int loadingState = -1;
    Subscription locationSubscription;
    /**
     * Raw positions with the newest at index 0, kept across polls and never trimmed. Once there
     * are more than 10, every later poll triggers a trace query over all of them.
     */
    private List<TraceLocation> traceLocations = new ArrayList<>();
    private List<GetBusLocTrailResponse.LocDetail> trailPoints = new ArrayList<>();
    private MarkerOptions markerOptions;
    private Marker busMarker;
    Polyline routeLine = null;
    Polyline traceLine = null;
    private String tag = "SchoolBusMapPersenter";

    public SchoolBusMapPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Builds a client on the application context and submits every collected point. The result
     * comes back through this presenter's TraceListener methods.
     */
    private void queryTrace() {
        LBSTraceClient mTraceClient = new LBSTraceClient(activity.getApplicationContext());
        mTraceClient.queryProcessedTrace(requestId, traceLocations, 1, this);
    }

    /**
     * Requires busId to be set. A thrown error only goes to handleThrowable and schedules nothing,
     * which ends the polling loop.
     */
    private void loadBusLocation() {
        if (loadingState == 1) return;
        locationSubscription = DirectorApi.getInstance().getLastLocation(busId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationResponse, this::handleThrowable);
    }

    /**
     * Example: with 10 points held, a new position makes 11, so queryTrace runs instead of the
     * 5-second delay. The marker options are built once with the bus icon and reused, and a marker
     * removed from the map is added again. A non-200 code is reported and schedules no further
     * poll.
     */
    private void onLocationResponse(MyLocationResponse response) {
        int code = response.code;
        if (code == 200) {
            if (response.data != null) {
                trailPoints.add(response.data);
                if (markerOptions == null) {
                    markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_carmap));
                }
                markerOptions.position(new LatLng(response.data.Lat, response.data.Lon));
                if (busMarker == null || busMarker.isRemoved()) {
                    busMarker = getView().getMap().addMarker(markerOptions);
                } else {
                    busMarker.setPosition(new LatLng(response.data.Lat, response.data.Lon));
                }
                busMarker.showInfoWindow();
                TraceLocation location = new TraceLocation();
                location.setLatitude(response.data.Lat);
                location.setLongitude(response.data.Lon);
                location.setSpeed(response.data.Speed);
                location.setBearing(response.data.Angle);
                // LocTime is parsed by TimeUtils into epoch milliseconds for the trace service.
                location.setTime(TimeUtils.string2Date(response.data.LocTime).getTime());
                // Prepending keeps the newest position first, and onRequestFailed centres the
                // camera on it.
                traceLocations.add(0, location);
            }
            // enough points collected: let the trace service correct the route
            if (traceLocations.size() > 10) {
                queryTrace();
            } else {
                BaseApp.getMainHandler().postDelayed(refreshRunnable, 5000);
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(R.string.unknown_error) : response.msg));
        }
    }

    private void onSheetToggle(View view) {
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void pollLocation() {
        loadBusLocation();
    }

    @Override
    public void onTraceProcessing(int lineId, int index, List<LatLng> segments) {
    }

    /**
     * Raw, uncorrected path drawn in the main colour at width 40. The polyline is created on first
     * use even when points is null, and later calls only replace its points.
     */
    private void drawTrace(List<TraceLocation> points) {
        if (traceLine == null) {
            traceLine = getView().getMap().addPolyline(new PolylineOptions().color(activity.getResources().getColor(R.color.main_color))
                    .width(40).zIndex(0));
        }
        if (points == null)
            return;
        List<LatLng> ll = new ArrayList<>();
        for (TraceLocation point : points) {
            ll.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        traceLine.setPoints(ll);
    }

    /**
     * Textured line for the corrected path. Once it has points, the raw trace line is removed and
     * cleared, so a later failure draws a fresh one.
     */
    private void drawRoute(List<LatLng> points) {
        if (routeLine == null) {
            routeLine = getView().getMap().addPolyline(new PolylineOptions()
                    .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_line))
                    .width(20).zIndex(0));
        }
        if (points == null)
            return;
        routeLine.setPoints(points);
        if (traceLine != null) {
            traceLine.remove();
            traceLine = null;
        }

    }

    @Override
    public void onFinished(int lineId, List<LatLng> linepoints, int distance, int waittime) {
        drawRoute(linepoints);
        // Centres on the first corrected point when there is one.
        if (linepoints != null && !linepoints.isEmpty()) {
            getView().getMap().animateCamera(CameraUpdateFactory.changeLatLng(linepoints.get(0)));
        }
        BaseApp.getMainHandler().postDelayed(refreshRunnable, 5000);
    }

    /**
     * Only reached for a query sent by queryTrace, which needs more than 10 points, so index 0
     * exists; the camera moves to the newest raw position.
     */
    @Override
    public void onRequestFailed(int lineId, String error) {
        drawTrace(traceLocations);
        getView().getMap().animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(traceLocations.get(0).getLatitude(), traceLocations.get(0).getLongitude())));

        BaseApp.getMainHandler().postDelayed(refreshRunnable, 5000);
    }

    /**
     * Needs the view attached: the left container gets the bottom sheet behaviour, and clicks on
     * the right container toggle it through onSheetToggle.
     */
    public void initBottomSheet() {
        sheetBehavior = BottomSheetBehavior.from(getView().getLeftContainer());
        getView().getRightContainer().setOnClickListener(this::onSheetToggle);
    }

    private boolean pollingStopped;

    /**
     * Every delayed post in this class targets this single instance, which is what lets
     * removeCallbacks in stopPolling find it.
     */
    private Runnable refreshRunnable = () -> {
        if (!pollingStopped) {
            pollLocation();
        }
    };

    /**
     * Removes a pending post; a location request or trace query still in flight posts the
     * runnable again when it completes, and that run then polls no more.
     */
    public void stopPolling() {
        pollingStopped = true;
        BaseApp.getMainHandler().removeCallbacks(refreshRunnable);
    }
}
