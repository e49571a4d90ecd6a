/*
 * Shows album photos in a five-column grid for choosing a replacement picture, with
 * pull-to-refresh and no paging. initViews copies three arguments into fields and wires the grid
 * and refresh gestures. initListeners then passes those fields to the presenter for the first
 * load, so it depends on initViews having run first. The fragment is its own IconRowHolder5 view
 * and hands the presenter its bound list, refresh layout and empty-state icon and text.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.presenter.AlbumMadePicturePresenter;
import com.syderio.director.view.IconRowHolder5;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.utils.DensityUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Objects;

public class AlbumReplacePictureSelectorFragment extends BaseFragment<IconRowHolder5, AlbumMadePicturePresenter>
        implements IconRowHolder5 {
    @BindView(2131363747)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recycleView;
    @BindView(R.id.iv_no_msg)
    ImageView imageView;
    @BindView(R.id.tv_no)
    TextView textView;

    /**
     * Each is an empty string when its key is absent from the arguments, and stays null when the
     * fragment has no arguments bundle at all.
     */
    private String originPath, originPid, albumId;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_replace_picture_selector_layout;
    }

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
    public TextView getTitleView() {
        return textView;
    }

    @Override
    public void initListeners() {
        // First page load, flagged true, using the values filled in by initViews.
        presenter.loadAlbumPhotoPage(true, originPath, originPid, albumId);
    }

    @Override
    public void initViews(View view) {
        if (getArguments() != null) {
            originPath = getArguments().getString("originPath", "");
            originPid = getArguments().getString("originPid", "");
            albumId = getArguments().getString("albumId", "");
        }

        // The decoration and the layout manager both use 5 columns, so change them together. The
        // 10 dp gap is converted to pixels for the screen density. requireNonNull throws if the
        // fragment has no activity.
        recycleView.addItemDecoration(new GridSpacingItemDecoration(5, DensityUtil.dip2px(Objects.requireNonNull(getActivity()), 10), false));
        recycleView.setLayoutManager(new GridLayoutManager(getContext(),5));
        // Load-more is switched off, which leaves pull-to-refresh as the only gesture. A refresh
        // asks the presenter to reload the page.
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.reloadAlbumPhotoPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    /**
     * 创建Presenter
     *
     * @return P
     */
    @Override
    protected AlbumMadePicturePresenter createPresenter() {
        // The cast throws ClassCastException unless the host activity is a BaseActivity.
        return new AlbumMadePicturePresenter((BaseActivity) getActivity());
    }
}
