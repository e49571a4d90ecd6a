/*
 * Shows the current user's album list with paging and pull-to-refresh, and hands loading and
 * paging to an AlbumListPresenter. The presenter reaches the bound views through the
 * StatsRefreshHolder getters. initViews creates the WeChat API handle, wires the refresh header to
 * the presenter and subscribes to EventBus. initListeners then starts the first load and passes
 * that handle and the activity-result launcher along, so it relies on initViews having run first.
 * Reloads come from pull-down, from EventBus messages, or from a non-empty result returned by the
 * add-fail screen.
 */
package com.syderio.director.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.AlbumListPresenter;
import com.syderio.director.view.StatsRefreshHolder;
import com.syderio.director.ui.activity.SchoolActivityAlbumAddFailItemMainActivity;
import com.syderio.director.ui.activity.SchoolVideoAlbumAddFailItemMainActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名称：  SchoolActivityMineListFragment <br>
 * 描述：  学校活动（我的）列表页面<br>
 */
public class SchoolActivityMineListFragment extends BaseFragment<StatsRefreshHolder, AlbumListPresenter> implements StatsRefreshHolder {

    /**
     * The four bound views are filled by SchoolActivityMineListFragment_ViewBinding; they are null
     * before binding and are set back to null by its unbind.
     */
    @BindView(R.id.swipe_layout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recycleView;

    @BindView(R.id.iv_icon)
    ImageView imageView;

    @BindView(R.id.tv_name)
    TextView textView;

    /**
     * Set in initViews and passed to the presenter by initListeners; it is null until initViews
     * runs.
     */
    private IWXAPI wxApi;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_school_activity_mine;
    }



    /**
     * Registered as a field initializer so registration happens during construction; the Activity
     * Result API rejects registration once the fragment is past creation. The presenter receives
     * this launcher and launches it with an Integer that picks the target screen, and the callback
     * receives the string produced by AddFailItemContract.parseResult.
     */
    ActivityResultLauncher<Integer> activityLauncher = registerForActivityResult(new
            AddFailItemContract(), new ActivityResultCallback<String>() {
        @Override
        public void onActivityResult(String s) {
            // An empty or null string means the opened screen gave nothing back, so the list is
            // refreshed only when a value was returned.
            if(!StringUtils.isEmpty(s)){
                // autoRefresh shows the header and fires onRefresh below, which reloads the first
                // page.
                swipeRefreshLayout.autoRefresh();
            }
        }
    });


    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshHeader() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getIconView() {
        return imageView;
    }

    @Override
    public TextView getNameView() {
        return textView;
    }

    @Override
    public TextView getSubtitleView() {
        // This layout has no subtitle view or map container, so both of these getters return null.
        return null;
    }

    @Override
    public AnchoredPopupWindow getMapContainer() {
        return null;
    }

    @Override
    public void initListeners() {
        // Starts the first load with fixed arguments; wxApi must already be set by initViews, and
        // activityLauncher lets the presenter open the add-fail screens.
        presenter.loadAlbums(true, 5, "", "", "", -1, 1, wxApi, activityLauncher, 1);
    }

    @Override
    public void initViews(View view) {
        // The third argument false turns off signature checking in WXAPIFactory.createWXAPI.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        // Lets the layout fire onLoadMore by itself when the list is scrolled to its end.
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Pull-down reloads page one; pull-up or automatic load-more asks the presenter for the
        // following page.
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        // The guard keeps a repeated initViews, for example after the view is recreated, from
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }



    @Override
    public void onDestroy() {
        // Pairs with the registration in initViews; the guard skips unregistering when
        // registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so presenter calls may touch views. Code 30005 reloads page one,
     * 30021 calls loadLocalAlbums, and 20054 updates one item's hidden flag only when the event's
     * count is 1; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        if (message.getMessage() == 30005) {
            presenter.reloadFirstPage();
        } else if (message.getMessage() == 30021) {
            presenter.loadLocalAlbums();
        } else if (message.getMessage() == 20054 && 1 == message.getMessageCount()) {
            // Uses the event album's IsHide value and the event position; getAlbumBean must be
            // non-null for code 20054.
            presenter.setAlbumHidden(message.getAlbumBean().IsHide, message.getMessagePosition());
        }
    }

    @Override
    protected AlbumListPresenter createPresenter() {
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        return new AlbumListPresenter((BaseActivity) getActivity());
    }

    /**
     * For callers outside the fragment: runs the same path as a pull-down, ending in
     * reloadFirstPage, so the views must be bound.
     */
    public void refreshList() {

        swipeRefreshLayout.autoRefresh();
    }

    /**
     * 跳转添加失败的相册项页面
     * */
    class AddFailItemContract extends ActivityResultContract<Integer, String> {

        /**
         * Input 0 opens the video album screen and any other value opens the activity album
         * screen. A null Integer throws on unboxing. The intent is built from getActivity(), not
         * from the context argument.
         */
        @Override
        @NonNull
        public Intent createIntent(@NonNull Context context, Integer integer) {
            if (integer == 0) {
                return new Intent(getActivity(), SchoolVideoAlbumAddFailItemMainActivity.class);
            }
            return new Intent(getActivity(), SchoolActivityAlbumAddFailItemMainActivity.class);
        }

        @Override
        public String parseResult(int i, @Nullable Intent intent) {
            // The result code i is ignored and only the "return" extra decides the result; with no
            // intent the result is an empty string, so the callback does not refresh.
            if (intent != null) {
                return intent.getStringExtra("return");
            }
            return "";
        }
    }
}
