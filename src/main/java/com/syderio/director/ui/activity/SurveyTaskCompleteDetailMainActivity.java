/*
 * Shows a survey task's completion detail as two swipeable tabs, one holding a finished-list
 * fragment and one an unfinished-list fragment, each with a count badge, plus a remind button that
 * calls the remind endpoint for this task. initView reads the task extras from the Intent, builds
 * the pager, caches the tab views and badges, and enables the remind button only when no reminder
 * was sent in the last 30 minutes. A click goes through requestRemind, which runs the request on
 * an IO thread and shows a cancellable loading dialog. The reply is handled on the main thread in
 * onRemindResponse or onRemindError. afterInitData keeps the tab colours in step with the selected
 * page, and setFirstTabCount and setSecondTabCount update the badges.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.client.android.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageSurveyTaskRemindEvent;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.SurveyTaskFinishedFragment;
import com.syderio.director.ui.fragment.SurveyTaskUnFinishedFragment;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SurveyTaskCompleteDetailMainActivity extends BaseActivity {
    /**
     * Kept as a field so the loading dialog's dismiss callback can unsubscribe the remind request
     * that is still in flight.
     */
    public Subscription subscription;
    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_remind)
    TextView tv_remind;
    private String taskId;
    /**
     * Tab views taken from smartTabLayout in initView; the badge and colour code reads their
     * tv_count and text_title children.
     */
    View firstTab;
    View secondTab;
    int firstTabCount;
    int secondTabCount;
    /**
     * Position passed in through the Intent, sent back unchanged in MessageSurveyTaskRemindEvent
     * after a successful reminder.
     */
    int position;
    TextView firstTabBadge;
    TextView secondTabBadge;

    /**
     * Time of the previous reminder in "yyyy-MM-dd HH:mm:ss" form, or null when the Intent has
     * none; it decides whether the remind button starts clickable.
     */
    private String lastRemindTime;

    private boolean questions;
    int taskState;

    /**
     * Stores the count and updates the first tab's badge: 5 shows " (5)", 150 shows " (99+)", and
     * 0 or a negative count hides it with INVISIBLE, so the tab keeps its width. firstTabBadge is
     * assigned in initView, so this must only run after it.
     */
    public void setFirstTabCount(int firstTabCount) {
        this.firstTabCount = firstTabCount;
        if (firstTabCount > 0) {
            firstTabBadge.setVisibility(View.VISIBLE);
            firstTabBadge.setText(" (" + (firstTabCount > 99 ? "99+)" : firstTabCount + ")"));
        } else {
            firstTabBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rules as setFirstTabCount for the second tab: counts above 99 show as "99+", and counts
     * of 0 or below hide the badge.
     */
    public void setSecondTabCount(int secondTabCount) {
        this.secondTabCount = secondTabCount;
        if (secondTabCount > 0) {
            secondTabBadge.setVisibility(View.VISIBLE);
            secondTabBadge.setText(" (" + (secondTabCount > 99 ? "99+)" : secondTabCount + ")"));
        } else {
            secondTabBadge.setVisibility(View.INVISIBLE);
        }
    }

    public String getSurveyTaskId() {
        return taskId;
    }

    // True while less than 30 minutes have passed since the last reminder
    @SuppressLint("WrongConstant")
    private boolean isWithinRemindCooldown(String lastRemindTime) {
        // Adds 30 minutes to the parsed time and compares the result with now. With a reminder at
        // 10:00:00 the deadline is 10:30:00, so at 10:29:59 this returns true, and from 10:30:00
        // on it returns false because after() is strict.
        Calendar cal = Calendar.getInstance();
        Date date = TimeUtils.string2Date(lastRemindTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        cal.setTime(date);
        cal.add(Calendar.MINUTE, 30);
        Calendar currentCal = Calendar.getInstance();
        if (cal.after(currentCal)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isQuestions() {
        return questions;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_survey_task_complete_detail_main;
    }

    /**
     * Returns null because this screen uses no presenter and calls DirectorApi itself.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The subscription is assigned before the dialog is shown, so cancelRemindRequest, run when
     * the dialog is dismissed, finds it set. The reply is observed on the main thread because the
     * handlers touch tv_remind and show dialogs.
     */
    public void requestRemind(String taskId) {
        subscription = DirectorApi.getInstance().remindTask(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRemindResponse, this::onRemindError);
        showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelRemindRequest);
    }

    /**
     * Unsubscribing stops delivery of the remind reply, so a dismissed dialog leaves no result
     * handler pending.
     */
    private void cancelRemindRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    @Override
    public void initView() {
        super.setTitle(getString(2131886681));

        FragmentPagerItems pages = new FragmentPagerItems(this);

        // taskId and questions are read here, and after this point getSurveyTaskId() and isQuestions()
        // return them.
        taskId = getIntent().getStringExtra("taskId");
        // When extras are absent the defaults apply: taskState 0, questions false, position 0, and
        // null for taskId and lastRemindTime.
        taskState = getIntent().getIntExtra("taskState", 0);
        lastRemindTime = getIntent().getStringExtra("lastRemindTime");
        questions = getIntent().getBooleanExtra("questions", false);
        position = getIntent().getIntExtra("position", 0);
        // Page order fixes the tab indices used below and in afterInitData: index 0 is the
        // finished fragment and index 1 the unfinished one.
        pages.add(FragmentPagerItem.of(getString(2131886920), SurveyTaskFinishedFragment.class));
        pages.add(FragmentPagerItem.of(getString(2131887875), SurveyTaskUnFinishedFragment.class));

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);

        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        // The tab views exist only after setViewPager has built them from the adapter, so these
        // lookups must follow it.
        firstTab = smartTabLayout.getTabAt(0);
        secondTab = smartTabLayout.getTabAt(1);
        // Badge views are kept in fields for the count setters. The lines after colour the first
        // tab dark and the second light grey because page 0 is shown first, the same pairing
        // onPageSelected uses.
        firstTabBadge = (TextView) firstTab.findViewById(R.id.tv_count);
        secondTabBadge = (TextView) secondTab.findViewById(R.id.tv_count);
        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) firstTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) secondTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF999999"));
        // A null lastRemindTime means there was no earlier reminder, so the button is made
        // clickable. Inside the cooldown the button only gets the other background and no click
        // listener, so taps do nothing for as long as this screen stays open.
        if (lastRemindTime != null && isWithinRemindCooldown(lastRemindTime)) {
            tv_remind.setBackgroundResource(2131232152);
        } else {
            tv_remind.setOnClickListener(this::onRemindClick);
            tv_remind.setBackgroundResource(2131232153);
        }
    }

    private void onRemindClick(View view) {
        requestRemind(taskId);
    }

    /**
     * dismissProgress runs first so the loading dialog closes whatever the outcome. Code 200 shows
     * a toast saying a reminder can be sent again after 30 minutes, disables the button, gives it
     * the same background as the cooldown branch, and posts the position. Codes 10010 and 10011
     * show a dialog whose confirm logs the user out. Any other code shows the server message, or a
     * fallback string when msg is null, prefixed with the code by FaceErrorMessages.
     */
    private void onRemindResponse(CustomResponse response) {
        int rsp = response.code;
        dismissProgress();
        switch (rsp) {
            case 200:
                showSuccessToast("提醒成功！\n30分钟后可再次提醒");
                tv_remind.setEnabled(false);
                tv_remind.setBackgroundResource(2131232152);
                EventBus.getDefault().post(new MessageSurveyTaskRemindEvent("remind", position));
                break;
            case 10011:
            case 10010:
                showSimpleDialog(UiUtils.getString(2131887175), "确定", true, this::onLogoutConfirmed);
                break;
            default:
                showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg));
                break;
        }
    }

    /**
     * Any error from the remind call ends here: the error is logged, the loading dialog is closed,
     * and a generic message is shown.
     */
    public void onRemindError(Throwable error) {
        LogUtils.e(error.getLocalizedMessage());
        dismissProgress();
        showProgress(UiUtils.getString(2131887667));
    }

    @Override
    public void afterInitData() {
        // Only positions 0 and 1 exist, so the switch has no default; the selected tab's title and
        // count turn dark and the other tab's turn light grey.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                                       final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                switch (position) {
                    case 0:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) firstTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) secondTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF999999"));
                        break;
                    case 1:
                        ((TextView) firstTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) firstTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) secondTab.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) secondTab.findViewById(R.id.tv_count)).setTextColor(Color.parseColor("#FF333333"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }

    /**
     * Clears stored user data before opening the login screen, then finishes so that Back does not
     * return here.
     */
    private void onLogoutConfirmed(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }
}
