/*
 * Fragment holding a refreshable camera list driven by a second video classroom presenter. It
 * starts the live fetch during listener setup, routes clicks on the open-time label to a week-time
 * fetch, and passes camera selection and navigation requests straight through to the presenter.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.LiveCamera;
import com.syderio.director.presenter.VideoClassroomPresenter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.view.RefreshListViews;

public class VideoClassroomListFragment extends BaseFragment<RefreshListViews, VideoClassroomPresenter2>
        implements RefreshListViews {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Bound by a literal resource id rather than an R field; the binding class uses the same
     * number, so both must change together.
     */
    @BindView(2131364716)
    TextView tv_openTime;

    private void onOpenTimeClick(View view) {
        presenter.fetchWeekTime();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_classroom_list;
    }

    @Override
    protected VideoClassroomPresenter2 createPresenter() {
        return new VideoClassroomPresenter2((BaseActivity) getActivity());
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        presenter.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Clicks reach presenter.fetchWeekTime through onOpenTimeClick, which ignores its view
        // argument.
        tv_openTime.setOnClickListener(this::onOpenTimeClick);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Starts the presenter's live fetch, with the flag set to true, as part of listener setup.
        presenter.fetchLive(true);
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
     * This getter and the camera getters below call the presenter with no null check, so they need
     * the presenter to exist first.
     */
    public int getCurrentPosition(){
        return presenter.getSelectedPos();
    }
    public LiveCamera getLastCamera(){
        return presenter.getPrevCamera();
    }
    public LiveCamera getNextCamera(){
        return presenter.getNextCamera();
    }
    public void selectCamera(String cameraIndexCode){
        presenter.setCameraId(cameraIndexCode);

    }
    /**
     * Unlike the methods above, this one skips the update when no presenter exists instead of
     * failing.
     */
    public void updateCamera(String cameraIndexCode, int count){
        if(presenter != null) {
            presenter.setLocalPath(cameraIndexCode, count);
        }
    }


}
