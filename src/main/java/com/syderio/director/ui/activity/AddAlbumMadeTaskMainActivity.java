/*
 * Collects the inputs for starting a customization task. These are an album template picked in
 * AlbumModeSelectMainActivity, two date ranges picked in DateScrollerDialogs, and one or more
 * classes, either fixed by the launching intent or chosen from a bottom popup. initData asks
 * CustomTaskPresenter to load the classes, and initPopupContent later hands its list to the popup
 * adapter. The activity is also that presenter's StatsTextHolder view and exposes four labels to
 * it. Confirm passes the template id, the four date strings and selectedClassId to submitTask;
 * reset clears them.
 */
package com.syderio.director.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.datescrollerlibrary.DateScrollerDialog;
import com.syderio.datescrollerlibrary.data.DateScrollerType;
import com.syderio.datescrollerlibrary.listener.DateScrollerListener;
import com.syderio.director.R;
import com.syderio.director.model.bean.AlbumModeBean;
import com.syderio.director.presenter.CustomTaskPresenter;
import com.syderio.director.view.StatsTextHolder;
import com.syderio.director.ui.adapter.ClassSelectPopRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 发起定制
 */
public class AddAlbumMadeTaskMainActivity extends BaseActivity<StatsTextHolder, CustomTaskPresenter> implements StatsTextHolder{

    /**
     * 模式
     */
    @BindView(R.id.tv_mode)
    TextView tv_mode;

    /**
     * 选取定制时间
     */
    @BindView(R.id.tv_date_1)
    TextView tv_date_1;

    /**
     * 选取日期范围
     */
    @BindView(R.id.tv_date_2)
    TextView tv_date_2;

    /**
     * 班级
     */
    @BindView(R.id.tv_class)
    TextView tv_class;


    @BindView(R.id.ll)
    LinearLayout ll;

    @BindView(R.id.btn_reset)
    Button btn_reset;

    @BindView(R.id.btn_sure)
    Button btn_sure;


    /**
     * Each picker is built on first use and then reused, so its bounds and starting range are
     * fixed at that moment.
     */
    private DateScrollerDialog dateDialog1;
    private DateScrollerDialog dateDialog2;

    /**
     * Locale.ENGLISH keeps the yyyy-MM-dd digits in ASCII whatever the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Millisecond bounds of the first range (tv_date_1), starting at the activity's creation time.
     * The matching texts stay null until the user picks a range, and null is what submitTask then
     * receives.
     */
    private long dateStartMillis1 = System.currentTimeMillis();
    private long dateEndMillis1 = System.currentTimeMillis();
    private String dateStartText1;
    private String dateEndText1;
    /**
     * The same pair for the second range, shown in tv_date_2.
     */
    private long dateStartMillis2 = System.currentTimeMillis();
    private long dateEndMillis2 = System.currentTimeMillis();
    private String dateStartText2;
    private String dateEndText2;
    /**
     * The class id sent on submit. classId and className come from the intent; when classId is
     * non-empty they fix the class, and the popup is never offered.
     */
    private String selectedClassId;
    private String classId;
    private String className;

    private ClassSelectPopRecycleViewAdapter classAdapter;
    private AnchoredPopupWindow classPopupWindow;
    private View popupView;

    @Override
    protected CustomTaskPresenter createPresenter() {
        return new CustomTaskPresenter(this);
    }

    @Override
    public void initData() {

        presenter.loadClasses();

    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_add_albummade_task;
    }

    @Override
    public void initView() {
        setTitle("发起定制");
    }

    private AlbumModeBean albumMode;

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches STARTED. A null result blanks the label.
     */
    private final ActivityResultLauncher<AlbumModeBean> modeLauncher = registerForActivityResult(new AlbumModeSelectContract(), new ActivityResultCallback<AlbumModeBean>() {
        @Override
        public void onActivityResult(AlbumModeBean result) {

            albumMode = result;
            tv_mode.setText(result != null ? result.Name : "");
        }
    });

    private void onModeClick(View v) {
        // Passes the current template so the contract can forward it to the picker.
        modeLauncher.launch(albumMode);

    }


    @Override
    public void afterInitData() {

        // Reads an optional preset class from the intent; both extras are null when they are
        // absent.
        if(getIntent() != null){
            classId = getIntent().getStringExtra("classId");
            className = getIntent().getStringExtra("className");
        }
        btn_reset.setOnClickListener(this::onResetClick);
        btn_sure.setOnClickListener(this::onSureClick);
        tv_date_1.setOnClickListener(this::onStartDateClick);
        tv_date_2.setOnClickListener(this::onEndDateClick);
        // With a fixed class the label shows its name in grey, and tv_class gets no click
        // listener.
        if(!StringUtils.isEmpty(classId)){
            tv_class.setText(className);
            selectedClassId = classId;
            tv_class.setTextColor(Color.parseColor("#666666"));
        }else {
            tv_class.setOnClickListener(this::onClassClick);
        }


        tv_mode.setOnClickListener(this::onModeClick);

    }

    /**
     * Contract between this screen and AlbumModeSelectMainActivity. Both directions carry an
     * AlbumModeBean as the Serializable extra "data".
     */
    class AlbumModeSelectContract extends ActivityResultContract<AlbumModeBean, AlbumModeBean> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, AlbumModeBean input) {
            Intent i = new Intent(AddAlbumMadeTaskMainActivity.this, AlbumModeSelectMainActivity.class);

            // Reads the albumMode field rather than input; the two match because onModeClick
            // launches with albumMode. The extra is left out when no template is chosen yet.
            if (albumMode != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",albumMode);
                i.putExtras(bundle);
            }

            return i;
        }

        @Override
        public AlbumModeBean parseResult(int resultCode, @Nullable Intent result) {
            // A null intent, as when the picker closes without setting data, returns the current
            // albumMode so the earlier choice survives. resultCode is not checked.
            if (result != null) {
                return (AlbumModeBean)result.getExtras().getSerializable("data");
            }
            return albumMode;
        }

    }


    /**
     * The four getters map the presenter's slots to labels in this order: template, first range,
     * class, second range. The second range is the fourth slot, not the second.
     */
    @Override
    public TextView getFirstStat() {
        return tv_mode;

    }

    @Override
    public TextView getSecondStat() {
        return tv_date_1;
    }


    @Override
    public TextView getThirdStat() {
        return tv_class;
    }

    @Override
    public TextView getFourthStat() {
        return tv_date_2;
    }

    /**
     * Resets albumMode, the labels, the date texts and, when the class is not fixed,
     * selectedClassId.
     */
    private void onResetClick(View v) {
        albumMode = null;
        dateStartText1 = null;
        dateEndText1 = null;
        dateStartText2 = null;
        dateEndText2 = null;
        tv_mode.setText("请选择模板");
        tv_date_1.setText("请选择定制时间");
        tv_date_2.setText("请选择时间范围");
        // A class fixed by the intent survives reset; only a class the user chose is cleared.
        if(StringUtils.isEmpty(classId)) {
            tv_class.setText("请选择发起班级");
            selectedClassId = null;
        }
    }

    private void onSureClick(View v) {
        // Sends an empty id when no template is chosen. Unpicked dates and an unpicked class go as
        // null.
        presenter.submitTask(albumMode != null ? albumMode.ID : "", dateStartText1, dateEndText1, dateStartText2, dateEndText2, selectedClassId);
    }

    private void onStartDateClick(View v) {
        showStartDatePicker();
    }

    private void onEndDateClick(View v) {
        showEndDatePicker();
    }

    private void onClassClick(View v) {
        // Does nothing while the popup is null or already showing; otherwise it shows the popup at
        // the bottom, attached to ll.
        if (classPopupWindow != null && !classPopupWindow.isShowing()) {
            classPopupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
        }
    }

    private DateScrollerListener dateListener1 = new DateScrollerListener() {
        @Override
        public void onDateSet(DateScrollerDialog dialog, long min, long max) {
            // Stores the picked bounds and shows both formatted dates joined by "至".
            dateStartMillis1 = min;
            dateEndMillis1 = max;
            dateStartText1 = formatDate(min);
            dateEndText1 = formatDate(max);
            tv_date_1.setText(dateStartText1+"至"+dateEndText1);
        }
    };

    private DateScrollerListener dateListener2 = new DateScrollerListener() {
        @Override
        public void onDateSet(DateScrollerDialog dialog, long min, long max) {
            // Does the same for the second range.
            dateStartMillis2 = min;
            dateEndMillis2 = max;
            dateStartText2 = formatDate(min);
            dateEndText2 = formatDate(max);
            tv_date_2.setText(dateStartText2+"至"+dateEndText2);
        }
    };
    /**
     * 日期格式化
     */
    public String formatDate(long date) {
        // Formats in the device's default time zone, so a millisecond value maps to that zone's
        // calendar day.
        Date d = new Date(date);
        return dateFormat.format(d);
    }



    public void showStartDatePicker(){
        if (dateDialog1 == null) {
            // 10*365*86400000l is computed as a long because of the l suffix, so it does not
            // overflow. It equals 315,360,000,000 ms, or 3650 days either side of now, with leap
            // days ignored.
            dateDialog1 = new DateScrollerDialog.Builder()
                    .setType(DateScrollerType.YEAR_MONTH_DAY)
                    .setTitle("请选择日期")
                    .setMinMilliseconds( System.currentTimeMillis()-10*365*86400000l)
                    .setMaxMilliseconds(System.currentTimeMillis()+10*365*86400000l)
                    .setCurMilliseconds(dateStartMillis1, dateEndMillis1)
                    .setCallback(dateListener1)
                    .build();
        }

        // isAdded stops a second tap from adding the same dialog fragment while it is still shown.
        if (!dateDialog1.isAdded()) {
            dateDialog1.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    public void showEndDatePicker(){
        if (dateDialog2 == null) {
            dateDialog2 = new DateScrollerDialog.Builder()
                    .setType(DateScrollerType.YEAR_MONTH_DAY)
                    .setTitle("请选择日期")
                    .setMinMilliseconds( System.currentTimeMillis()-10*365*86400000l)
                    .setMaxMilliseconds(System.currentTimeMillis()+10*365*86400000l)
                    .setCurMilliseconds(dateStartMillis2, dateEndMillis2)
                    .setCallback(dateListener2)
                    .build();
        }

        // Both pickers use the tag "year_month_day", but each is checked through its own instance.
        if (!dateDialog2.isAdded()) {
            dateDialog2.show(getSupportFragmentManager(), "year_month_day");
        }
    }


    public void initPopupWindow(){
        if (classPopupWindow == null) {
            popupView = LayoutInflater.from(AddAlbumMadeTaskMainActivity.this).inflate(R.layout.view_select_class_popup, null);
            // The popup is built once, at half the screen height, so 960 px on a 1920 px screen.
            classPopupWindow = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.getScreenHeight() / 2);
            classPopupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
            // Besides focus it gets a background drawable, a bottom animation style and a mask of
            // #a0000000, which is black at alpha 160 of 255.
            classPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            classPopupWindow.setAnimationStyle(R.style.PopupWindowBottomAnimStyle);
            classPopupWindow.setAnimStyle(-1);
            classPopupWindow.setMaskColor(Color.parseColor("#a0000000"));
            //锚点
            classPopupWindow.clearAnchors();
            initPopupContent();
            classPopupWindow.setBottomAnchor(mAppBar);
        }

    }

    //列表
    private void initPopupContent() {
        // Lays out a three-column grid with 20 dp spacing. The adapter takes whatever
        // presenter.getClasses() returns at the moment the popup is built.
        RecyclerView rv = popupView.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new FullyGridLayoutManager(this, 3));
        rv.addItemDecoration(new GridSpacingItemNotBothDecoration(3,  UiUtils.dp2px(20), true ,false));
        classAdapter = new ClassSelectPopRecycleViewAdapter(presenter.getClasses());
        rv.setAdapter(classAdapter);
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(this::onPopupCancelClick);
        popupView.findViewById(R.id.tv_sure).setOnClickListener(this::onPopupConfirmClick);
    }


    private void onPopupCancelClick(View v) {
        classPopupWindow.dismiss();
    }

    private void onPopupConfirmClick(View v) {
        // Dismisses first, then applies the selection only when at least one class name is
        // selected; an empty selection keeps the previous class. getSelectedKeys supplies the
        // string sent as selectedClassId.
        classPopupWindow.dismiss();
        String classNames = classAdapter.getSelectedNames();
        if(!StringUtils.isEmpty(classNames)) {
            selectedClassId = classAdapter.getSelectedKeys();
            tv_class.setText(classNames);
        }
    }
}
