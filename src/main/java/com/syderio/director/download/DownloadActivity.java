/*
 * Shows the download list screen. It builds a DownloadAdapter that toggles an empty-state layout,
 * loads only the tasks still downloading, enables swipe-to-reveal rows and listens for all
 * OkDownload tasks ending. onDestroy undoes both registrations: it removes the all-task-end
 * listener and the per-task progress listeners that the adapter added while binding rows.
 */
package com.syderio.director.download;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.widget.SwipeItemLayout;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

public class DownloadActivity extends BaseActivity implements XExecutor.OnAllTaskEndListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private DownloadAdapter adapter;
    private OkDownload downloadManager;
    @BindView(R.id.ll_no_task)
    LinearLayout ll_no_task;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_recycleview_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setTitle("下载列表");

        downloadManager = OkDownload.getInstance();
        adapter = new DownloadAdapter(this, ll_no_task);
        // Type 2 selects the unfinished, still-downloading tasks, following the adapter's type
        // codes.
        adapter.loadTasks(2);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        SwipeItemLayout.OnSwipeItemTouchListener itemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(this);
        recycleView.addOnItemTouchListener(itemTouchListener);
        recycleView.setAdapter(adapter);
        downloadManager.addOnAllTaskEndListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listeners here stops OkDownload callbacks from reaching this screen and its
        // row holders after the screen is destroyed.
        downloadManager.removeOnAllTaskEndListener(this);
        adapter.unregisterListeners();
    }

    @Override
    public void onAllTaskEnd() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding every row refreshes statuses that changed while the screen was hidden and
        // registers each visible row's progress listener again.
        adapter.notifyDataSetChanged();
    }
}
