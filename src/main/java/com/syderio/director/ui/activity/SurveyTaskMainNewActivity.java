/*
 * Shows a tabbed task screen that can be filtered by class. On start it fetches the school's
 * classes using the schoolId stored in SPUtils. On success it puts an "all classes" entry with an
 * empty key at the front and trims each name. It then builds a picker and a ViewPager of tabs over
 * the same list. The chosen class id lives in classId and its label in className; picking another
 * class updates both and posts an EventBus event rather than rebuilding the tabs. Tab switches
 * also post events, and the floating button opens AddChildTaskMainActivity, whose successful
 * return jumps to the second tab.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.adapter.SurveyTaskPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideScrollBar;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;

import rx.Subscription;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 *
 * 亲子任务
 * */

public class SurveyTaskMainNewActivity extends BaseActivity {
    @BindView(R.id.tab_indicator)
    ScrollIndicatorView tab_indicator;
    @BindView(R.id.tab_viewPager)
    ViewPager tab_viewPager;
    @BindView(R.id.ll_student_pop)
    LinearLayout ll_student_pop;
    @BindView(R.id.image_head)
    ImageView imageHead;
    @BindView(R.id.class_name)
    TextView className;

    @BindView(R.id.fab)
    DragFloatActionButton floatActionButton;

    private IndicatorViewPager indicatorViewPager;

    /**
     * Stays null until a successful class load, so everything that uses it checks for null first.
     */
    private SinglePicker<GetTeachClassesResponse.TeachClassesData> classPicker;

    /**
     * The server's list after the "all classes" entry is prepended and the names are trimmed; the
     * picker, the tabs and the add-task screen all share this one list.
     */
    private List<GetTeachClassesResponse.TeachClassesData> classes;

    /**
     * Holds the Key of the selected class, which is "" when "all classes" is selected.
     */
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_task_main_new;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setTitle("亲子任务");
        ll_student_pop.setVisibility(View.VISIBLE);
        imageHead.setVisibility(View.GONE);
        className.setVisibility(View.VISIBLE);
        ll_student_pop.setOnClickListener(this::onClassPopupClick);
        this.loadClasses();
    }

    /**
     * 加载班级
     */
    public void loadClasses() {
        String schoolId = SPUtils.getInstance().getString("schoolId");
        // The request runs on the io scheduler and its callbacks run on the main thread, so both
        // handlers can touch views directly.
        Subscription subscription = DirectorApi.getInstance().getClasses(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClassesLoaded, this::onLoadError);
        // Dismissing the loading dialog unsubscribes, so a cancelled load never reaches
        // onClassesLoaded or onLoadError.
        showDialogWithDismiss(UiUtils.getString(R.string.account_information_is_being_loaded), (dialog) -> {
            subscription.unsubscribe();
        });

    }

    public void showClassPicker() {
        // Before the classes arrive the picker is null, and a tap on the class area does nothing.
        if (classPicker != null) {
            classPicker.show();
        }
    }

    @Override
    public void afterInitData() {
        floatActionButton.setOnClickListener(this::onFloatButtonClick);
    }

    public void onLoadError(Throwable error) {
        dismissProgress();
        showProgress(UiUtils.getString(R.string.system_error));
    }

    /**
     * Code 200 builds the picker and tabs, 10010 and 10011 are treated as an expired login, and
     * any other code shows the server message prefixed with its code.
     */
    private void onClassesLoaded(GetTeachClassesResponse response) {
        dismissProgress();
        int code = response.code;
        if (code == 200) {
            // The "all classes" entry is inserted into this list in place, so response.data must
            // be non-null and allow add.
            this.classes = response.data;

            GetTeachClassesResponse.TeachClassesData qbbjData = new GetTeachClassesResponse.TeachClassesData();
            qbbjData.Name = "全部班级";
            // An empty Key stands for no class filter and passes unchanged through
            // updateSelectedClass and into the tab adapter.
            qbbjData.Key = "";

            this.classes.add(0, qbbjData);

            setupClassPicker();
            //默认选中第一个班级
            updateSelectedClass(this.classes.get(0).Key, this.classes.get(0).Name);
            // The classId passed here is the value updateSelectedClass just stored, which is
            // always "" because the "all classes" entry sits at index 0.
            setupTabs(classId, this.classes);

        } else if (code == 10011 || code == 10010) {
            // Confirming the dialog calls logout, which clears the stored user data and returns to
            // the login screen.
            showSimpleDialog(UiUtils.getString(R.string.account_expired),
                    "确定",
                    true, this::logout);
        } else {
            String msg = response.msg;
            if (msg == null) {
                msg = UiUtils.getString(R.string.system_error);
            }
            showProgress(FaceErrorMessages.prefixErrorMessage(code, msg));
        }
    }

    private void setupClassPicker() {
        // Dismissing the old picker first means a second load never leaves a stale picker on
        // screen.
        if (classPicker != null) {
            classPicker.dismiss();
        }

        if (classes == null || classes.size() == 0) {
            //没有班级
            return;
        }

        // Keeps only the text after the first underscore, for example "A_Class 1" becomes "Class
        // 1". A name with no underscore gives indexOf -1, so substring(0) leaves it unchanged.
        for (GetTeachClassesResponse.TeachClassesData data : classes) {
            try {
                int indexSchool = data.Name.indexOf("_");
                data.Name = data.Name.substring(indexSchool + 1, data.Name.length());
            } catch (Exception e) {

            }
        }

        // The picker wraps the same list, so picker positions match the list indices, with
        // position 0 being "all classes".
        this.classPicker = new SinglePicker<>(this, this.classes);
        this.classPicker.setTextColor(Color.parseColor("#FFFF6F61"));
        this.classPicker.setOnItemPickListener(this::onClassPicked);

    }

    private void setupTabs(String classId, List<GetTeachClassesResponse.TeachClassesData> classes) {
        // The selected tab text is black at size 15 and unselected tabs are grey at size 13.
        tab_indicator.setOnTransitionListener(new TextStyleBuilder().setColor(Color.BLACK, 0xFFaaaaaa).setSize(15, 13));
        SlideScrollBar slideScrollBar = new SlideScrollBar(this, tab_indicator, R.drawable.bg_tab_indicator, UiUtils.dp2px(6), ScrollBar.ScrollBarGravity.CENTENT);
        tab_indicator.setScrollBar(slideScrollBar);

        // Keeps pages within two of the current one alive, so moving between nearby tabs does not
        // recreate their fragments.
        tab_viewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(tab_indicator, tab_viewPager);

        indicatorViewPager.setAdapter(new SurveyTaskPagerAdapter(getSupportFragmentManager(), this, classId, classes));
        // Each of the first three tab indices posts its own MessageEvent code, and any other index
        // posts nothing.
        indicatorViewPager.setOnIndicatorPageChangeListener((preItem, currentItem) -> {
            if (currentItem == 0) {
                EventBus.getDefault().post(new MessageEvent(20099));
            } else if (currentItem == 1) {
                EventBus.getDefault().post(new MessageEvent(20098));
            } else if (currentItem == 2){
                EventBus.getDefault().post(new MessageEvent(20102));
           }
        });
    }

    //登出
    private void logout(View view) {
        dismissProgress();
        // User data is cleared before the login screen opens, and finish removes this screen so
        // Back cannot return to it.
        BaseApp.clearUserData();

        openActivity(LoginActivityTeacher.class);

        finish();
    }

    private void onFloatButtonClick(View view) {
        openAddChildTask();
    }

    private void onClassPopupClick(View view) {
        showClassPicker();
    }

    private void openAddChildTask() {
        Intent intent = new Intent(this, AddChildTaskMainActivity.class);
        Bundle bundle = new Bundle();
        // The cast works because classes is passed as a Serializable list. It includes the "all
        // classes" entry and the trimmed names, and it is null if no load has succeeded yet.
        bundle.putSerializable("classes", (Serializable) classes);
        intent.putExtras(bundle);
        // Request code 1000 is the value onActivityResult checks before switching tabs.
        startActivityForResult(intent, 1000);
    }

    private void onClassPicked(int position, GetTeachClassesResponse.TeachClassesData data) {
        String classId = data.Key;
        // Null Key and Name become "" for the stored state and the label, but the posted event
        // still carries the raw data.Key, which may be null.
        if (classId == null) {
            classId = "";
        }
        String className = data.Name;
        if (className == null) {
            className = "";
        }
        updateSelectedClass(classId, className);
        EventBus.getDefault().post(new MessageEvent(20100, data.Key));
    }

    private void updateSelectedClass(String classId, String className) {
        this.classId = classId;
        this.className.setText(className);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // indicatorViewPager is null until setupTabs has run, so a result that arrives before
            // the classes have loaded is ignored.
            if (requestCode == 1000 && indicatorViewPager != null) {
                tab_viewPager.setCurrentItem(1);
                indicatorViewPager.setCurrentItem(1, true);
            }
        }
    }
}
