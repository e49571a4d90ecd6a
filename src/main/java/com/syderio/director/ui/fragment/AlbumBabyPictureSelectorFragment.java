/*
 * Fragment that shows a five-column photo grid for one student and album, loaded through
 * AlbumPhotoSelectPresenter. initViews reads originPath, studentId and albumId from the arguments
 * and sets up the grid and refresh callbacks. initListeners starts the first load with those
 * values, so they reach loadPhotos only if initViews has already run.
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
import com.syderio.director.model.bean.AlbumMadePersonalPhoto;
import com.syderio.director.presenter.AlbumPhotoSelectPresenter;
import com.syderio.director.view.IconRowHolder3;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.utils.DensityUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Objects;

public class AlbumBabyPictureSelectorFragment extends BaseFragment<IconRowHolder3, AlbumPhotoSelectPresenter> implements IconRowHolder3 {
    @BindView(R.id.imageview)
    ImageView imageView;

    private String originPath;

    private String studentId;

    private String albumId;
    @BindView(R.id.recycleview)
    RecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;
    @BindView(R.id.textview)
    TextView textView;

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
        presenter.loadPhotos(true, originPath, studentId, albumId);
    }

    @Override
    public void initViews(View view) {
        if (getArguments() != null) {
            // Missing keys default to an empty string, but with no arguments bundle at all, the
            // three fields stay null.
            originPath = getArguments().getString("originPath", "");
            studentId = getArguments().getString("studentId", "");
            albumId = getArguments().getString("albumId", "");

        }
        // requireNonNull throws if the fragment is not attached to an activity; 10 dp converted to
        // pixels becomes the grid spacing.
        int i = DensityUtil.dip2px(Objects.requireNonNull(getActivity()), 10.0F);
        // The decoration and the layout manager both use 5 columns and must be kept in step.
        recycleView.addItemDecoration(new GridSpacingItemDecoration(5, i, false));
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 5));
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
    }

    public void refreshData() {
        // Forwards to the presenter's clearSelection without a null check.
        presenter.clearSelection();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_made_baby_photo_main;
    }

    @Override
    protected AlbumPhotoSelectPresenter createPresenter() {
        // The cast throws if the host is not a BaseActivity.
        return new AlbumPhotoSelectPresenter((BaseActivity) getActivity());
    }

    public ArrayList<AlbumMadePersonalPhoto> getSelectedPhotos() {
        // Returns null rather than an empty list when the presenter is not yet created, so callers
        // must check for null.
        if (presenter != null) {
            return presenter.getSelectedPhotos();
        }
        return null;
    }
}
