/*
 * Lists online users for a camera, backed by OnlineUserPresenter, with a class-headcount row that
 * opens VideoClassroomParentCountActivity. initViews runs the base setup, lets the presenter
 * prepare the list, and wires the headcount row. The host passes a camera key in through
 * setCameraId, and the presenter then loads the users for that key.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.OnlineUserPresenter;
import com.syderio.director.view.IOnLineView;
import com.syderio.director.ui.activity.VideoClassroomParentCountActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

public class OnLineFragment extends BaseFragment<IOnLineView, OnlineUserPresenter> implements IOnLineView {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.ll_count)    // 班级人数
    LinearLayout ll_count;

    @Override
    protected int getLayoutId() {
        return R.layout.fragm_on_line;
    }

    @Override
    protected OnlineUserPresenter createPresenter() {
        // The host activity is cast to BaseActivity, so any other host throws ClassCastException.
        return new OnlineUserPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Runs after super.initViews, so the presenter sets up views that are already bound.
        presenter.initView();
        ll_count.setOnClickListener(view1 -> openClassroomCount(view1));
    }

    /**
     * These getters give the presenter the refresh layout and the list through IOnLineView.
     */
    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return this.srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.rv_list;
    }

    public void setCameraId(String key) {
        // A key that arrives before the presenter exists is dropped, not stored for later.
        if (presenter != null) {
            presenter.loadOnlineUsers(key);
        }
    }

    /**
     * 打开班级人数统计
     *
     * @param v 点击View
     */
    private void openClassroomCount(View v) {
        openActivity(VideoClassroomParentCountActivity.class);
    }

}
