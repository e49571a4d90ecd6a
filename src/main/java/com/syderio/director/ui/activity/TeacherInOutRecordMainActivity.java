/*
 * Lists teacher sign-in and sign-out records page by page with a filter popup, handing each action
 * to GateRecordPresenter. initView sets up the list, a pull-to-refresh that reloads the first
 * page, a load-more callback that fetches the next page, and an app bar button that opens the
 * filter. A pick in that popup calls presenter.search. As a GateRecordView, the activity gives the
 * presenter the list, the refresh layout, a divider view and an image and text pair through its
 * getters.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.presenter.GateRecordPresenter;
import com.syderio.director.view.GateRecordView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.RefreshRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.R;

public class TeacherInOutRecordMainActivity extends BaseActivity<GateRecordView, GateRecordPresenter> implements GateRecordView {
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recycle_view)
  RefreshRecyclerView recycleView;
  @BindView(R.id.imageView)
  AppCompatImageView imageView;
  @BindView(R.id.textView)
  TextView textView;
  @BindView(R.id.view_line)
  View view_line;
  @Override
  protected GateRecordPresenter createPresenter() {
    return new GateRecordPresenter(this);
  }

  @Override
  public RefreshRecyclerView getRecycleView() {
    return recycleView;
  }

  @Override
  public SwipeRefreshLayout getSwipeRefreshLayout() {
    return swipeRefreshLayout;
  }


  @Override
  public void initData() {
    // The first load goes through requestRecords(true); later loads go through reloadFirstPage and
    // loadNextPage.
    presenter.requestRecords(true);
  }

  @Override
  public void initView() {
    setTitle(getResources().getString(R.string.sign_in_and_out_records));
    setMoreButtonBackground(R.drawable.filter_normal);
    // The more button's background is set to the filter icon first, then the button is enabled
    // with onMenuClick as its handler.
    setMoreButton(true, this::onMenuClick);
    recycleView.setLayoutManager(new LinearLayoutManager(this));
    swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
    swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    recycleView.setOnLoadMoreListener(this::onLoadMore);
    // The footer uses the view_loadmore_footer layout and works with the load-more listener set
    // just above.
    recycleView.setFooterResource(R.layout.view_loadmore_footer);
  }


  @Override
  public View getViewLine() {
    return view_line;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_teacher_in_out_record;
  }
  private void onMenuClick(View view) {
    // The popup is anchored to the inherited mAppBar, and its item click is routed to
    // onAppBarItemClick, which runs search.
    presenter.showFilterPopup(mAppBar,  this::onAppBarItemClick);
  }
  private void onAppBarItemClick(View view) {
    presenter.search();
  }
  private void onRefresh() {
    presenter.reloadFirstPage();
  }

  private void onLoadMore() {
    presenter.loadNextPage();
  }
  @Override
  public AppCompatImageView getImageView() {
    return imageView;
  }

  @Override
  public TextView getTextView() {
    return textView;
  }
}
