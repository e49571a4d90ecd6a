/*
 * Lists a class's album-making tasks with paging, a manage mode for deleting selected tasks, and a
 * floating button that opens the add-task screen. The class id and name come from the intent and
 * feed both the presenter's album loads and the add-task intent. The toolbar subtitle toggles
 * manage mode in the presenter, the delete label deletes the selection, and the getters expose the
 * views to the presenter. A successful return from the add-task screen reloads the list from the
 * first page.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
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

import com.syderio.director.R;
import com.syderio.director.presenter.AlbumMadePresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.AlbumMadeClassTaskView;
import com.syderio.director.widget.DragFloatActionButton;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 专辑制作班级任务
 */
public class AlbumMadeClassTaskMainActivity extends BaseActivity<AlbumMadeClassTaskView, AlbumMadePresenter> implements AlbumMadeClassTaskView {

    @BindView(R.id.swipeRefreshLayout)
    RefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.iv_no_msg)
    ImageView imageView;

    @BindView(R.id.tv_no)
    TextView textView;

    @BindView(R.id.fab)
    DragFloatActionButton fab;

    @BindView(R.id.tv_title_delete)
    TextView tv_title_delete;

    /**
     * These are set from the intent in initView and read later by the launcher callback and the
     * add-task intent, so they must be set before either runs.
     */
    private String classId, className;

    /**
     * The launcher is registered in a field initializer so that registration happens during
     * construction, because androidx requires result launchers to be registered before the
     * activity is started.
     */
    private final ActivityResultLauncher<String> addTaskLauncher = registerForActivityResult(new AddTaskContract(), new ActivityResultCallback<String>() {
        @Override
        public void onActivityResult(String result) {
            // parseResult returns only "success" or "fail", so result is never null here; a
            // cancelled or failed add leaves the list unchanged.
            if (result.equals("success")) {
                presenter.loadAlbums(true, classId, className);
            }
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.layout_album_made_class_task;
    }

    @Override
    protected AlbumMadePresenter createPresenter() {
        return new AlbumMadePresenter(this);
    }

    @Override
    public void initView() {
        setSubTitle("管理");
        setToolbarSubTitleClickListener(this::onSubTitleClick);
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        setTitle(className);
    }

    @Override
    public void initData() {
        presenter.loadAlbums(true, classId, className);
    }

    @Override
    public void afterInitData() {
        swipeRefreshLayout.setEnableAutoLoadMore(true);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refreshAlbums();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        fab.setOnClickListener(this::onAddTaskClick);
        tv_title_delete.setOnClickListener(this::onDeleteClick);
    }

    private void onSubTitleClick(View v) {
        presenter.toggleManageMode();
    }

    private void onAddTaskClick(View v) {
        // The presenter receives the launcher, so any launch it makes returns its result through
        // the callback above.
        presenter.checkSchoolConfig(addTaskLauncher, className);
    }

    private void onDeleteClick(View v) {
        presenter.deleteSelected();
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }

    @Override
    public TextView getToolbarSubTitle() {
        return mToolbarSubTitle;
    }

    @Override
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public RefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public TextView getTitleDeleteView() {
        return tv_title_delete;
    }

    class AddTaskContract extends ActivityResultContract<String, String> {

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String input) {
            // The input string is ignored. classId and className are read from the activity when
            // the launcher starts, so the add screen always gets the current class.
            Intent intent = new Intent(AlbumMadeClassTaskMainActivity.this, AddAlbumMadeTaskMainActivity.class);
            intent.putExtra("classId", classId);
            intent.putExtra("className", className);
            return intent;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            // Any code other than RESULT_OK, including RESULT_CANCELED from the back button, maps
            // to "fail", and the returned intent is not read.
            if (resultCode == Activity.RESULT_OK) {
                return "success";
            }
            return "fail";
        }
    }
}
