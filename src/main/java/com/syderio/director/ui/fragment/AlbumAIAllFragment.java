/*
 * Fragment that shows a vertical list for one class, reading classId and className from its
 * arguments and handing list work to StudentPhotoPresenter2. It exposes its bound list, refresh
 * layout, icon and title views through the IconRowHolder getters. Pull-to-refresh calls reload and
 * load-more calls loadNextPage. The public methods forward selection, delete, download and
 * transfer requests to the presenter.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.StudentFileBean;
import com.syderio.director.presenter.StudentPhotoPresenter2;
import com.syderio.director.view.IconRowHolder;
import com.syderio.director.ui.activity.AlbumAIClassMainActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class AlbumAIAllFragment extends BaseFragment<IconRowHolder, StudentPhotoPresenter2> implements IconRowHolder{
    private String classId;

    private String className;
    /**
     * These fields are assigned by AlbumAIAllFragment_ViewBinding and are null after unbind.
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
        // Without arguments, classId and className stay null and are passed to loadDates as null.
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
            className = getArguments().getString("className");
        }
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.reload();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        // Starts the first load once the layout manager and listeners are in place.
        presenter.loadDates(true, classId, className);
    }

    public void reloadData() {
        // The null check makes a call before the presenter exists a no-op.
        if (presenter != null) {
            presenter.clearSelection();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_ai_student;
    }

    @Override
    protected StudentPhotoPresenter2 createPresenter() {
        // The cast throws ClassCastException if the host activity is not an
        // AlbumAIClassMainActivity.
        return new StudentPhotoPresenter2((AlbumAIClassMainActivity) getActivity());
    }

    /**
     * startLoading forwards to confirmDelete and stopLoading forwards to downloadSelected; unlike
     * the methods with null checks, both need the presenter to exist.
     */
    public void startLoading() {
        presenter.confirmDelete();
    }

    public void stopLoading() {
        presenter.downloadSelected();
    }

    public ArrayList<StudentFileBean> getSelectedStudents() {
        return presenter.getSelectedPhotos();
    }

    public void setSelectionMode(boolean isDeleteMode) {
        if (presenter != null) {
            presenter.setEditMode(isDeleteMode);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        // Turns refresh and load-more on or off together; a call before binding does nothing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnableRefresh(enabled);
            swipeRefreshLayout.setEnableLoadMore(enabled);
        }
    }

    public void showAlbumData(ArrayList<StudentFileBean> studentFiles, ArrayList<String> values) {
        presenter.transferPhotos(studentFiles, values);
    }
}
