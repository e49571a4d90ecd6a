/*
 * Shows an attendance approval list with swipe refresh and a no-data layout. It exposes its views
 * to the presenter as RecyclerPanelViews. The list kind comes from the integer "type" argument.
 * initViews hands that type to the presenter and then triggers the first refresh, so no load
 * happens without a valid type.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.presenter.AttendanceApprovalPresenter;
import com.syderio.director.view.RecyclerPanelViews;

public class AttendanceApprovalFragment extends BaseFragment<RecyclerPanelViews, AttendanceApprovalPresenter>
        implements RecyclerPanelViews {
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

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

    /**
     * 初始化View
     *
     * @param view 布局View
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);

        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle. -1 marks a missing type.
        int type = getArguments().getInt("type", -1);
        if (type == -1) {
            // Without a type the fragment shows a short error toast and skips initList and
            // refresh, so the list stays empty.
            ToastUtils.showShort("参数错误请重试");
            return;
        }

        // initList receives the type before refresh(true) starts the first fetch.
        presenter.initList(type);
        presenter.refresh(true);
    }

    /**
     * 创建Presenter
     *
     * @return P Extends Presenter
     */
    @Override
    protected AttendanceApprovalPresenter createPresenter() {
        return new AttendanceApprovalPresenter((BaseActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_approve_layout;
    }
}
