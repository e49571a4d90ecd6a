/*
 * Fragment that shows a refreshable list for the praised-teacher presenter; setCamera switches
 * between loading that list for a given week and day and clearing it with a tip shown.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.presenter.PraisedTeacherPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.view.PraisedTeacherView;
import com.tencent.qcloud.tuicore.R;

public class VideoClassroomLikeFragment extends
        BaseFragment<PraisedTeacherView, PraisedTeacherPresenter> implements PraisedTeacherView {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_classroom_like;
    }

    @Override
    protected PraisedTeacherPresenter createPresenter() {
        return new PraisedTeacherPresenter((BaseActivity) getActivity());
    }

    /**
     * The presenter sets up its view after the base setup and reaches the widgets through
     * getRefreshLayout and getRecyclerView.
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        presenter.initView();
    }



    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return rv_list;
    }

    /**
     * Type 1 hides the tip and loads the list, so setCamera("2", "5", 1) calls loadList("2", "5");
     * any other type shows the tip and clears the list. tv_tip has no null check, so call this
     * only after views are bound.
     */
    public void setCamera(String week, String day, int type){
        if(type == 1){
            tv_tip.setVisibility(View.GONE);
        }else{
            tv_tip.setVisibility(View.VISIBLE);
        }
        // With no presenter yet, only the tip visibility changes.
        if(presenter != null) {
            if (type == 1) {
                presenter.loadList(week, day);
            } else {
                presenter.clearList();
            }

        }
    }

}
