/*
 * Lists appointment records with pull-to-refresh and load-more, both passed to its own presenter.
 * It exposes its list, refresh layout and no-data layout as an AppointmentRecordUnSureView. The
 * first load starts in initListeners, and the gestures are wired in initData. The host must be an
 * AppointmentApproveMainActivity for createPresenter's cast.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.ui.activity.AppointmentApproveMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.presenter.AppointmentRecordPresenter2;
import com.syderio.director.view.AppointmentRecordUnSureView;
import com.syderio.director.widget.RefreshRecyclerView;

public class AppointmentRecordUnSureFragment extends BaseFragment<AppointmentRecordUnSureView, AppointmentRecordPresenter2>
        implements AppointmentRecordUnSureView {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_appointment_record_layout;
    }

    @Override
    public RefreshRecyclerView getRecyclerView() {
        return refreshRecyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void initListeners() {
        // Starts the first load, flagged true. Later loads come only from the gestures wired in
        // initData.
        presenter.loadRecords(true);
    }

    @Override
    public void initData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::refreshList);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Reaching the end of the list asks the presenter for the next page, and the footer layout
        // is shown while that runs.
        refreshRecyclerView.setOnLoadMoreListener(this::loadMoreList);
        refreshRecyclerView.setFooterResource(R.layout.layout_refresh_footer);
    }

    @Override
    public LinearLayout getNoDataView() {
        return ll_no_data;
    }

    @Override
    protected AppointmentRecordPresenter2 createPresenter() {
        // Throws ClassCastException if the context is not an AppointmentApproveMainActivity.
        return new AppointmentRecordPresenter2((AppointmentApproveMainActivity) getContext());
    }

    /**
     * Pull-down reloads the records from the presenter's start.
     */
    private void refreshList() {
        presenter.refreshRecords();
    }

    private void loadMoreList() {
        presenter.loadNextPage();
    }
}
