/*
 * Lists teachers in a two-column grid with pull-to-refresh, paged loading and an add button, and
 * leaves the data work to PersonManagePresenter, which reaches the views through the
 * FloatingButtonViews getters. initData starts the first load. A swipe calls presenter.refresh,
 * and reaching the footer calls loadNextPage. Adding opens PersonAddActivity under request 1 and
 * refreshes on success. A successful result under request 2 that carries a Person and a position
 * updates that single entry through the presenter. A scroll listener enables the refresh gesture
 * only at the top and shows in tvNow how far the list has been scrolled.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.Person;
import com.syderio.director.presenter.PersonManagePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.FloatingButtonViews;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.SwipeItemLayout;

/**
 * 教师管理界面
 */
public class PersonManagerActivity extends BaseActivity<FloatingButtonViews, PersonManagePresenter> implements FloatingButtonViews {
    /**
     * Custom list that reports load-more requests and shows the footer set in afterInitData.
     */
    @BindView(R.id.base_recyclerView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.base_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.base_iv_hint)
    ImageView imageView;
    @BindView(R.id.base_tv_hint)
    TextView textView;
    @BindView(R.id.btn_floating_layout)
    DragFloatActionButton floatingActionButton;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_now)
    TextView tvNow;

    @Override
    public DragFloatActionButton getFloatingButton() {
        return floatingActionButton;
    }

    @Override
    public RefreshRecyclerView getRecyclerPanel() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getIconImage() {
        return imageView;
    }

    @Override
    public TextView getTitleText() {
        return textView;
    }

    /**
     * Appending "" turns the int into text; the scroll listener also overwrites tvNow as the list
     * moves.
     */
    public void setNowCount(int count) {
        tvNow.setText(count + "");
    }

    public void setTotalCount(int count) {
        tvTotal.setText(count + "");
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        recycleView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recycleView.setOnLoadMoreListener(this::onLoadMore);
        recycleView.setFooterResource(R.layout.layout_footer_load_more);
        // One listener serves both the empty-state image and the floating button, so either of
        // them opens the add screen.
        View.OnClickListener onAddListener = this::onAddClick;
        imageView.setOnClickListener(onAddListener);
        floatingActionButton.setOnClickListener(onAddListener);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so the two-column grid set in
                // initView passes this check.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Refresh is allowed only while item 0 is fully visible; when no item is fully
                    // visible the position is RecyclerView.NO_POSITION (-1), which also disables
                    // it.
                    swipeRefreshLayout.setEnabled(firstCompletelyVisibleItemPosition == 0 ? true : false);
                    // Example: if items 0 to 5 are fully visible, tvNow shows 6; if none is fully
                    // visible, -1 + 1 shows 0.
                    tvNow.setText((lastCompletelyVisibleItemPosition + 1) + "");
                }

            }
        });
    }

    @Override
    protected PersonManagePresenter createPresenter() {
        return new PersonManagePresenter(this);
    }

    @Override
    public void initData() {
        presenter.loadPersons(true);
    }

    private void onRefresh() {
        presenter.refresh();
    }

    private void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.person_manager));
        setMoreButtonBackground(R.mipmap.fragment_schedule_addpic);
        // The more button opens the presenter's filter anchored on the base app bar, and picking a
        // menu item runs a search.
        setMoreButton(true, this::onMoreClick);
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    private void onMoreClick(View v) {
        presenter.showFilter(mAppBar, this::onMenuItemClick);
    }

    private void onAddClick(View view) {
        // Request code 1 matches the refresh branch in onActivityResult.
        startActivityForResult(new Intent(this, PersonAddActivity.class), 1);
    }

    private void onMenuItemClick(View view) {
        presenter.search();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            presenter.refresh();
        } else if (resultCode == RESULT_OK && requestCode == 2 && data != null && data.getExtras() != null) {
            Person person = (Person)data.getExtras().getSerializable("person");
            int position = (int) data.getExtras().get("position");
            presenter.updatePerson(person,position);
        }
    }

    @Override
    protected int getLayoutId() {
        // The shared list layout supplies the base_ ids bound to this screen's fields.
        return R.layout.layout_recyclerview;
    }
}
