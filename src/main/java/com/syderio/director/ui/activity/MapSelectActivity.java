/*
 * Lets the user pick a coordinate and address on an AMap map, either from points of interest
 * around the map's center or from a keyword search, and hands the pick back to the calling screen.
 * initView seeds resultIntent from the incoming extras, builds the two lists and calls initMap.
 * Each finished camera move runs searchNearby, which fills the nearby list, and each text change
 * runs searchKeyword, which fills the search list. A tap in either list marks that row and
 * overwrites the same "lon", "lat" and "address" extras, so the last tap wins. Saving returns
 * RESULT_OK only while one of the two lists has a selection.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.ui.adapter.MapSelectAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.KeyboardUtil;
import com.syderio.director.util.LocationUtils;

import java.util.ArrayList;

public class MapSelectActivity extends BaseActivity {


    /**
     * Every lifecycle callback of the activity is forwarded to this view, from onCreate through
     * onDestroy, and onDestroy sets the field to null.
     */
    @BindView(2131361980)
    MapView mapView;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    @BindView(2131364480)
    TextView tv_cancel;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.rl_serach)
    RelativeLayout rl_serach;
    @BindView(R.id.pb_search)
    ProgressBar pb_search;
    @BindView(R.id.tv_nosearch)
    TextView tv_nosearch;
    /**
     * Pinned to fixed screen pixels rather than to a coordinate, so the map slides under it and
     * the camera target it marks is the point searched by searchNearby.
     */
    private Marker centerMarker;
    private AMap aMap;
    /**
     * Stays true until the first location fix that is not at (0, 0) moves the camera; after that,
     * location updates no longer pull the map away from where the user panned.
     */
    private boolean firstLocate = true;
    /**
     * Carries the extras returned on save, under the keys "address", "lon" and "lat"; both
     * item-click handlers overwrite it in place.
     */
    private Intent resultIntent;

    private MapSelectAdapter nearbyAdapter;
    private MapSelectAdapter searchAdapter;
    /**
     * Replaced on every nearby or keyword search, so only the most recent query and search object
     * are kept.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_select;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // Double.valueOf throws when "lon" or "lat" is missing or not numeric, and the catch then
        // starts over with an empty intent, so the incoming address is dropped too. For example,
        // lon "120.1" with no lat gives an intent with no extras.
        try {
            resultIntent = new Intent();
            resultIntent.putExtra("address", getIntent().getStringExtra("address"));
            resultIntent.putExtra("lon", Double.valueOf(getIntent().getStringExtra("lon")));
            resultIntent.putExtra("lat", Double.valueOf(getIntent().getStringExtra("lat")));
        } catch (Exception e) {
            resultIntent = new Intent();
        }
        setTitle("选择园所坐标");
        nearbyAdapter = new MapSelectAdapter(new ArrayList<>());
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(nearbyAdapter);
        nearbyAdapter.setOnItemClickListener((adapter, view, position) -> onNearbyItemClick(adapter, view, position));

        searchAdapter = new MapSelectAdapter(new ArrayList<>());
        rv_search.setLayoutManager(new LinearLayoutManager(this));
        rv_search.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> onSearchItemClick(adapter, view, position));

        // Runs after both adapters are set up, because the map callbacks registered here end in
        // listeners that write to those adapters.
        initMap();

        setSubTitle("保存");
        setToolbarSubTitleClickListener(view -> onConfirmClick(view));
    }

    /**
     * Reads the current camera target, converts it to screen pixels through the map projection,
     * and fixes the marker at those pixels with its center as anchor; z-index 1.0 keeps it drawn
     * above overlays with a lower z-index.
     */
    private void showCenterMarker(LatLng latLonPoint) {
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        centerMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_tuihuan_select_organ)));

        //设置Marker在屏幕上,不跟随地图移动
        centerMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        centerMarker.setZIndex(1.0f);
    }

    /**
     * 检查GPS位置信息是否启用
     */
    private void checkLocationService() {
        // With location enabled and the map view still bound, the location layer is switched on.
        // Otherwise a non-cancelable dialog offers the system settings, and returning from them
        // (request 20066) runs this check again.
        if (LocationUtils.isLocationEnabled(this)) {
            if(mapView != null){
                enableMyLocation();
            }
        } else {
            confirmDialog = confirmDialogBuilder
                    .setTitle(null)
                    .setHint(" ")
                    .setPositiveButton(null, view -> openLocationSettings(view))
                    .setCancelable(false)
                    .setNegativeButton(null, view -> dismissGpsDialog(view))
                    .setDualButtons(false, "GPS位置信息信息未开启，是否前往设置开启GPS位置信息");
            confirmDialog.show();
        }
    }

    /**
     * Both listeners are created lazily and cached, so every new PoiSearch object reuses the same
     * listener instance.
     */
    PoiSearch.OnPoiSearchListener searchListener;
    PoiSearch.OnPoiSearchListener nearbyListener;

    private PoiSearch.OnPoiSearchListener getSearchListener(){
        if(searchListener == null){
            searchListener = new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rcode) {
                    // Drops a response whose query string no longer matches the search box. If the
                    // user types "ab" then "abc", a late answer for "ab" is ignored, and the
                    // progress bar stays up until the "abc" answer arrives.
                    if (result != null && result.getQuery() != null
                            && !TextUtils.equals(result.getQuery().getQueryString(), edt_search.getText().toString())) {
                        return;
                    }
                    try {
                        // A non-success code is turned into an exception so it takes the same
                        // failure path as a null result.
                        if (rcode != AMapException.CODE_AMAP_SUCCESS) {
                            throw new IllegalStateException("rcode " + rcode);
                        }
                        // Clears both selections because the old search positions no longer match
                        // the new list; onConfirmClick then refuses to save until the user taps a
                        // row again, even though resultIntent still holds the earlier pick.
                        searchAdapter.setSelectedPosition(-1);
                        nearbyAdapter.setSelectedPosition(-1);
                        nearbyAdapter.notifyDataSetChanged();
                        rv_search.scrollToPosition(0);
                        searchAdapter.setList(result.getPois());
                        tv_nosearch.setVisibility(searchAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
                        String json = "搜索结果格式 size=" + result.getPois().size();
                    } catch (Exception e) {
                        searchAdapter.setSelectedPosition(-1);
                        searchAdapter.setList(new ArrayList<>());
                        tv_nosearch.setVisibility(View.VISIBLE);
                        showErrorToast("搜索失败");
                    }

                    // A failure, such as a null result, empties the list and shows a message, and
                    // the progress bar is hidden either way.
                    pb_search.setVisibility(View.GONE);
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rcode) {

                }
            };
        }
        return searchListener;
    }

    /**
     * Both callbacks first dismiss the progress dialog that searchNearby opened, whether the
     * search succeeded or not.
     */
    private PoiSearch.OnPoiSearchListener getNearbyListener(){
        if(nearbyListener == null){
            nearbyListener = new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rcode) {
                    dismissProgress();
                }

                @Override
                public void onPoiSearched(PoiResult result, int rcode){
                    dismissProgress();
                    try {
                        if (rcode != AMapException.CODE_AMAP_SUCCESS) {
                            throw new IllegalStateException("rcode " + rcode);
                        }
                        // Positions from the previous nearby list are invalid once the list is
                        // replaced, so the selection is reset before the new data is set.
                        nearbyAdapter.setSelectedPosition(-1);
                        rv_list.scrollToPosition(0);
                        nearbyAdapter.setList(result.getPois());
                    } catch (Exception e) {
                        nearbyAdapter.setSelectedPosition(-1);
                        nearbyAdapter.setList(new ArrayList<>());
                        showErrorToast("附近地点搜索失败");
                    }
                }
            };
        }
        return nearbyListener;
    }

    /**
    *   初始化地图*/
    private void initMap() {
        // The null check makes listener setup and the location check happen only once per map
        // instance, while the permission request below runs on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Each completed camera change, including the first move to the user's
                    // location and every pan or zoom, starts a new nearby search and shows a
                    // progress dialog.
                    searchNearby(cameraPosition.target.latitude, cameraPosition.target.longitude);
                }
            });
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    // Placed once the map has loaded, at whatever the camera target is at that
                    // moment.
                    showCenterMarker(null);
                }
            });
            checkLocationService();
        }
        requestLocationPermission();
    }

    private void dismissGpsDialog(View view){
        if(confirmDialog != null){
            confirmDialog.dismiss();
        }
    }

    private void openLocationSettings(View view){
        try{
            Intent intent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Request code 20066 is matched in onActivityResult to re-run checkLocationService. If
            // starting the settings screen throws, the exception is ignored and the dialog stays
            // open.
            startActivityForResult(intent,  20066);
            if(confirmDialog != null){
                confirmDialog.dismiss();
            }
        }catch (Exception e){

        }

    }

    private void clearSearch(View view){
        // Emptying the text triggers afterTextChanged's empty branch, which hides the search panel
        // and clears the search list.
        edt_search.setText("");
        KeyboardUtil.hideKeyboard(this);
    }

    /**
     * Marks the tapped row, then stores the coordinates as strings and the address, preferring the
     * snippet and using the title when the snippet is empty; for example, snippet "" and title
     * "Gate A" store "Gate A". Exceptions are ignored after the row is already marked.
     */
    private void onNearbyItemClick(BaseQuickAdapter adapter, View view, int position){
        nearbyAdapter.setSelectedPosition(position);
        nearbyAdapter.notifyDataSetChanged();
        try {
            PoiItem poiItem = (PoiItem) adapter.getItem(position);
            resultIntent.putExtra("lon", String.valueOf(poiItem.getLatLonPoint().getLongitude()));
            resultIntent.putExtra("lat", String.valueOf(poiItem.getLatLonPoint().getLatitude()));
            if(TextUtils.isEmpty(poiItem.getSnippet())){
                resultIntent.putExtra("address", poiItem.getTitle());
            }else{
                resultIntent.putExtra("address", poiItem.getSnippet());
            }
        }catch (Exception e){

        }
    }

    /**
     * Same steps as onNearbyItemClick but on the search list; both write the same keys, so
     * whichever list was tapped last decides the result.
     */
    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position){
        searchAdapter.setSelectedPosition(position);
        searchAdapter.notifyDataSetChanged();
        try {
            PoiItem poiItem = (PoiItem) adapter.getItem(position);
            resultIntent.putExtra("lon", String.valueOf(poiItem.getLatLonPoint().getLongitude()));
            resultIntent.putExtra("lat", String.valueOf(poiItem.getLatLonPoint().getLatitude()));
            if(TextUtils.isEmpty(poiItem.getSnippet())){
                resultIntent.putExtra("address", poiItem.getTitle());
            }else{
                resultIntent.putExtra("address", poiItem.getSnippet());
            }
        }catch (Exception e){

        }
    }

    private void onConfirmClick(View view){
        // A selection in either list is enough; the returned extras are whatever resultIntent last
        // received.
        if(searchAdapter.getSelectedPosition() == -1 && nearbyAdapter.getSelectedPosition() == -1){
            showErrorToast("你还未选择坐标地址");
            return;
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void moveToLocation(Location location) {
        if (firstLocate) {
            // A fix at exactly (0, 0) is treated as no fix. For example, a first callback of (0,
            // 0) leaves firstLocate true, and a later (30.2, 120.1) moves the camera and clears
            // the flag.
            if(location.getLongitude() != 0 || location.getLatitude() != 0){
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                firstLocate = false;
            }
        }
    }

    /**
     * Zooms to level 16, shows the location layer and its button, and routes every location change
     * to moveToLocation, which acts only on the first usable fix.
     */
    private void enableMyLocation() {
        aMap.animateCamera(CameraUpdateFactory.zoomTo(16.0f));
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle.myLocationType(5));// 设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMyLocationChangeListener((location) -> {
            moveToLocation(location);
        });
    }

    protected void searchNearby(double lat, double lon) {
        // An empty keyword limited by a circular bound of 10000 around the given point returns
        // nearby places, first page of up to 200. The progress dialog opened after starting is
        // closed by the nearby listener.
        poiQuery = new PoiSearch.Query("", "", "");
        poiSearch = new PoiSearch(this, poiQuery);
        poiQuery.setPageSize(200);
        poiQuery.setPageNum(1);
        poiSearch.setOnPoiSearchListener(getNearbyListener());
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lon), 10000));
        poiSearch.searchPOIAsyn();
        showDialogWithDismiss(getString(R.string.tips_search), null);
    }

    /**
     * Runs without a bound or progress dialog; the spinner was already shown by the text watcher.
     * Each keystroke starts its own search, and the listener's query-string check discards answers
     * for older text.
     */
    protected void searchKeyword(String key) {
        String json = "dosearchQuery+开始搜索" + key;

        //keyWord表示搜索字符串，
        poiQuery = new PoiSearch.Query(key, "", "");
        poiQuery.setPageSize(200);//设置每页最多返回多少条poiItem
        poiQuery.setPageNum(1);//设置查第一页

        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(getSearchListener());
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        tv_cancel.setOnClickListener(view -> clearSearch(view));
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the search panel and spinner and starts a keyword search;
                // empty text hides the panel and clears the search list along with its selection.
                if (!TextUtils.isEmpty(s) && s != null && s.length() > 0) {
                    rl_serach.setVisibility(View.VISIBLE);
                    pb_search.setVisibility(View.VISIBLE);
                    searchKeyword(s.toString());
                } else {
                    rl_serach.setVisibility(View.GONE);
                    searchAdapter.setSelectedPosition(-1);
                    searchAdapter.setList(new ArrayList<>());
                }
            }
        });
        edt_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The search and unspecified IME actions only hide the keyboard and consume the event,
        // since the search already runs on each text change.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 输入键盘监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_UNSPECIFIED:
                        KeyboardUtil.hideKeyboard(MapSelectActivity.this);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The field is set to null after the map view is destroyed, so a later
        // checkLocationService call skips enabling the location layer.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires mapView to be set once super.onCreate returns, and hands the map view the saved
        // state that onSaveInstanceState stored.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            // 20065 repeats the permission request; 20066 is the return from the location settings
            // screen.
            case 20065://定位权限
                requestLocationPermission();
                break;
            case 20066:
                checkLocationService();
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission() {
        PermissionUtils.permission(AppConstants.LOCATION_PERMISSIONS).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                AppUtils2.initAppConfig();
            }

            @Override
            public void onDenied() {
                showTwoButtonDialog(getResources().getString(R.string.permission_location_failed), "设置", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                        PermissionUtils.launchAppDetailsSettings();
                    }
                }, view -> onCancelClicked(view));
            }

            private void onCancelClicked(View view) {
                dismissDialog();
            }
        }).request();
    }
}
