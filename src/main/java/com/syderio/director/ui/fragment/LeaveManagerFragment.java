/*
 * Shows a leave-approval list whose loading, filtering and searching are done by
 * LeaveApprovalPresenter. The fragment hands its refresh layout, list and no-data view to the
 * presenter through the GridPanelViews getters. Arguments set type, status and the record filter.
 * setKeyword, applyRecordFilter and updateStatusFilter forward to the presenter, and EventBus
 * message 30024 reloads the list.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.LeaveApprovalPresenter;
import com.syderio.director.view.GridPanelViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 请假管理
 */
public class LeaveManagerFragment extends BaseFragment<GridPanelViews, LeaveApprovalPresenter> implements GridPanelViews {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    /**
     * type and status stay at their sentinels -1 and -2 when arguments are missing, so initViews
     * then does nothing beyond the base setup.
     */
    private int type=-1;
    private int status=-2;
    /**
     * Whenever arguments exist this is overwritten with a default of -1, so 0 is kept only when
     * there are no arguments.
     */
    private int recordType = 0;

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    @Override
    public LinearLayout getListLayout() {
        return ll_nodata;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leave_manager;
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        if (getArguments()!=null){
            type=getArguments().getInt("type",-1);
            status=getArguments().getInt("status",-2);
            recordType = getArguments().getInt("recordType",-1);
        }
        // Presenter setup and EventBus registration happen only when both type and status were
        // supplied; the isRegistered check prevents a double registration.
        if (type!=-1&&status!=-2){
            presenter.init(type,status);
            presenter.setFilterId(recordType, false);
            // The flag is true only for status 3; status 1, for example, refreshes with false.
            presenter.refresh(status == 3);
            if (!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }
    }

    public void setKeyword(String name){
        if (presenter != null){
            presenter.search(name);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown, so events no longer reach this fragment once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage()==30024){
            updateStatusFilter();
        }
    }

    @Override
    protected LeaveApprovalPresenter createPresenter() {
        return new LeaveApprovalPresenter((BaseActivity) getActivity());
    }

    public void updateStatusFilter() {
        if (presenter != null) {
            presenter.refresh(status == 3);
        }
    }

    /**
     * 筛选记录
     * @param recordType
     */
    public void applyRecordFilter(int recordType, boolean duration) {
        if (presenter != null) {
            presenter.setFilterId(recordType, duration);
        }
    }
}
