/*
 * Shows a pull-to-refresh list of reply records. The activity implements IconTitleHolder and hands
 * itself to ReplyRecordPresenter, so the presenter reaches the list, refresh layout, icon, title
 * and divider through the getters here. initData asks the presenter for a load with true, and each
 * swipe-to-refresh asks again with false; what that flag changes is decided inside loadReplies.
 * Load-more paging is switched off, so a swipe is the only way to reload.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.presenter.ReplyRecordPresenter;
import com.syderio.director.view.IconTitleHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Being its own IconTitleHolder lets createPresenter pass this to the presenter as the view it
 * drives.
 */
public class ReplyRecordActivity extends BaseActivity<IconTitleHolder, ReplyRecordPresenter>
        implements IconTitleHolder {

    /**
     * These fields are filled by ReplyRecordActivity_ViewBinding and set back to null when it
     * unbinds, so the getters return null after unbinding.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.iv_icon)
    AppCompatImageView imageView;
    @BindView(R.id.tv_title)
    TextView textView;
    @BindView(R.id.view_line)
    View view_line;

    @Override
    protected ReplyRecordPresenter createPresenter() {
        return new ReplyRecordPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_record;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public AppCompatImageView getIconImage() {
        return imageView;
    }

    @Override
    public TextView getTitleView() {
        return textView;
    }

    @Override
    public View getDividerView() {
        return view_line;
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // Each pull-down gesture calls onRefreshRequested, which starts a non-initial load.
        swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
    }

    private void onRefreshRequested() {
        // Passing false separates a user refresh from the first load in initData, which passes
        // true.
        presenter.loadReplies(false);
    }

    @Override
    public void initData() {
        presenter.loadReplies(true);
    }

    @Override
    public void initView() {
        // The title comes from a string resource given as a raw numeric id rather than an R
        // constant.
        setTitle(getResources().getString(2131887635));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Without this the list would also page on scroll; only the swipe reloads it.
        recyclerView.setLoadMoreEnable(false);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume and tags the crash reporter with a fixed scene number each
        // time the screen comes back.
        CrashReport.setUserSceneTag(this, 160624);
    }
}
