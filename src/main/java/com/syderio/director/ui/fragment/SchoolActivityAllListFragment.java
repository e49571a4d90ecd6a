/*
 * Shows a paged, pull-to-refresh album list in a RecyclerView and hands its views to
 * AlbumListPresenter through the StatsRefreshHolder getters. initViews sets up the list and the
 * refresh and load-more callbacks, creates the IWXAPI handle and registers for EventBus events.
 * initListeners starts the first load, passing that handle and a result launcher to the presenter.
 * EventBus messages and results from the fail-item screens lead back to the presenter, either
 * directly or through autoRefresh() on the refresh layout.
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

public class SchoolActivityAllListFragment extends BaseFragment<StatsRefreshHolder, AlbumListPresenter> implements StatsRefreshHolder {

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.img_showMap)
    ImageView imageView;

    @BindView(R.id.tv_count)
    TextView textView;

    private IWXAPI wxApi;

    /**
     * Turns an Integer into the Intent for one of two fail-item screens and reads the screen's
     * answer back as a String.
     */
    class FailItemResultContract extends ActivityResultContract<Integer, String> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            // Only 0 picks the video screen; any other value, such as 1, opens the activity-album
            // screen. input must not be null, because it is unboxed for this comparison.
            if (input == 0) {
                return new Intent(getActivity(), SchoolVideoAlbumAddFailItemMainActivity.class);
            } else {
                return new Intent(getActivity(), SchoolActivityAlbumAddFailItemMainActivity.class);
            }
        }

        @Override
        public String parseResult(int i, @Nullable Intent intent) {
            // With no Intent the result is the empty string. An Intent without the "return" extra
            // yields null instead.
            if (intent != null) {
                return intent.getStringExtra("return");
            }
            return "";
        }
    }

    /**
     * Created in a field initializer, so registration happens before the fragment is created, as
     * registerForActivityResult requires. The launcher is passed to the presenter in
     * initListeners.
     */
    ActivityResultLauncher<Integer> resultLauncher = registerForActivityResult(new FailItemResultContract(), new ActivityResultCallback<String>() {
        @Override
        public void onActivityResult(String result) {
            // Null or empty results are ignored. Only a non-empty "return" extra calls autoRefresh() on the
            // refresh layout.
            if (!StringUtils.isEmpty(result)) {
                swipeRefreshLayout.autoRefresh();
            }
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_list;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getRefreshHeader() {
        return swipeRefreshLayout;
    }

    /**
     * This layout has no subtitle view, so the getter returns null and callers through
     * StatsRefreshHolder must accept that.
     */
    @Override
    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return imageView;
    }

    @Override
    public TextView getNameView() {
        return textView;
    }

    /**
     * The map container is also null for this list.
     */
    @Override
    public AnchoredPopupWindow getMapContainer() {
        return null;
    }

    @Override
    protected AlbumListPresenter createPresenter() {
        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException.
        return new AlbumListPresenter((BaseActivity) getActivity());
    }

    @Override
    public void initListeners() {
        // Starts the first load, with the arguments passed by position. wxApi is still null if
        // initViews has not run yet.
        presenter.loadAlbums(true, -1, "", "", "", -1, 1, wxApi, resultLauncher, 0);
    }

    @Override
    public void initViews(View view) {
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);

        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment keeps no page counter. A pull-down forwards to reloadFirstPage, and
        // reaching the end forwards to loadNextPage.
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

        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //订阅
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops delivery to this fragment after it is destroyed and drops the bus's
        // reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//解除订阅
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. Code 30005 reloads page one and 30021 calls loadLocalAlbums.
     * Code 20054 forwards the album's IsHide flag and the event position only when the message
     * count is 0, and needs a non-null album bean. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 30005) {
            presenter.reloadFirstPage();
        } else if (event.getMessage() == 30021) {
            presenter.loadLocalAlbums();
        } else if (event.getMessage() == 20054 && event.getMessageCount() == 0) {
            presenter.setAlbumHidden(event.getAlbumBean().IsHide, event.getMessagePosition());
        }
    }

    public void finishRefresh() {
        // This starts a refresh rather than ending one. autoRefresh() shows the header and fires
        // onRefresh, so the presenter reloads page one. SchoolActivityFragment calls this through
        // FragmentCache after an upload result.
        swipeRefreshLayout.autoRefresh();
    }

}
