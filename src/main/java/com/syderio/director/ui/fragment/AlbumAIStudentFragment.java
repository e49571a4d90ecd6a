/*
 * Fragment that shows a four-column grid for the classId taken from its arguments, with
 * StudentAlbumPresenter doing the loading. It exposes its bound views through the IconRowHolder2
 * getters. It wires pull-to-refresh to refreshPage and load-more to loadNextPage, and starts the
 * first fetch at the end of initViews.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.StudentAlbumPresenter;
import com.syderio.director.view.IconRowHolder2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class AlbumAIStudentFragment extends BaseFragment<IconRowHolder2, StudentAlbumPresenter> implements IconRowHolder2{
    private String classId;

    /**
     * These fields are assigned by AlbumAIStudentFragment_ViewBinding and cleared on unbind.
     */
    @BindView(R.id.imageview)
    ImageView imageView;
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
    public void initViews(View view) {
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
        }
        // The spacing decoration below also assumes 4 columns, so changing one count means
        // changing the other.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getContext(), 4, 1, false);
        recycleView.setLayoutManager(layoutManager);

        recycleView.addItemDecoration(new GridSpacingItemNotBothDecoration(4, UiUtils.dp2px(5), true, true));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        // classId is passed as both the second and third arguments, and it is null if the fragment
        // has no arguments.
        presenter.fetchAlbum(true, classId, classId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_ai_student;
    }

    @Override
    protected StudentAlbumPresenter createPresenter() {
        // The host activity must be a BaseActivity, or the cast throws.
        return new StudentAlbumPresenter((BaseActivity) getActivity());
    }
}
