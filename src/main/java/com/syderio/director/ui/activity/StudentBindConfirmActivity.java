package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.BindStudentPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.ArticleListViews;
import com.syderio.director.widget.RefreshRecyclerView;

/**
 * Parents' requests to bind a student, in pages, each to confirm or refuse. While a request is
 * still waiting the tip bar shows and the presenter asks through the handler (message 1) for one
 * more load of the first page.
 */
public class StudentBindConfirmActivity extends BaseActivity<ArticleListViews, BindStudentPresenter> implements ArticleListViews {
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.recycler_view)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) {
            presenter.reloadFirstPage();
        }
        return true;
    });

    @Override
    protected BindStudentPresenter createPresenter() {
        return new BindStudentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_student_confirm_recycleview_main;
    }

    @Override
    public void initView() {
        setTitle("绑定确认");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.reloadFirstPage());
        recyclerView.setOnLoadMoreListener(() -> presenter.loadNextPage());
    }

    @Override
    public void initData() {
        presenter.requestStudentList(true);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return rl_tip;
    }

    @Override
    public RefreshRecyclerView getRecyclerPanel() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getCoverImage() {
        return iv_empty;
    }

    @Override
    public TextView getTitleText() {
        return tv_empty;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }
}
