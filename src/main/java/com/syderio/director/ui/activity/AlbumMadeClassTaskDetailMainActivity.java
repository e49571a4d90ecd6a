/*
 * Shows the student list for one album-making task of a class, with paging and refresh. The task,
 * class, template and two time ranges arrive as intent extras. initView keeps taskId, classId, the
 * out-of-time flag and the second range for the presenter's first request, and the getters hand
 * the list, refresh layout and empty-state views to the presenter. An EventBus subscription, held
 * from initView until onDestroy, lets another screen push a per-student update.
 */
package com.syderio.director.ui.activity;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.AlbumMadeClassTaskDetailPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.AlbumMadeClassTaskDetailView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 专辑制作任务详情
 */
public class AlbumMadeClassTaskDetailMainActivity extends BaseActivity<AlbumMadeClassTaskDetailView, AlbumMadeClassTaskDetailPresenter> implements AlbumMadeClassTaskDetailView {

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.tv_mode)
    TextView tv_mode;

    @BindView(R.id.tv_date_1)
    TextView tv_date_1;

    @BindView(R.id.tv_date_2)
    TextView tv_date_2;

    @BindView(R.id.tv_no)
    TextView tv_no;

    @BindView(R.id.iv_no_msg)
    AppCompatImageView iv_no_msg;

    /**
     * These are filled from the intent in initView, reused by the request in initData, and not
     * updated afterwards.
     */
    private String classId, taskId, timeRange;
    private boolean isOutTime = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_album_made_class_task_detail;
    }

    @Override
    protected AlbumMadeClassTaskDetailPresenter createPresenter() {
        return new AlbumMadeClassTaskDetailPresenter(this);
    }

    @Override
    public void initView() {
        taskId = getIntent().getStringExtra("taskId");
        String name = getIntent().getStringExtra("className"); //班级名
        classId = getIntent().getStringExtra("classId");
        String modeName = getIntent().getStringExtra("modeName"); //模板
        isOutTime = getIntent().getBooleanExtra("isOutTime", false);
        String startTime = getIntent().getStringExtra("startTime"); //开始时间
        String endTime = getIntent().getStringExtra("endTime"); //结束时间
        String startTime2 = getIntent().getStringExtra("startTime2"); //开始时间
        String endTime2 = getIntent().getStringExtra("endTime2"); //结束时间
        // The second range is what the presenter receives as timeRange: startTime2 "9" and
        // endTime2 "17" give "9-17". A missing extra is concatenated as the text null.
        timeRange = startTime2 + "-" + endTime2;
        setTitle(name);
        tv_mode.setText(modeName);
        tv_date_1.setText(startTime + "-" + endTime);
        tv_date_2.setText(startTime2 + "-" + endTime2);
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initData() {
        // The refresh and load-more callbacks below pass no arguments, so this call is where the
        // task, range, class and out-of-time flag reach the presenter.
        presenter.requestStudents(true, taskId, timeRange, classId, isOutTime);
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        // The list cannot show items without a layout manager; a vertical LinearLayoutManager puts
        // one row per line.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity and
        // drops EventBus's reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only messages with code 20152 are handled, and their position and count go to the
        // presenter to update the student at that position. All other codes are ignored.
        if (messageEvent.getMessage() == 20152) {
            presenter.updateStudentState(messageEvent.getMessagePosition(), messageEvent.getMessageCount());
        }
    }

    @Override
    public RefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public TextView getNoTextView() {
        return tv_no;
    }

    @Override
    public AppCompatImageView getNoMsgView() {
        return iv_no_msg;
    }
}
