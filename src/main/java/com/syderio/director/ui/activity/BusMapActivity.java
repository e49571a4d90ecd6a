/*
 * Shows one student's bus ride records and the bus's live location for a chosen day, with a
 * student picker and a date picker. Once location permission is granted, requests run in a fixed
 * chain: students, then that day's ride records, then the student's station and bus id, then a
 * location lookup, then the bus trail, and last a repeating bus location poll. Each response
 * handler moves on only on code 200. On 10010 or 10011 it offers a re-login. On any other code it
 * shows the server message. Picking a student restarts the chain from the records request, while
 * picking a date only reloads the records.
 */
package com.syderio.director.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.model.bean.PageBusRecordBean;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.response.GetBusLocTrailResponse;
import com.syderio.director.model.response.GetBusStudentResponse;
import com.syderio.director.model.response.GetPageBusRecordResponse;
import com.syderio.director.model.response.MyLocationResponse;
import com.syderio.director.model.response.MyStationResponse;
import com.syderio.director.ui.adapter.MapFeederRecordRecycleAdapyer;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentRecyclerView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import rx.schedulers.Schedulers;

/**
 * 乘车记录
 */
public class BusMapActivity extends BaseActivity implements SensorEventListener {
    @BindView(R.id.mScrollLayout)
    ScrollLayout mScrollLayout;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.list_feeder)
    ContentRecyclerView recyclerView;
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

    /**
     * Built by setupPicker from classList and groupedStudents, so it stays null until a student
     * list with at least one class has arrived.
     */
    private LinkagePicker pickerView;

    private SensorManager sensorManager;
    /**
     * Previous heading reading; onSensorChanged compares each new reading against it.
     */
    private Double lastSensorValue = 0.0;
    /**
     * Heading truncated to an int, updated only when a reading moves more than one degree from the
     * previous one.
     */
    private int jumpValue = 0;
    /**
     * Filled by handleStation; while it is empty, loadBusLocation returns at once and no polling
     * happens.
     */
    private String busId;
    /**
     * Selected student; handleStudents sets it to the first student. While it is null or empty,
     * loadPageRecords only shows a prompt.
     */
    private String studentId;
    /**
     * Day in yyyy-MM-dd form, today at start; the records request passes it as both the start and
     * the end date.
     */
    private String queryDate;
    private double mapLatitude = 0;
    private double mapLongitude = 0;
    boolean needLocate = true;
    /**
     * Full page returned by the records request, replaced on each successful response.
     */
    private List<PageBusRecordBean> pageRecords = new ArrayList<>();
    /**
     * First three of pageRecords; it backs the panel's adapter and is only appended to in
     * setupScrollLayout, so callers clear it before reloading.
     */
    private List<PageBusRecordBean> displayedRecords = new ArrayList<>();
    private List<StudentDetailInfo> students = new ArrayList<>();
    private List<ClassInfoSimple> classList = new ArrayList<>();
    /**
     * One student list per classList entry, in the same order; it becomes the second column of the
     * picker.
     */
    private List<List<StudentDetailInfo>> groupedStudents = new ArrayList<>();
    /**
     * Kept so onDestroy can cancel pending requests. loadTrailByDate and loadBusLocation both
     * store into this field, so it holds only the latest of them.
     */
    Subscription busLocationSubscription;
    Subscription pageRecordsSubscription;
    Subscription busTrailSubscription;
    /**
     * Shared by loadStudents and loadStation, so only the most recent of the two is held for
     * cancelling.
     */
    Subscription studentsSubscription;
    private SDKReceiver sdkReceiver;
    /**
     * Opens the student picker when one has been built; clicking the student row ends up here.
     */
    public void dismissPicker() {

        if (pickerView != null) {
            pickerView.show();
        }
    }

    // Re-posted after every successful location response, so the bus location is polled every 5 seconds
    private Runnable refreshTask = () -> refreshBusLocation();

    /**
     * chained is true for the startup and new-student path, which goes on to loadStation. It is
     * false after a date change, which only redraws the panel and hides the progress indicator.
     */
    private void handleRecordPage(boolean chained, GetPageBusRecordResponse response) {
        int code = response.code;
        if (code == 200) {
            // The server list replaces pageRecords, and a null list is stored as an empty one.
            pageRecords = response.data.ListObj != null ? response.data.ListObj : new ArrayList<>();
            // Runs before the chain continues, so the panel reflects the new list even if a later
            // step fails.
            setupScrollLayout();
            if (chained) {
                onLoadFinished();
                loadStation();
            } else {
                dismissProgress();
            }
            return;
        }
        if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.common_error_relogin),
                    "\u786e\u5b9a", true, this::reloginFromRecordPrompt);
            return;
        }
        String msg = response.msg;
        showProgress(msg == null ? UiUtils.getString(R.string.common_error_retry) : msg);
    }

    /**
     * Both lists are cleared because setupScrollLayout appends to displayedRecords. The reload is
     * not chained, so busId and any running poll stay as they are.
     */
    private void onDatePicked(Date date, View view) {
        String dateStr = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd"));
        queryDate = dateStr;
        tv_date.setText(dateStr);
        displayedRecords.clear();
        pageRecords.clear();
        loadPageRecords(false);
    }

    private void showDatePicker(View view) {
        // The picker offers dates from 2018-01-01 up to now, and the flag array enables only the
        // year, month and day columns.
        showTimePickerWithListener(tv_date, (date, v) -> onDatePicked(date, v),
                AppUtils2.parseDate("2018-01-01"), Calendar.getInstance(),
                new SimpleDateFormat("yyyy-MM-dd"), new boolean[]{true, true, true, false, false, false});
    }

    private void onStudentPopClick(View view) {
        dismissPicker();
    }

    /**
     * The second option is the StudentDetailInfo from groupedStudents. Picking the placeholder
     * entry sets studentId to "", so loadPageRecords shows its prompt and stops.
     */
    private void onStudentPicked(Object firstOption, Object student, Object thirdOption) {
        StudentDetailInfo detail = (StudentDetailInfo) student;
        studentId = detail.StudentId;
        tv_name_student.setText(detail.StudentName);
        ImageLoader.getInstance().loadImage(this,
                ImageLoader.getImageUrl(detail.ImgPath, 0), 2, 0, image_head, R.drawable.personal);
        // Cancels the pending poll of the previous student's bus before the chain restarts for the
        // new student.
        BaseApp.getMainHandler().removeCallbacks(refreshTask);
        displayedRecords.clear();
        pageRecords.clear();
        loadPageRecords(true);
    }

    private void toggleScrollLayout(View view) {
        if (!mScrollLayout.getCurrentStatus().equals(ScrollLayout.Status.OPENED)) {
            mScrollLayout.scrollToOpen();
        } else {
            mScrollLayout.scrollToClose();
        }
    }
    /**
     * Granted: app config is initialised and the chain starts with loadStudents. Denied: a
     * two-button dialog offers the app settings screen, and nothing loads.
     */
    public void checkLocationPermission() {
        PermissionUtils.permission(AppConstants.LOCATION_PERMISSIONS).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                AppUtils2.initAppConfig();
                loadStudents();
            }

            @Override
            public void onDenied() {
                showTwoButtonDialog(getResources().getString(R.string.action_more), "\u8bbe\u7f6e", "\u53d6\u6d88", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        PermissionUtils.launchAppDetailsSettings();
                    }
                }, v -> dismissDialog());
            }
        }).request();
    }

    private void refreshBusLocation() {
        loadBusLocation();
    }

    /**
     * Shared error path for every request. Any failure ends the chain at that step, and polling
     * stops because refreshTask is not reposted.
     */
    private void handleError(Throwable e) {
        LogUtils.e(e.getLocalizedMessage());
        dismissProgress();
        showProgress(UiUtils.getString(R.string.common_error_retry));
    }

    private void loadBusTrail() {
        busTrailSubscription = DirectorApi.getInstance()
                .getBusTrail(busId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleBusTrail, this::handleError);
    }

    /**
     * Panel height follows the record count. Empty gives a max offset of 140 dp. Two records give
     * 2*100+40 = 240 dp. Five records are capped at three rows, giving 340 dp. The exit offset is
     * always 140 dp.
     */
    private void setupScrollLayout() {
        mScrollLayout.setMinOffset(0);
        mScrollLayout.setExitOffset(UiUtils.dp2pxWithContext(this, 140.0f));
        mScrollLayout.setIsSupportExit(true);
        mScrollLayout.setAllowHorizontalScroll(true);
        rl_head.setOnClickListener(v -> toggleScrollLayout(v));
        // With no records, the "none" text replaces the list and the panel is sized to just its
        // header.
        if (pageRecords == null || pageRecords.size() == 0) {
            tv_no.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            mScrollLayout.setMaxOffset(UiUtils.dp2pxWithContext(this, 140.0f));
            mScrollLayout.setToClosed();
            return;
        }
        // Only the first three records are shown in the sliding panel
        for (int i = 0; i < pageRecords.size() && i < 3; i++) {
            displayedRecords.add(pageRecords.get(i));
        }
        recyclerView.setVisibility(View.VISIBLE);
        tv_no.setVisibility(View.GONE);
        int rows = pageRecords.size() > 3 ? 3 : pageRecords.size();
        mScrollLayout.setMaxOffset(UiUtils.dp2pxWithContext(this, rows * 100 + 40));
        MapFeederRecordRecycleAdapyer adapter = new MapFeederRecordRecycleAdapyer(
                this, displayedRecords == null ? pageRecords : displayedRecords);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mScrollLayout.setToClosed();
    }

    private void reloginFromRecords(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Polling step: on success scheduleRefresh decides whether to poll again; any other outcome
     * leaves polling stopped.
     */
    private void handleLocation(MyLocationResponse response) {
        int code = response.code;
        if (code == 200) {
            scheduleRefresh(response);
            return;
        }
        if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.common_error_relogin),
                    "\u786e\u5b9a", true, this::reloginFromRecords);
            return;
        }
        String msg = response.msg;
        showProgress(msg == null ? UiUtils.getString(R.string.common_error_retry) : msg);
    }

    private void reloginFromStudents(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * On success it selects the first student as the default and builds the picker data. Example:
     * A in c1, B in c2 and C in c1 give classList [c1, c2] and groupedStudents [[A, C], [B]].
     * loadStudents cleared the lists beforehand, so they are rebuilt from scratch.
     */
    private void handleStudents(GetBusStudentResponse response) {
        int code = response.code;
        if (code == 200) {
            if (response.data != null && response.data.size() > 0) {
                students = response.data;
                studentId = students.get(0).StudentId != null ? students.get(0).StudentId : "";
                tv_name_student.setText(students.get(0).StudentName != null ? students.get(0).StudentName : "");
                ImageLoader.getInstance().loadImage(this,
                        ImageLoader.getImageUrl(students.get(0).ImgPath, 0), 2, 0, image_head, R.drawable.personal);
                // Collect the distinct classes of the students
                for (int i = 0; i < students.size(); i++) {
                    boolean exists = false;
                    // Linear scan per student, so class collection is quadratic in the student
                    // count.
                    for (ClassInfoSimple classInfo : classList) {
                        if (classInfo.ClassId.equals(students.get(i).ClassId)) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        ClassInfoSimple classInfo = new ClassInfoSimple();
                        classInfo.ClassId = students.get(i).ClassId;
                        classInfo.ClassName = students.get(i).ClassName;
                        classList.add(classInfo);
                    }
                }
                // Group the students by class for the two-level picker
                for (int j = 0; j < classList.size(); j++) {
                    List<StudentDetailInfo> list = new ArrayList<>();
                    for (int k = 0; k < students.size(); k++) {
                        if (students.get(k).ClassId.equals(classList.get(j).ClassId)) {
                            list.add(students.get(k));
                        }
                    }
                    // An empty class still gets a placeholder entry with an empty StudentId, so
                    // its second picker column is never empty.
                    if (list.size() == 0) {
                        StudentDetailInfo student = new StudentDetailInfo();
                        student.StudentId = "";
                        student.StudentName = "\u65e0";
                        student.ClassId = classList.get(j).ClassId;
                        student.ClassName = classList.get(j).ClassName;
                        list.add(student);
                    }
                    classList.get(j).listSeconds = list;
                    groupedStudents.add(list);
                }
            }
            // Runs even when the list is empty. In that case studentId stays unset, so
            // loadPageRecords shows its prompt and the chain ends there.
            setupPicker();
            loadPageRecords(true);
            return;
        }
        if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.common_error_relogin),
                    "\u786e\u5b9a", true, this::reloginFromStudents);
            return;
        }
        String msg = response.msg;
        showProgress(msg == null ? UiUtils.getString(R.string.common_error_retry) : msg);
    }

    private void reloginFromTrail(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * The progress indicator is hidden first on every outcome. Polling starts only when the trail
     * has at least one point.
     */
    private void handleBusTrail(GetBusLocTrailResponse response) {
        dismissProgress();
        int code = response.code;
        if (code == 200) {
            if (response.data != null && response.data.size() > 0) {
                refreshBusLocation();
            }
            return;
        }
        if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.common_error_relogin),
                    "\u786e\u5b9a", true, this::reloginFromTrail);
            return;
        }
        String msg = response.msg;
        showProgress(msg == null ? UiUtils.getString(R.string.common_error_retry) : msg);
    }

    private void reloginFromLocation(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Only the response code is used; a 200 moves the chain on to the trail request for busId.
     */
    private void handleLocationThenTrail(MyLocationResponse response) {
        int code = response.code;
        if (code == 200) {
            loadBusTrail();
            return;
        }
        if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.common_error_relogin),
                    "\u786e\u5b9a", true, this::reloginFromLocation);
            return;
        }
        String msg = response.msg;
        showProgress(msg == null ? UiUtils.getString(R.string.common_error_retry) : msg);
    }

    /**
     * Keeps the previous busId when the response has no bus. The chain continues to
     * loadTrailByDate either way.
     */
    private void handleStation(MyStationResponse response) {
        int code = response.code;
        if (code == 200) {
            if (response.data != null && !response.data.BusId.isEmpty()) {
                busId = response.data.BusId;
            }
            loadTrailByDate();
            return;
        }
        if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.common_error_relogin),
                    "\u786e\u5b9a", true, this::reloginFromStation);
            return;
        }
        String msg = response.msg;
        showProgress(msg == null ? UiUtils.getString(R.string.common_error_retry) : msg);
    }

    private void reloginFromStation(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void reloginFromRecordPrompt(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Reposts the poll 5000 ms later only when the response carries data. A null body ends polling
     * until the chain runs again.
     */
    public void scheduleRefresh(MyLocationResponse response) {
        if (response.data != null) {
            BaseApp.getMainHandler().postDelayed(refreshTask, 5000);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_bus_map;
    }

    /**
     * Bus location is fetched off the main thread and handled on it; an empty busId skips the
     * request entirely.
     */
    public void loadBusLocation() {
        if (StringUtils.isEmpty(busId)) {
            return;
        }
        busLocationSubscription = DirectorApi.getInstance()
                .getBusLocation(busId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLocation, this::handleError);
    }

    /**
     * Lists are cleared before the request so handleStudents does not merge with an earlier
     * result.
     */
    public void loadStudents() {
        classList.clear();
        students.clear();
        groupedStudents.clear();
        studentsSubscription = DirectorApi.getInstance()
                .getBusStudent("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleStudents, this::handleError);
    }

    /**
     * Sends the current date, not queryDate, so this lookup follows today even after another date
     * is picked.
     */
    public void loadTrailByDate() {
        busLocationSubscription = DirectorApi.getInstance()
                .getDownLocation(studentId, TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLocationThenTrail, this::handleError);
    }

    public void loadStation() {
        studentsSubscription = DirectorApi.getInstance()
                .getMyStation(studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleStation, this::handleError);
    }

    /**
     * Requests page 0 with 10 rows for the single day queryDate, so at most ten records reach
     * setupScrollLayout.
     */
    public void loadPageRecords(boolean chained) {
        if (StringUtils.isEmpty(studentId)) {
            showProgress("\u8bf7\u9009\u62e9\u5b66\u751f");
            return;
        }
        pageRecordsSubscription = DirectorApi.getInstance()
                .getPageBusRecord(studentId, 0, 10, queryDate, queryDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((GetPageBusRecordResponse response) -> handleRecordPage(chained, response), this::handleError);
    }

    private void onLoadFinished() {
    }

    /**
     * Dismisses any existing picker before replacing it. With no classes it returns without
     * building a new one.
     */
    public void setupPicker() {
        if (pickerView != null) {
            pickerView.dismiss();
        }
        if (classList == null || classList.size() == 0) {
            return;
        }
        pickerView = new LinkagePicker(this, classList, groupedStudents);
        pickerView.setUseWeight(true);
        pickerView.setCycleDisable(true);
        pickerView.setContentPadding(10, 0);
        pickerView.setOnPickListener((firstOption, student, thirdOption) ->
                onStudentPicked(firstOption, student, thirdOption));
    }

    /**
     * The receiver registered here must stay paired with the unregisterReceiver in onDestroy.
     * queryDate is set before checkLocationPermission so the first records request already has a
     * date.
     */
    @Override
    public void initData() {
        setTitle(getResources().getString(R.string.teacherbus));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sdkReceiver = new SDKReceiver();
        IntentFilter filter = new IntentFilter();
        registerReceiver(sdkReceiver, filter);
        String today = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        queryDate = today;
        tv_date.setText(today);
        ll_date.setOnClickListener(v -> showDatePicker(v));
        ll_student_pop.setVisibility(View.VISIBLE);
        ll_student_pop.setOnClickListener(v -> onStudentPopClick(v));
        checkLocationPermission();
    }

    /**
     * Reads the broadcast's action and does nothing further with it.
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    }

    /**
     * Cancels outstanding requests and the pending poll so no handler or refreshTask runs against
     * a destroyed activity, then unregisters the receiver from initData.
     */
    @Override
    protected void onDestroy() {
        unsubscribe(busLocationSubscription);
        unsubscribe(pageRecordsSubscription);
        unsubscribe(busTrailSubscription);
        unsubscribe(studentsSubscription);
        BaseApp.getMainHandler().removeCallbacks(refreshTask);
        unregisterReceiver(sdkReceiver);
        super.onDestroy();
    }

    /**
     * Null-safe, so subscriptions that were never started can be passed in.
     */
    private void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The orientation listener is registered here and removed in onStop, so readings arrive only
     * while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * values[0] is the heading. Example: with lastSensorValue 10.0, a reading of 10.5 leaves
     * jumpValue unchanged, while 12.3 sets it to 12. lastSensorValue follows every reading.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        double now = event.values[0];
        if (Math.abs(now - lastSensorValue) > 1.0d) {
            jumpValue = (int) now;
        }
        lastSensorValue = now;
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }
}
