/*
 * Shows the video assignment list screen (视频分配列表), which is reached from the toolbar subtitle of
 * VideoClassroomActivity. The activity supplies its layout and exposes a SwipeRefreshLayout, two
 * RecyclerViews and a class-name TextView through getters. VideoClassroomPresenter sets up those
 * views in initView and loads classes in initData.
 */
package com.syderio.director.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.VideoClassroomPresenter;
import com.syderio.director.view.VideoClassroomAllView;
import com.syderio.director.ui.base.BaseActivity;

/**
 * 视频分配列表
 */

public class VideoClassroomAllActivity extends BaseActivity<VideoClassroomAllView, VideoClassroomPresenter> implements VideoClassroomAllView {

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.rv_class)
    RecyclerView rv_class;

    @BindView(R.id.tv_className)
    TextView tv_className;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_classroom_all;
    }

    @Override
    protected VideoClassroomPresenter createPresenter() {
        return new VideoClassroomPresenter(this);
    }

    @Override
    public void initView() {
        // super.initView runs first so the base views exist before the presenter configures them.
        super.initView();
        setTitle("视频分配列表");
        presenter.initViews();
    }

    @Override
    public void initData() {
        super.initData();
        // Asks the presenter to load the classes once the views are ready, passing true.
        presenter.reloadClasses(true);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return srl_refresh;
    }

    @Override
    public RecyclerView getListView() {
        return rv_list;
    }

    @Override
    public RecyclerView getClassListView() {
        return rv_class;
    }

    @Override
    public TextView getTvClassName() {
        return tv_className;
    }
}
