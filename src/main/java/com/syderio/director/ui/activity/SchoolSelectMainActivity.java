package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.SchoolSelectPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.SchoolSelectView;
import com.syderio.director.widget.RefreshRecyclerView;

/**
 * The schools this user works at, the current one ("SchoolId", "SchoolName") marked. The confirm
 * button returns the picked school's "SchoolId" and "SchoolName" with RESULT_OK.
 */
public class SchoolSelectMainActivity extends BaseActivity<SchoolSelectView, SchoolSelectPresenter> implements SchoolSelectView {
    @BindView(R.id.recycler_view)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @Override
    protected SchoolSelectPresenter createPresenter() {
        return new SchoolSelectPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_school_main;
    }

    @Override
    public void initView() {
        setTitle("切换学校");
        presenter.setSchoolId(getIntent().getStringExtra("SchoolId"));
        presenter.setSchoolName(getIntent().getStringExtra("SchoolName"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.loadSchools(false, SPUtils.getInstance().getString("userId")));
    }

    @Override
    public void initData() {
        presenter.initConfirmButton();
        presenter.loadSchools(true, SPUtils.getInstance().getString("userId"));
    }

    @Override
    public TextView getTextView() {
        return tv_empty;
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getImageView() {
        return iv_empty;
    }

    @Override
    public TextView getConfirmView() {
        return tv_confirm;
    }
}
