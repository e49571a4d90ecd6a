/*
 * Shows one tab of rank history in a refreshable list, with RankHistoryPresenter building and
 * loading pages. initListeners reads the tab index, passes it to setupRankList and loads tab 0
 * straight away. Tabs 0 to 3 otherwise load when their MessageEvent code arrives, at most once
 * each, guarded by the requested flag. The fragment subscribes to EventBus in initViews,
 * re-subscribes in onStart only if not registered, and unsubscribes in onDestroy.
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
import com.syderio.director.presenter.RankHistoryPresenter;
import com.syderio.director.view.ImageListPanelViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankHistoryMainFragment extends BaseFragment<ImageListPanelViews, RankHistoryPresenter> implements ImageListPanelViews {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;
    @BindView(R.id.tv_no)
    TextView tv_no;


    /**
     * Read from the "intent_int_index" argument; only the values 0 to 3 are matched by
     * onMessageEvent.
     */
    private int tabIndex;

    /**
     * Stops repeated events from loading the first page again once one event-driven load has
     * started.
     */
    private boolean requested = false;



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
        return R.layout.fragment_teacher_rank_history;
    }

    @Override
    public void initViews(View view) {
        RecyclerView.ItemAnimator itemAnimator = recycleView.getItemAnimator();
        Objects.requireNonNull(itemAnimator).setChangeDuration(0);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipe_refresh.setColorSchemeColors(Color.RED);

        EventBus.getDefault().register(this);
    }

    @Override
    protected RankHistoryPresenter createPresenter() {
        return new RankHistoryPresenter((BaseActivity) getActivity());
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


        // Codes map to tabs as 20075 to tab 0, 20076 to tab 1, 20077 to tab 2 and 20078 to tab 3;
        // a code whose tab differs from tabIndex is ignored.
        if (event.getMessage() == 20077 && tabIndex == 2){
            //更新界面
            if (!requested){
                requested = true;
                presenter.loadRankPage(true);
            }
        }else if (event.getMessage() == 20078 && tabIndex == 3){
            //更新界面
            if (!requested){
                requested = true;
                presenter.loadRankPage(true);
            }
        }else if (event.getMessage() == 20075 && tabIndex == 0){
            //更新界面
            if (!requested){
                requested = true;
                presenter.loadRankPage(true);
            }
        }else if (event.getMessage() == 20076 && tabIndex == 1){
            //更新界面
            if (!requested){
                requested = true;
                presenter.loadRankPage(true);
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

            presenter.setupRankList(tabIndex);
            // Tab 0 loads here without setting requested, so its first 20075 event still calls
            // loadRankPage once more.
            if (tabIndex == 0){
                presenter.loadRankPage(true);
            }
        }
    }
}
