package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.NoticeRecordPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.NoticeRecordView;
import com.syderio.director.widget.RefreshRecyclerView;

/**
 * The notices this user sent, in pages of 20, with a keyword search from the toolbar's more
 * button. An empty first page shows the empty picture and text instead of the list.
 */
public class NoticeRecordActivity extends BaseActivity<NoticeRecordView, NoticeRecordPresenter> implements NoticeRecordView {
    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_record_main;
    }

    @Override
    protected NoticeRecordPresenter createPresenter() {
        return new NoticeRecordPresenter(this);
    }

    @Override
    public void initView() {
        setTitle("通知记录");
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The search popup's button sends its text to the presenter.
        setMoreButtonSearchPopup(true, v -> presenter.searchNotices(getSearchText()));
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refreshNotices());
        recycleView.setOnLoadMoreListener(() -> presenter.loadNextPage());
        recycleView.setFooterResource(R.layout.layout_recycler_view_footer);
    }

    @Override
    public void initData() {
        presenter.loadNotices(true);
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }
}
