/*
 * Shows two teacher status lists with two count labels and two tappable rows, and hands these
 * views to a TeacherStatusPresenter through the getters it implements for ImageLoaderHolder. The
 * presenter is built with the host context cast to TeacherInOutStatusMainActivity, so the fragment
 * only works inside that activity. Loading starts with loadStatus(true), and a pull-to-refresh
 * calls the presenter's refreshStatus instead. Tapping either row opens AllTeacherShowActivity,
 * and the title extra tells that screen which group is being shown.
 */
package com.syderio.director.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.TeacherStatusPresenter;
import com.syderio.director.view.ImageLoaderHolder;
import com.syderio.director.ui.activity.AllTeacherShowActivity;
import com.syderio.director.ui.activity.TeacherInOutStatusMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.RefreshRecyclerView;

public class TeacherInOutReachedFragment extends BaseFragment<ImageLoaderHolder, TeacherStatusPresenter> implements ImageLoaderHolder {
    @BindView(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.refreshRecyclerView2)
    RefreshRecyclerView refreshRecyclerView2;
    @BindView(R.id.tv_num_1)
    TextView tv_num_1;
    @BindView(R.id.tv_num_2)
    TextView tv_num_2;

    @BindView(R.id.ll_01)
    LinearLayout ll_01;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;

    @Override
    public TextView getTvNum2() {
        return tv_num_2;
    }

    @Override
    public TextView getTvNum1() {
        return tv_num_1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_reached;
    }

    @Override
    protected TeacherStatusPresenter createPresenter() {
        // The cast throws ClassCastException if this fragment is attached to any other host,
        // because the presenter needs that specific activity.
        return new TeacherStatusPresenter((TeacherInOutStatusMainActivity) getContext());
    }


    @Override
    public void initListeners() {
        presenter.loadStatus(true);
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public RefreshRecyclerView getRefreshRecyclerView2() {
        return refreshRecyclerView2;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        // A swipe goes through refreshData, which calls refreshStatus rather than loadStatus, so a
        // refresh takes a different presenter path from the first load.
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());

        ll_01.setOnClickListener(this::onNormalClick);
        ll_02.setOnClickListener(this::onLateClick);
    }

    private void refreshData() {
        presenter.refreshStatus();
    }


    /**
     * The two row handlers differ only in the title extra they put in the intent, and that extra
     * is the only value that separates the two cases in AllTeacherShowActivity's intent.
     */
    private void onNormalClick(View v) {
        //切换到正常出勤页面
        Intent intent = new Intent(getActivity(), AllTeacherShowActivity.class);
        intent.putExtra("title", "正常出勤");
        startActivity(intent);
    }

    private void onLateClick(View v) {
        //切换到迟到人员页面
        Intent intent = new Intent(getActivity(), AllTeacherShowActivity.class);
        intent.putExtra("title", "迟到人员");
        startActivity(intent);
    }

    @Override
    public void initViews(View view) {
        presenter.loadStatus(true);
    }
}
