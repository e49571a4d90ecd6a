/*
 * Shows a class's survey results: the abnormal and normal counts plus two tabs listing students
 * who did and did not submit. initData reads classId and className from the intent and calls
 * requestSurvey. afterInitData links pull-to-refresh to the same request without the dialog.
 * handleSurveyResponse stores both student lists in fields, then builds the tab pager. The tab
 * fragments are created without arguments, and the lists are exposed through public getters.
 * onDestroy cancels a request that is still running.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.ClassSurveyBean;
import com.syderio.director.model.response.GetClassSurveyDetailResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.ClassDetailConditionFragmentOne;
import com.syderio.director.ui.fragment.ClassDetailConditionFragmentTwo;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.tencent.qcloud.tuicore.R;

import rx.Subscription;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 班级调查提交情况
 */
public class ClassConditionDetailActivity extends BaseActivity {


    /**
     * The view fields are assigned by ClassConditionDetailActivity_ViewBinding, so they must not
     * be private.
     */
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.num_abnormal)
    TextView num_abnormal;
    @BindView(R.id.num_normal)
    TextView num_normal;
    @BindView(R.id.t_title)
    TextView t_title;

    private String classId;
    Subscription subscription;

    /**
     * Both start empty and are replaced, not refilled, by the setters on each successful reply, so
     * a reference taken earlier keeps the old list.
     */
    private ArrayList<ClassSurveyBean.SurveyStudent> submitStudents = new ArrayList<>();
    private ArrayList<ClassSurveyBean.SurveyStudent> notSubmitStudents = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail_condition;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    private void onRefresh() {
        requestSurvey(false);
    }

    @Override
    public void initData() {
        classId = getIntent().getStringExtra("classId");
        String className = getIntent().getStringExtra("className");
        // A null class name leaves the title blank.
        t_title.setText(className == null ? "" : className);
        requestSurvey(true);
    }

    @Override
    public void initView() {
        StatusBarUtils.setColor(this, UiUtils.getColor(R.color.white), 0);
        ll_back.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void requestSurvey(boolean showDialog) {
        // A null or empty classId is sent as an empty string rather than null.
        String classes = "";
        if (!StringUtils.isEmpty(classId)) {
            classes = classId;
        }
        subscription = DirectorApi.getInstance().getSurveyClassDetail(classes)
                //RxJava：Subscribe事件在自定线程上，而Subscribe的回调事件在主线程上执行
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respone -> handleSurveyResponse(respone), e -> handleSurveyError(e));
        if (showDialog) {
            // The dialog opens after subscription is assigned, so cancelRequest can unsubscribe
            // it.
            showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelRequest(dialog));
        }
    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void handleSurveyError(Throwable e) {
        showError(e);
    }

    /**
     * Closes the dialog and stops the spinner before checking the code. On 200 with data, a null
     * list becomes an empty one, so its tab reads (0). For example, 18 submitted and 4 not
     * submitted give tab titles ending in (18) and (4). Each success builds a new pager adapter
     * that replaces the previous one. A 200 with null data changes nothing on screen.
     */
    private void handleSurveyResponse(GetClassSurveyDetailResponse response) {
        int code = response.code;
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        if (code == 200) {
            ClassSurveyBean result = response.data;
            if (result != null) {
                num_abnormal.setText(String.valueOf(result.AbnormalCount));
                num_normal.setText(String.valueOf(result.NormalCount));
                // Both lists must be stored before the pages are built, because the tab titles
                // read their sizes.
                setNotSubmitStudents(result.NotSubmitStudents == null ? new ArrayList<>() : result.NotSubmitStudents);
                setSubmitStudents(result.SubmitStudents == null ? new ArrayList<>() : result.SubmitStudents);
                FragmentPagerItems pages = new FragmentPagerItems(this);
                pages.add(FragmentPagerItem.of(getString(2131887041) + "(" + submitStudents.size() + ")", ClassDetailConditionFragmentOne.class));
                pages.add(FragmentPagerItem.of(getString(2131887387) + "(" + notSubmitStudents.size() + ")", ClassDetailConditionFragmentTwo.class));
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
                viewPager.setAdapter(adapter);
                smartTabLayout.setViewPager(viewPager);
            }
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(2131887175), "确定", true, v -> onLoginExpired(v));
        } else {
            // Other codes pass the code and the message, or a fallback string when msg is null, to
            // FaceErrorMessages and show the result through showProgress.
            int errorCode = response.code;
            String msg = response.msg;
            showProgress(FaceErrorMessages.prefixErrorMessage(errorCode, msg == null ? UiUtils.getString(2131887667) : msg));
        }
    }

    /**
     * Clears stored user data, opens the teacher login screen and finishes this activity.
     */
    private void onLoginExpired(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Returns the live field, which holds the list stored by the last successful reply.
     */
    public ArrayList<ClassSurveyBean.SurveyStudent> getNotSubmitStudents() {
        return notSubmitStudents;
    }

    public void setNotSubmitStudents(ArrayList<ClassSurveyBean.SurveyStudent> notSubmitStudents) {
        this.notSubmitStudents = notSubmitStudents;
    }

    public ArrayList<ClassSurveyBean.SurveyStudent> getSubmitStudents() {
        return submitStudents;
    }

    public void setSubmitStudents(ArrayList<ClassSurveyBean.SurveyStudent> submitStudents) {
        this.submitStudents = submitStudents;
    }

    /**
     * Logs the error text, closes the dialog, stops the spinner and shows a fixed message through
     * showProgress.
     */
    public void showError(Throwable e) {
        LogUtils.e(e.getLocalizedMessage());
        dismissProgress();
        swipeRefreshLayout.setRefreshing(false);
        showProgress(UiUtils.getString(2131887667));
    }

    /**
     * Cancels a request that is still running, so its callbacks do not reach views after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
