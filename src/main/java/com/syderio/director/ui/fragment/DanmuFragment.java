/*
 * Shows a bullet-comment list and pumps new entries onto it every 500 ms while the fragment is
 * started. refreshTask calls presenter.pumpDanmu and reposts itself; onStart begins this loop and
 * onStop removes it from the main handler. The host drives loading through setCameraId, refresh,
 * clearDanmu and setPageSelected, and each of these is ignored until the presenter exists.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.GetScreenChatLogsResponse;
import com.syderio.director.presenter.DanmuPresenter;
import com.syderio.director.view.RecyclerHolderViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

import java.util.List;

public class DanmuFragment extends BaseFragment<RecyclerHolderViews, DanmuPresenter> implements RecyclerHolderViews {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.tv_send)
    TextView tv_send;

    /**
     * Kept in a field so that removeCallbacks in onStop finds the same instance that was posted.
     */
    private Runnable refreshTask =  () -> {
        refreshDanmu();
    };

    private void onSendClick(View view) {
        presenter.showChatContentDialog();
    }

    private void refreshDanmu() {
        if(presenter != null) {
            presenter.pumpDanmu();
        }
        // Rescheduled even when no presenter exists, so the loop keeps running until onStop
        // removes it.
        scheduleRefresh();
    }

    // 每500毫秒刷新一次弹幕
    private void scheduleRefresh() {
        BaseApp.getMainHandler().postDelayed(refreshTask, 500);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        presenter.initList();
        tv_send.setOnClickListener(
                view1 -> onSendClick(view1)
        );
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    public void setCameraId(String body) {
        if(presenter != null) {
            presenter.loadChatLogs(body);
        }
    }

    /**
     * Polls for messages newer than the last load; ignored while no presenter exists.
     */
    public void refresh() {
        if(presenter != null) {
            presenter.loadMore();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart posts once and each onStop removes every pending post, so start and stop
        // cycles do not stack loops.
        scheduleRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        BaseApp.getMainHandler().removeCallbacks(refreshTask);
    }

    @Override
    protected DanmuPresenter createPresenter() {
        return new DanmuPresenter((BaseActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_danmu;
    }

    /**
     * Returns the presenter's own list rather than a copy, or null before the presenter exists.
     */
    public List<GetScreenChatLogsResponse.GetScreenChatLogsData> getChatLogs() {
        if(presenter != null) {
            return presenter.allDanmu;
        }
        return null;
    }

    /**
     * Same as getChatLogs: the presenter's chatContents list, or null with no presenter.
     */
    public List<String> getUserNames() {
        if(presenter != null) {
            return presenter.chatContents;
        }
        return null;
    }

    public void clearDanmu() {
        if(presenter != null) {
            presenter.clearDanmu();
        }
    }

    public void setPageSelected(boolean visible) {
        if(presenter != null) {
            presenter.setVisible(visible);
        }
    }
}
