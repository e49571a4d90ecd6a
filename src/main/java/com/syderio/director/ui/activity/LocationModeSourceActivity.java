/*
 * Shows an AMap view centred on the device's own location for a sign-in screen. initData takes the
 * map from the MapView and checks that location services are on. If they are off, it asks the user
 * to open the system settings, and the return from that screen runs the check again. It then reads
 * the record's type, date and ids from the launching intent and adapts the header to match. The
 * activity forwards its lifecycle callbacks (create, resume, pause, save, destroy) to the MapView,
 * and pairs CookBookManager.attach in initView with detach in onDestroy.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.syderio.director.R;
import com.syderio.director.presenter.SchoolBusMapPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.LocationUtils;
import com.syderio.director.view.MapContainerHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.crashreport.CrashReport;

public class LocationModeSourceActivity extends BaseActivity<MapContainerHolder, SchoolBusMapPresenter> implements MapContainerHolder {
    /**
     * Taken from mapView once, in initData; the null test there stops the map from being set up
     * again on later calls.
     */
    private AMap aMap;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.mScrollLayout)
    RelativeLayout mScrollLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_no)
    TextView tv_no;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_student_pop)
    LinearLayout ll_student_pop;
    @BindView(R.id.tv_name_student)
    TextView tv_name_student;
    @BindView(R.id.image_head)
    RoundedImageView image_head;
    @BindView(R.id.aciv_date)
    AppCompatImageView aciv_date;
    @BindView(R.id.name_record)
    TextView name_record;

    /**
     * Filled from intent extras in readIntentExtras; a missing string extra leaves null here.
     */
    String date, studentId, terminalId;
    /**
     * A missing type or state extra is stored as -1.
     */
    int type, state;

    @Override
    public RelativeLayout getLeftContainer() {
        return mScrollLayout;
    }

    @Override
    public RelativeLayout getRightContainer() {
        return rl_head;
    }

    @Override
    protected SchoolBusMapPresenter createPresenter() {
        return new SchoolBusMapPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_source;
    }

    @Override
    public void initView() {
        super.initView();
        CookBookManager.attach();
    }

    @Override
    public void initData() {
        if (aMap == null) {
            aMap = mapView.getMap();
            checkGpsAndLocate();
        }
        setTitle(getResources().getString(R.string.title_sign_in));
        readIntentExtras();
        reloadLocation();
    }

    /**
     * 要么开启，要么提示用户开启
     */
    private void checkGpsAndLocate() {
        // With location on, the blue dot is enabled straight away; otherwise a dialog offers the
        // settings screen.
        if (LocationUtils.isLocationEnabled(this)) {
            if (mapView!= null) {
                enableMyLocation();
            }
        } else {
            // The dialog cannot be cancelled, so the user must either open the settings (negative
            // button) or dismiss it (positive button).
            confirmDialog = confirmDialogBuilder.setTitle(" ").setNegativeButton(null, this::openLocationSettings).setCancelable(false)
                    .setPositiveButton(null, this::dismissGpsDialog).setDualButtons(false, "GPS位置信息信息未开启，是否前往设置开启GPS位置信息");
            confirmDialog.show();
        }
    }

    public void reloadLocation() {

    }

    /**
     * 读取意图
     */
    private void readIntentExtras() {
        type = getIntent().getIntExtra("type", -1);
        date = getIntent().getStringExtra("date");
        studentId = getIntent().getStringExtra("studentId");
        terminalId = getIntent().getStringExtra("terminalId");
        state = getIntent().getIntExtra("state", -1);
        // Any type other than -1 turns the screen into post-sign mode: the student popup is
        // removed, the date icon is hidden but keeps its space, and the header text changes. For
        // example, type 0 gives post-sign mode, while a missing type keeps the default layout.
        if (type != -1) {
            ll_student_pop.setVisibility(View.GONE);
            aciv_date.setVisibility(View.INVISIBLE);
            name_record.setText(R.string.title_sign_post);
        }
        tv_date.setText(date);
    }

    private void dismissGpsDialog(View v) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    private void openLocationSettings(View v) {
        try {
            // Request code 20066 brings the user back through onActivityResult, which runs
            // checkGpsAndLocate again. If starting the settings screen throws, the exception is
            // swallowed and the dialog stays open.
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 20066);
            if (confirmDialog != null) confirmDialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Cleared after the first location fix, so only that fix moves the camera.
     */
    private boolean firstLocate = true;

    private void moveCameraToLocation(Location location) {
        // Later fixes leave the camera where the user put it; changeLatLng moves only the centre
        // and keeps the zoom.
        if (firstLocate) {
            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(target));
            firstLocate = false;
        }
    }

    private void enableMyLocation() {
        // Zooms to level 16 before location display starts; the first fix then recentres at that
        // zoom.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(16F));
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);//定位蓝点展示模式
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位

        // Each location change goes through moveCameraToLocation, which acts only on the first.
        aMap.setOnMyLocationChangeListener((location) -> moveCameraToLocation(location));
    }

    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    protected void onResume() {
        super.onResume();
        mapView.onResume();
        CrashReport.setUserSceneTag(this, 160922);
    }

    protected void onDestroy() {
        // The MapView is destroyed before the field is cleared and before super.onDestroy runs.
        mapView.onDestroy();
        mapView = null;
        CookBookManager.detach();
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Coming back from the location settings runs the check again. If location is now on,
            // the blue dot starts; if not, the dialog shows again.
            case 20066:
                checkGpsAndLocate();
                break;
            case 20065:
                reloadLocation();
                break;
            default:
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public AMap getMap() {
        return aMap;
    }

    /**
     * The MapView receives the saved state right after the base onCreate has run.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }
}
