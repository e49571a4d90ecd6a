/*
 * Shows a class's attendance statistics for one day, with an AttendanceStatisticsPresenter doing
 * the loading and the activity handing it bound views through the TabListViews getters. The getter
 * names do not follow the field names: getTitleText returns tvTotal, and getFooterText returns the
 * date view. Previous-day, next-day and date-picker taps are ignored while the presenter reports
 * isLoading. An EventBus message with code 20068, which AttendanceForStudentActivity posts when
 * its data changed, triggers a reload. It also makes this activity post code 20067 when it is
 * destroyed.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.AttendanceStatisticsPresenter;
import com.syderio.director.view.TabListViews;
import com.syderio.director.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceForClasssActivity extends BaseActivity<TabListViews, AttendanceStatisticsPresenter> implements TabListViews {
    @BindView(2131363328)
    LinearLayout yesterday;
    @BindView(2131363310)
    LinearLayout tomorrow;
    @BindView(2131364830)
    TextView date;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(2131364920)
    TextView tvTotal;
    @BindView(R.id.tv_not_arrive)
    TextView tvNotArrive;
    @BindView(2131364434)
    TextView tvArrive;
    @BindView(2131364726)
    TextView tvOutSchool;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    /**
     * Set by the first 20068 message and never reset, so a single change is enough to post 20067
     * on destroy.
     */
    private boolean shouldNotifyOnDestroy = false;

    @Override
    public TextView getTitleText() {
        return tvTotal;
    }


    @Override
    public TextView getSubtitleText() {
        return tvLeave;
    }

    @Override
    public TextView getCaptionText() {
        return tvNotArrive;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_for_classs;
    }

    @Override
    protected AttendanceStatisticsPresenter createPresenter() {
        return new AttendanceStatisticsPresenter(this);
    }

    @Override
    public TextView getStatusText() {
        return tvOutSchool;
    }

    @Override
    public TextView getSummaryText() {
        return tvArrive;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Taps are dropped while isLoading is true, so no day change can start while a load is
     * running.
     */
    private void onYesterdayClick(View view) {
        if (presenter.isLoading) {
            return;
        }
        presenter.previousDay();
    }

    private void onTomorrowClick(View view) {
        if (presenter.isLoading) {
            return;
        }
        presenter.nextDay();
    }

    private void onDateClick(View view) {
        if (presenter.isLoading) {
            return;
        }
        presenter.showDatePicker();
    }

    @Override
    public void initData() {
        super.initData();
        // restoreState runs before reload, so the first load is issued after the intent's "data"
        // extra has been passed in.
        presenter.restoreState(getIntent().getSerializableExtra("data"));
        presenter.reload();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("学生出勤情况");
        presenter.initView();
        // Same guard as the approval screen, because EventBus rejects registering one subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public TextView getFooterText() {
        return date;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The event is posted after unregistering, so only other subscribers can receive it.
        if (shouldNotifyOnDestroy)
            EventBus.getDefault().post(new MessageEvent(20067));
    }

    @Override
    public void afterInitData() {
        super.afterInitData();
        // Each lambda forwards to a private handler that checks isLoading before calling the
        // presenter.
        yesterday.setOnClickListener(view -> onYesterdayClick(view));
        tomorrow.setOnClickListener(view -> onTomorrowClick(view));
        date.setOnClickListener(view -> onDateClick(view));
    }


    // a student screen reported changes: reload and pass the change on when leaving
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Other codes are ignored, and a null presenter skips both the flag and the reload.
        if (presenter != null && event.getMessage() == 20068) {
            shouldNotifyOnDestroy = true;
            presenter.reload();
        }
    }

}
