/*
 * Drives a three-step screen for editing a school introduction, with one content layout per step,
 * and hands all loading, uploading and submitting to SchoolIntroducEditPresenter. The activity
 * binds its widgets, wires every click and switch to a private handler, and exposes the widgets to
 * the presenter through the SchoolIntroducEditView getters, so the presenter reads and changes the
 * screen directly. Image picks go through PictureSelectorHelper, and the chosen path is passed to
 * an upload method on the presenter. Music and map picks come back through onActivityResult and
 * are routed by request code. Date fields use a debounced date picker limited to a fixed range.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.SchoolIntroducEditPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.view.SchoolIntroducEditView;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as both the screen and the SchoolIntroducEditView the presenter works on; the presenter
 * gets this instance in createPresenter.
 */
public class SchoolIntroducEditActivity extends BaseActivity<SchoolIntroducEditView, SchoolIntroducEditPresenter> implements SchoolIntroducEditView {


    /**
     * Upper bound for the date picker, set in initView to ten years after the moment the screen is
     * built.
     */
    private Calendar calendar;

    @BindView(R.id.v_lineright)
    View v_lineright;
    @BindView(R.id.rv_environment)
    RecyclerView rv_environment;
    @BindView(R.id.edt_other)
    EditText edt_other;
    @BindView(R.id.rv_qualification)
    RecyclerView rv_qualification;
    @BindView(R.id.rv_honor)
    RecyclerView rv_honor;
    @BindView(R.id.tv_navigation)
    TextView tv_navigation;
    @BindView(R.id.edt_introduc)
    EditText edt_introduc;
    @BindView(R.id.sw_object)
    Switch sw_object;
    @BindView(R.id.edt_telphone)
    EditText edt_telphone;
    @BindView(R.id.iv_step1)
    ImageView iv_step1;
    @BindView(R.id.sw_environment)
    Switch sw_environment;
    @BindView(R.id.rl_other_img)
    RelativeLayout rl_other_img;
    @BindView(R.id.ibtn_other_del)
    ImageButton ibtn_other_del;
    @BindView(R.id.v_lineleft)
    View v_lineleft;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.sw_material)
    Switch sw_material;
    @BindView(R.id.sw_qualification)
    Switch sw_qualification;
    @BindView(R.id.ll_content1)
    LinearLayout ll_content1;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.edt_plan)
    EditText edt_plan;
    @BindView(R.id.iv_step3)
    ImageView iv_step3;
    @BindView(R.id.ll_button2)
    LinearLayout ll_button2;
    @BindView(R.id.sw_time)
    Switch sw_time;
    @BindView(R.id.sw_money)
    Switch sw_money;
    @BindView(R.id.ll_content3)
    LinearLayout ll_content3;
    @BindView(R.id.sw_honor)
    Switch sw_honor;
    @BindView(R.id.edt_money)
    EditText edt_money;
    @BindView(R.id.edt_address)
    EditText edt_address;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.ll_button1)
    LinearLayout ll_button1;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.edt_object)
    EditText edt_object;
    @BindView(R.id.rv_mien)
    RecyclerView rv_mien;
    @BindView(R.id.iv_step2)
    ImageView iv_step2;
    @BindView(R.id.sw_plan)
    Switch sw_plan;
    @BindView(R.id.tv_noconver)
    TextView tv_noconver;
    @BindView(R.id.iv_other_image)
    ImageView iv_other_image;
    @BindView(R.id.sw_other)
    Switch sw_other;
    @BindView(R.id.tv_music)
    TextView tv_music;
    @BindView(R.id.edt_material)
    EditText edt_material;
    @BindView(R.id.tv_time1)
    TextView tv_time1;
    @BindView(R.id.sw_mien)
    Switch sw_mien;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.ll_button3)
    LinearLayout ll_button3;
    @BindView(R.id.ll_content2)
    LinearLayout ll_content2;
    @BindView(R.id.btn_next1)
    Button btn_next1;
    @BindView(R.id.btn_next2)
    Button btn_next2;
    @BindView(R.id.btn_next3)
    Button btn_next3;
    @BindView(R.id.btn_black2)
    Button btn_black2;
    @BindView(R.id.btn_black3)
    Button btn_black3;
    @BindView(R.id.tv_setcover)
    TextView tv_setcover;
    @BindView(R.id.ll_time1)
    LinearLayout ll_time1;
    @BindView(R.id.ll_time2)
    LinearLayout ll_time2;

    /**
     * Registers every listener after the base setup; each lambda only forwards to a private
     * handler, so behavior changes belong in those handlers or in the presenter.
     */
    @Override
    public void afterInitData() {
        super.afterInitData();

        btn_next1.setOnClickListener(v -> onNextStep1Click(v));
        btn_next2.setOnClickListener(v -> onNextStep2Click(v));
        btn_next3.setOnClickListener(v -> onNextStep3Click(v));

        btn_black2.setOnClickListener(v -> onBlack2Click(v));
        btn_black3.setOnClickListener(v -> onBlack3Click(v));

        iv_logo.setOnClickListener(v -> onLogoClick(v));

        tv_setcover.setOnClickListener(v -> onSetCoverClick(v));
        tv_noconver.setOnClickListener(v -> onNoCoverClick(v));

        tv_navigation.setOnClickListener(v -> onNavigationTextClick(v));

        sw_environment.setOnCheckedChangeListener((b, check) -> onEnvironmentCheckedChanged(b, check));

        sw_mien.setOnCheckedChangeListener((b, check) -> onMienCheckedChanged(b, check));
        sw_qualification.setOnCheckedChangeListener((b, check) -> onQualificationCheckedChanged(b, check));
        sw_honor.setOnCheckedChangeListener((b, check) -> onHonorCheckedChanged(b, check));
        sw_object.setOnCheckedChangeListener((b, check) -> onObjectCheckedChanged(b, check));
        sw_money.setOnCheckedChangeListener((b, check) -> onMoneyCheckedChanged(b, check));

        sw_plan.setOnCheckedChangeListener((b, check) -> onPlanCheckedChanged(b, check));
        sw_time.setOnCheckedChangeListener((b, check) -> onTimeCheckedChanged(b, check));
        sw_material.setOnCheckedChangeListener((b, check) -> onMaterialCheckedChanged(b, check));
        sw_other.setOnCheckedChangeListener((b, check) -> onOtherCheckedChanged(b, check));

        ll_time1.setOnClickListener(v -> onTime1Click(v));
        ll_time2.setOnClickListener(v -> onTime2Click(v));
        tv_music.setOnClickListener(v -> onMusicClick(v));
        iv_other_image.setOnClickListener(v -> onOtherImageClick(v));
        ibtn_other_del.setOnClickListener(v -> onOtherDelClick(v));
    }

    @Override
    public void initData() {
        super.initData();

        // Fetching the existing profile is left to the presenter, which can fill the fields
        // through the view getters.
        presenter.loadProfile();
    }

    @Override
    public void initView() {
        super.initView();

        // Taking the current time and adding ten years gives the latest date selectable in
        // showTimePicker, for example a screen opened in one year allows dates up to ten years
        // later.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 10);
        setTitle("园所简介");

        // The step mode is set before the grids and adapters are prepared, and tv_noconver starts
        // disabled because no custom cover has been chosen yet.
        presenter.applyStateMode(1);
        tv_noconver.setEnabled(false);
        // Nested scrolling is turned off on each grid so the grids scroll with the enclosing page
        // instead of on their own.
        rv_environment.setNestedScrollingEnabled(false);
        rv_environment.setLayoutManager(new GridLayoutManager(this, 4));

        rv_mien.setNestedScrollingEnabled(false);
        rv_mien.setLayoutManager(new GridLayoutManager(this, 4));
        rv_qualification.setNestedScrollingEnabled(false);
        rv_qualification.setLayoutManager(new GridLayoutManager(this, 4));
        rv_honor.setNestedScrollingEnabled(false);
        rv_honor.setLayoutManager(new GridLayoutManager(this, 4));
        // Each of the four grids already has a four-column GridLayoutManager when the presenter
        // creates its adapters.
        presenter.initAdapters();

        // Only the first step's content is shown at start; the presenter switches steps through
        // the content layout getters.
        ll_content1.setVisibility(View.VISIBLE);
        ll_content2.setVisibility(View.GONE);
        ll_content3.setVisibility(View.GONE);
        // The delete button for the extra image stays hidden until something makes it visible
        // again.
        ibtn_other_del.setVisibility(View.GONE);
    }

    @Override
    protected SchoolIntroducEditPresenter createPresenter() {
        return new SchoolIntroducEditPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_introduc_edit;
    }

    /**
     * Time of the last accepted date-picker click, used by showTimePicker to drop clicks that
     * arrive within 500 ms.
     */
    private long lastClickTime = 0;

    /**
     * Getters like this one hand bound widgets to the presenter, which reads input and toggles
     * visibility through them; they return the same bound instances every time.
     */
    @Override
    public EditText getPlanEdit() {
        return edt_plan;
    }

    @Override
    public ImageView getStep3Image() {
        return iv_step3;
    }

    @Override
    public LinearLayout getButton2Layout() {
        return ll_button2;
    }

    @Override
    public TextView getNoCoverText() {
        return tv_noconver;
    }

    @Override
    public Switch getTimeSwitch() {
        return sw_time;
    }

    @Override
    public Switch getMoneySwitch() {
        return sw_money;
    }

    @Override
    public LinearLayout getContent3Layout() {
        return ll_content3;
    }

    @Override
    public Switch getHonorSwitch() {
        return sw_honor;
    }

    @Override
    public EditText getMoneyEdit() {
        return edt_money;
    }

    @Override
    public EditText getAddressEdit() {
        return edt_address;
    }

    @Override
    public TextView getTime2Text() {
        return tv_time2;
    }

    @Override
    public LinearLayout getButton1Layout() {
        return ll_button1;
    }

    @Override
    public ImageView getLogoImage() {
        return iv_logo;
    }

    @Override
    public EditText getObjectEdit() {
        return edt_object;
    }

    @Override
    public RecyclerView getMienRecycler() {
        return rv_mien;
    }

    @Override
    public ImageView getStep2Image() {
        return iv_step2;
    }

    @Override
    public Switch getPlanSwitch() {
        return sw_plan;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored; only RESULT_OK reaches the presenter.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20089: {
                    // Request code 20089 passes the serializable "select" extra to onMusicResult,
                    // and 20091 passes the whole Intent to onMapResult; any other code is ignored.
                    presenter.onMusicResult(data.getSerializableExtra("select"));
                    break;
                }
                case 20091: {
                    presenter.onMapResult(data);
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving, since content of the current step is not kept.
        showTwoButtonDialog("将不保留当前步骤页的内容\n是否确定退出？", "确定", "取消", (v) -> onExitConfirm(v), (v) -> onExitCancel(v));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press closes an open message dialog and returns false; otherwise it opens the
        // exit confirmation and returns true to consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (messageDialog != null && messageDialog.isShowing()) {
                messageDialog.dismiss();
                return false;
            } else {
                showTwoButtonDialog("将不保留当前步骤页的内容\n是否确定退出？", "确定", "取消", (v) -> onKeyExitConfirm(v), (v) -> onKeyExitCancel(v));
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public ImageView getOtherImage() {
        return iv_other_image;
    }

    @Override
    public Switch getOtherSwitch() {
        return sw_other;
    }

    @Override
    public TextView getMusicText() {
        return tv_music;
    }

    @Override
    public EditText getMaterialEdit() {
        return edt_material;
    }

    @Override
    public TextView getTime1Text() {
        return tv_time1;
    }

    @Override
    public Switch getMienSwitch() {
        return sw_mien;
    }

    @Override
    public EditText getNameEdit() {
        return edt_name;
    }

    @Override
    public LinearLayout getButton3Layout() {
        return ll_button3;
    }

    @Override
    public LinearLayout getContent2Layout() {
        return ll_content2;
    }

    private void onMusicClick(View v){
        presenter.openMusicSelect();
    }

    private void onOtherImageClick(View v){
        // Request code 20109 makes launchPictureSelector use launchWithCropAndSelection rather
        // than the fixed-size crop path used for logo and cover.
        openPictureSelector(20109, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null && result.size() != 0) {
                    // Only the first picked item is used, and its real path is taken, unlike the
                    // logo and cover handlers, which read the cut path.
                    String imgPath = result.get(0).getRealPath();
                    presenter.uploadOtherImage(imgPath);
                } else {
                    // An empty or null result shows the "pick error, please choose again" message
                    // through showProgress; onCancel does nothing.
                    showProgress("选取照片出错，请重新选择");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void onOtherDelClick(View v){
        presenter.clearOtherImage();
    }

    private void onBlack2Click(View v){
        presenter.resetStateView();
    }

    private void onBlack3Click(View v){
        presenter.showEditedState();
    }

    private void onLogoClick(View v){
        // Request code 20081 is not 20082, so launchPictureSelector crops the logo to 200x200.
        openPictureSelector(20081, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null && result.size() != 0) {
                    // The cut path, the cropped output, is what gets uploaded for the logo.
                    String imgPath = result.get(0).getCutPath();
                    BitmapFactory.decodeFile(imgPath);
                    new File(imgPath);
                    presenter.uploadLogo(imgPath);
                } else {
                    showProgress("选取照片出错，请重新选择");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void onSetCoverClick(View v){
        // Request code 20082 selects the 1125x789 crop, and the cropped file's path is uploaded as
        // the cover.
        openPictureSelector(20082, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                if (result != null && result.size() != 0) {
                    String imgPath = result.get(0).getCutPath();
                    BitmapFactory.decodeFile(imgPath);
                    new File(imgPath);
                    presenter.uploadCoverImage(imgPath);
                } else {
                    showProgress("选取照片出错，请重新选择");
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Restores the default cover drawable, disables this button again to match the state set in
     * initView, and has the presenter forget the cover path.
     */
    private void onNoCoverClick(View v){
        iv_cover.setImageResource(R.drawable.ic_software_cover);
        tv_noconver.setEnabled(false);
        presenter.clearCoverPath();
    }

    private void onNavigationTextClick(View v){
        presenter.openMapSelect();
    }

    /**
     * Each switch handler shows its matching field when checked and removes it from layout (GONE)
     * when unchecked.
     */
    private void onEnvironmentCheckedChanged(CompoundButton b, boolean check){
        rv_environment.setVisibility(check ? View.VISIBLE : View.GONE);
    }

    /**
     * RESULT_OK is set even though the user is abandoning the edit, so the caller gets a success
     * result on exit.
     */
    private void onExitConfirm(View v){
        dismissDialog();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void onExitCancel(View v){
        dismissDialog();
    }

    /**
     * Step transitions are driven by the presenter; saving the school info starts the move past
     * step one.
     */
    private void onNextStep1Click(View v){
        presenter.saveSchoolInfo();
    }

    private void onKeyExitConfirm(View v){
        dismissDialog();
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Step two's data is submitted by the presenter, which also decides what is shown next.
     */
    private void onNextStep2Click(View v){
        presenter.submitStates();
    }

    /**
     * Cancelling only closes the dialog and leaves the current step as it is.
     */
    private void onKeyExitCancel(View v){
        dismissDialog();
    }

    private void onMienCheckedChanged(CompoundButton b, boolean check){
        rv_mien.setVisibility(check ? View.VISIBLE : View.GONE);
    }

    /**
     * App configuration is initialised before every launch of the picture selector.
     */
    public void openPictureSelector(int requestCode, OnResultCallbackListener<LocalMedia> listener) {
        AppUtils2.initAppConfig();
        launchPictureSelector(requestCode, listener);
    }

    private void launchPictureSelector(int requestCode, OnResultCallbackListener<LocalMedia> listener) {
        // Only request code 20109 takes this branch, with single selection and the fixed argument
        // set shown.
        if (requestCode == 20109) {
            PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofImage(), 1, true,
                    false, false, 1, 0,
                    new ArrayList<>(), 2, 2, null, listener);

        } else {
            // cover image is cropped to 1125x789, logo to 200x200
            int cropWidth = requestCode == 20082 ? 1125 : 200;
            int cropHeight = requestCode == 20082 ? 789 : 200;
            // Any request code other than 20109 and 20082 falls through to the 200x200 crop.
            PictureSelectorHelper.getInstance().launchForListener(SelectMimeType.ofImage(), 1, true,
                    1, cropWidth, cropHeight, listener);
        }
    }

    private void onQualificationCheckedChanged(CompoundButton b, boolean check){
        rv_qualification.setVisibility(check ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens a date-only picker for the given TextView and writes the chosen date back into it as
     * yyyy-MM-dd.
     */
    private void showTimePicker(TextView tv){
        long currentClickTime = System.currentTimeMillis();
        long timeD = currentClickTime - lastClickTime;

        // Example: with lastClickTime at 1000, a click at 1400 gives 400 and is ignored, while a
        // click at 1600 gives 600 and continues.
        if (timeD > 500) {//两次点击间隔大于500毫秒，防抖动
            if (timePicker != null && timePicker.isShowing()) {
                // Returning here leaves lastClickTime unchanged, so a click while the picker is
                // open does not restart the debounce window.
                return;
            }
            lastClickTime = currentClickTime;

            // Dates range from 2018-01-01 up to the calendar set in initView; the flag array
            // enables only the first three fields, matching the day-level format.
            showTimePickerWithListener(tv, (date, v) -> {
                tv.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
            }, AppUtils2.parseDate("2018-01-01"), calendar, new SimpleDateFormat("yyyy-MM-dd"), new boolean[]{true, true, true, false, false, false});
        }
    }

    private void onHonorCheckedChanged(CompoundButton b, boolean check){
        rv_honor.setVisibility(check ? View.VISIBLE : View.GONE);
    }

    private void onObjectCheckedChanged(CompoundButton b, boolean check){
        edt_object.setVisibility(check ? View.VISIBLE : View.GONE);
    }

    private void onMoneyCheckedChanged(CompoundButton b, boolean check){
        edt_money.setVisibility(check ? View.VISIBLE : View.GONE);
    }

    private void onPlanCheckedChanged(CompoundButton b, boolean check){
        edt_plan.setVisibility(check ? View.VISIBLE : View.GONE);
    }

    private void onTimeCheckedChanged(CompoundButton b, boolean check){
        ll_time.setVisibility(check ? View.VISIBLE : View.GONE);
    }

    private void onMaterialCheckedChanged(CompoundButton b, boolean check){
        edt_material.setVisibility(check ? View.VISIBLE : View.GONE);
    }

    private void onOtherCheckedChanged(CompoundButton b, boolean check){
        // The "other" switch controls two views together, the text field and the image area.
        edt_other.setVisibility(check ? View.VISIBLE : View.GONE);
        rl_other_img.setVisibility(check ? View.VISIBLE : View.GONE);
    }

    private void onTime1Click(View v){
        showTimePicker(tv_time1);
    }

    /**
     * Final step: the presenter submits the enrollment data.
     */
    private void onNextStep3Click(View v){
        presenter.submitEnroll();
    }

    private void onTime2Click(View v){
        showTimePicker(tv_time2);
    }

    /**
     * Getter used by the presenter to style or read this widget.
     */
    @Override
    public View getLineRight() {
        return v_lineright;
    }

    @Override
    public RecyclerView getEnvironmentRecycler() {
        return rv_environment;
    }

    @Override
    public EditText getOtherEdit() {
        return edt_other;
    }

    @Override
    public RecyclerView getQualificationRecycler() {
        return rv_qualification;
    }

    @Override
    public RecyclerView getHonorRecycler() {
        return rv_honor;
    }

    @Override
    public TextView getNavigationText() {
        return tv_navigation;
    }

    @Override
    public EditText getIntroducEdit() {
        return edt_introduc;
    }

    @Override
    public Switch getObjectSwitch() {
        return sw_object;
    }

    @Override
    public EditText getTelphoneEdit() {
        return edt_telphone;
    }

    @Override
    public ImageView getStep1Image() {
        return iv_step1;
    }

    @Override
    public Switch getEnvironmentSwitch() {
        return sw_environment;
    }

    @Override
    public RelativeLayout getOtherImageLayout() {
        return rl_other_img;
    }

    @Override
    public ImageButton getOtherDelButton() {
        return ibtn_other_del;
    }

    @Override
    public View getLineLeft() {
        return v_lineleft;
    }

    @Override
    public LinearLayout getTimeLayout() {
        return ll_time;
    }

    @Override
    public Switch getMaterialSwitch() {
        return sw_material;
    }

    @Override
    public Switch getQualificationSwitch() {
        return sw_qualification;
    }

    @Override
    public LinearLayout getContent1Layout() {
        return ll_content1;
    }

    @Override
    public ImageView getCoverImage() {
        return iv_cover;
    }
}
