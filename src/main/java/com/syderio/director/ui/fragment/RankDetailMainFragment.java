/*
 * Shows one ranking list in a refreshable RecyclerView, with tab index and mode taken from the
 * fragment arguments and the data loaded through RankPresenter. initListeners sets up the
 * presenter for the mode and loads tab 0 at once. Tab 1 waits until a MessageEvent arrives whose
 * code matches both its tab and its mode. After the first load, a matching event re-posts the
 * presenter's top-three and score data as MessageEventRank codes 20074 and 20079 instead of
 * requesting again. EventBus registration happens in initViews or onStart, whichever finds it
 * missing, and is removed in onDestroy.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventRank;
import com.syderio.director.presenter.RankPresenter;
import com.syderio.director.view.ImagePanelViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankDetailMainFragment extends BaseFragment<ImagePanelViews, RankPresenter> implements ImagePanelViews {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;


    /**
     * Overwritten from the "classOrTeacher" argument; if there are no arguments it stays 1,
     * tabIndex stays 0, and no request is made.
     */
    private int mode = 1; // 1:老师 2:班级
    private int tabIndex;

    /**
     * Set to true before requestRank is called. A later matching event then posts the presenter's
     * current data rather than issuing a second request.
     */
    private boolean dataLoaded = false;




    @Override
    public ImageView getIconImage() {
        return this.iv_no_msg;
    }

    @Override
    public TextView getTitleText() {
        return tv_no;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipe_refresh;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_detail;
    }

    @Override
    public void initViews(View view) {
        // A zero change duration makes item updates redraw without a cross-fade; requireNonNull
        // throws if the list has no item animator.
        RecyclerView.ItemAnimator itemAnimator = recycleView.getItemAnimator();
        Objects.requireNonNull(itemAnimator).setChangeDuration(0);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipe_refresh.setColorSchemeColors(Color.RED);

        // The guard is needed because onStart registers too, and EventBus throws when one
        // subscriber is registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected RankPresenter createPresenter() {
        // The host activity must be a BaseActivity, or this cast throws a ClassCastException.
        return new RankPresenter((BaseActivity) getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){

        // The four branches pair codes with tab and mode: 20070 with tab 0, mode 1; 20071 with tab
        // 1, mode 1; 20072 with tab 0, mode 2; 20073 with tab 1, mode 2. For example, on tab 1 in
        // mode 2 the first 20073 calls requestRank(true, 1, 2), and the next one posts 20074 and
        // 20079. Any other combination is ignored.
        if (event.getMessage() == 20072 && tabIndex == 0 && mode == 2 ){
            if (dataLoaded){
                //更新界面
                EventBus.getDefault().post(new MessageEventRank(20074, presenter.getTopThreeItems()));
                EventBus.getDefault().post(new MessageEventRank(20079, presenter.getScoreData()));
            }else{
                dataLoaded = true;
                presenter.requestRank(true,0, 2);
            }
        }else if (event.getMessage() == 20073 && tabIndex == 1 && mode == 2 ){
            if (dataLoaded){
                //更新界面
                EventBus.getDefault().post(new MessageEventRank(20074, presenter.getTopThreeItems()));
                EventBus.getDefault().post(new MessageEventRank(20079, presenter.getScoreData()));
            }else{
                dataLoaded = true;
                presenter.requestRank(true,1, 2);
            }
        }else if (event.getMessage() == 20070 && tabIndex == 0 && mode == 1){
            if (dataLoaded){
                EventBus.getDefault().post(new MessageEventRank(20074, presenter.getTopThreeItems()));
                EventBus.getDefault().post(new MessageEventRank(20079, presenter.getScoreData()));
            }else{
                dataLoaded = true;
                presenter.requestRank(true,0, 1);
            }
        }else if (event.getMessage() == 20071 && tabIndex == 1 && mode == 1){
            if (dataLoaded){
                EventBus.getDefault().post(new MessageEventRank(20074, presenter.getTopThreeItems()));
                EventBus.getDefault().post(new MessageEventRank(20079, presenter.getScoreData()));
            }else{
                dataLoaded = true;
                presenter.requestRank(true,1, 1);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initListeners() {
        if (getArguments() != null) {
            tabIndex = getArguments().getInt("intent_int_index");
            mode = getArguments().getInt("classOrTeacher");
            presenter.initRankView(mode);
            // Tab 0 is marked loaded here, so its first matching event re-posts data instead of
            // requesting it again.
            if (tabIndex == 0){
                dataLoaded = true;
                presenter.requestRank(true,0, mode);
            }
            // Any mode other than 1, not just 2, gets the class wording for the empty state.
            if (mode == 1){
                tv_no.setText("暂无教师完成任务哦~");
            }else{
                tv_no.setText("暂无班级完成任务哦~");
            }
        }
    }
}
