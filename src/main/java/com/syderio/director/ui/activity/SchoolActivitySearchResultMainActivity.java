/*
 * Shows school activity search results in a vertical list with pull-to-refresh and auto load-more,
 * both handled by the presenter. The toolbar button opens SchoolActivitySearchMainActivity through
 * searchLauncher. An OK result with data is unpacked into filter values and passed to
 * presenter.loadAlbums as a fresh load. When the activity is started with the "showSearch" extra
 * set, the search screen opens at once.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.AlbumListPresenter;
import com.syderio.director.view.StatsRefreshHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SchoolActivitySearchResultMainActivity extends BaseActivity<StatsRefreshHolder, AlbumListPresenter> implements StatsRefreshHolder {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    /**
     * Copied from the "showSearch" extra in initView and read only there.
     */
    private boolean showSearchOnStart;
    private ActivityResultLauncher<Intent> searchLauncher;

    private ActivityResultLauncher<Intent> createSearchLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onSearchResult);
    }

    /**
     * Reads the extras written by SchoolActivitySearchMainActivity.submitSearch. The defaults of 0
     * apply only when a key is absent, so a -1 sent for "type" or "isHide" reaches the presenter
     * as -1, not as 0.
     */
    private void onSearchResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        int search_type = result.getData().getIntExtra("type", 0);
        String classId = result.getData().getStringExtra("classId");
        String content = result.getData().getStringExtra("content");
        String date = result.getData().getStringExtra("date");
        int isHide = result.getData().getIntExtra("isHide", 0);
        int sortType = result.getData().getIntExtra("timeType", 0);
        presenter.loadAlbums(true, search_type, classId, content, date, isHide, sortType, wxApi, null, -1);
    }

    private void openSearch(View view) {
        searchLauncher.launch(new Intent(this, SchoolActivitySearchMainActivity.class));
    }

    @Override
    protected AlbumListPresenter createPresenter() {
        return new AlbumListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_classtic;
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
     * Created in initView and passed to the presenter on each search load from onSearchResult.
     */
    private IWXAPI wxApi;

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
        return textView;
    }

    @Override
    public void initView() {
        setTitle("搜索");
        setMoreButtonStyle(R.drawable.ssfdjsj, 24, 24);
        mIbToolbarMore.setVisibility(View.VISIBLE);
        mIbToolbarMore.setOnClickListener(this::openSearch);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Refresh reloads the first page and load-more fetches the next one; both go straight to
        // the presenter, not through onSearchResult.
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
        // searchLauncher must exist before the auto-open below launches it.
        this.searchLauncher = this.createSearchLauncher();
        this.showSearchOnStart = getIntent().getBooleanExtra("showSearch", false);
        if (showSearchOnStart) {
            // Removing the extra means a later pass through initView with the same Intent does not
            // open the search screen again.
            getIntent().removeExtra("showSearch");
            searchLauncher.launch(new Intent(this, SchoolActivitySearchMainActivity.class));
        }
    }

    @Override
    public AnchoredPopupWindow getMapContainer() {
        return null;
    }

}
