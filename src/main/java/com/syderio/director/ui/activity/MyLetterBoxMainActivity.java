/*
 * Shows a pull-to-refresh list driven by ClassListPresenter, which reaches the list and refresh
 * views through getRecycleView and getSwipeRefreshLayout. initData calls initClassList with true
 * and onResume calls it with false. A swipe calls reloadClassList.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.presenter.ClassListPresenter;
import com.syderio.director.view.ClassListView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;
import com.vanwei.app.avlibrary.R;

public class MyLetterBoxMainActivity extends BaseActivity<ClassListView, ClassListPresenter> implements ClassListView {
    /**
     * Registered as the swipe listener in afterInitData; each pull asks the presenter to reload.
     */
    private void refreshData() {
        presenter.reloadClassList();
    }

    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_letter_box_main;
    }

    @Override
    protected ClassListPresenter createPresenter() {
        return new ClassListPresenter(this);
    }

    @Override
    public RefreshRecyclerView getRecycleView() {
        return this.recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return this.swipeRefreshLayout;
    }

    @Override
    public void afterInitData() {
        this.swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        this.swipeRefreshLayout.setOnRefreshListener(MyLetterBoxMainActivity.this::refreshData);
    }

    @Override
    public void initData() {
        presenter.initClassList(true);
    }

    @Override
    public void initView() {
        this.setTitle("家校信箱");
    }

    /**
     * Runs each time the screen comes to the foreground, including after returning from another
     * screen, and requests the list again with false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.initClassList(false);

    }
}
