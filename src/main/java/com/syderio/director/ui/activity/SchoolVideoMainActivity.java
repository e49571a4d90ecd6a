/*
 * Shows a date-grouped video list inside mContainer and switches between a normal mode and a
 * multi-select edit mode. initView registers with EventBus and creates the picker result launcher.
 * initData builds videoPresenter and listAdapter and attaches the list. afterInitData wires the
 * click handlers. Callbacks from the VideoDateView and PageIndexView interfaces are forwarded to
 * listAdapter, while clicks, picked videos and "deleted" events go to videoPresenter. Entering and
 * leaving edit mode also sets the static BaseApp.isInForeground flag to true and false.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEventVideos;
import com.syderio.director.model.data.Video;
import com.syderio.director.model.data.VideoOneDate;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.callback.PageIndexView;
import com.syderio.director.widget.callback.VideoDateView;
import com.syderio.director.widget.callback.VideoListView;
import com.syderio.director.widget.presenter.VideoPresenter;
import com.syderio.director.widget.state.ConfigManager;
import com.syderio.director.widget.googlephotos.g_widget.VideoViewWidget;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Video list grouped by date. It has a multi-select edit mode for download and delete, and a
 * floating button that picks new videos to add. The view callbacks are forwarded to listAdapter or
 * videoPresenter.
 */
public class SchoolVideoMainActivity extends BaseActivity implements VideoDateView, PageIndexView {

    @BindView(R.id.floatingActionButton)
    DragFloatActionButton floatingActionButton;
    @BindView(2131363835)
    RelativeLayout rl_down;
    @BindView(2131363833)
    RelativeLayout rl_delete;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(2131363836)
    RelativeLayout rl_download;
    @BindView(2131362572)
    ViewGroup mContainer;

    /**
     * Created in initData. Every method that uses it without a null check assumes initData has
     * already run.
     */
    private VideoViewWidget listAdapter;
    /**
     * Declared as VideoListView but built as a VideoPresenter, with this activity passed as both
     * constructor arguments.
     */
    private VideoListView videoPresenter;

    /**
     * Replaced as a whole by each successful picker result.
     */
    private List<LocalMedia> selectedVideos = new ArrayList<>();
    /**
     * registerForActivityResult must be called before the activity is started, so the launcher is
     * created in initView rather than when the button is clicked.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_video_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No base presenter is used. videoPresenter is created in initData instead.
        return null;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initView() {
        String title = getResources().getString(2131887705);
        setTitle(title);
        //注册event事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        pickerLauncher = createResultLauncher();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // While a selection exists, this only resets loading and refreshes the list.
        // videoPresenter.clear() and onDestroy() run only when the selection is empty.
        if (!videoPresenter.isSelectionEmpty()) {
            videoPresenter.showLoading();
            listAdapter.notifyDataChanged();
            return;
        }
        videoPresenter.clear();
        videoPresenter.onDestroy();
    }

    @Override
    public void initData() {
        // videoPresenter and listAdapter must both exist before initList. That call attaches the
        // adapter view and calls exitEditMode, which uses both.
        videoPresenter = new VideoPresenter(this, this);
        listAdapter = new VideoViewWidget(this);
        listAdapter.setPhotoLoader(videoPresenter);
        initList();
    }

    @Override
    public void setLoadMoreEnabled(boolean b) {
        listAdapter.setHasMore(b);
    }

    @Override
    public void finishLoading() {
        listAdapter.clearData();
    }

    @Override
    public void showPageCount(int count) {
        videoPresenter.playVideoAt(count);
    }

    @Override
    public void onPageLoaded(int page, String title) {
        listAdapter.updateTitle(page, title);
    }

    @Override
    public void addVideo(Video item) {
        listAdapter.removeItem(item);
    }

    @Override
    public void showEmpty() {
        listAdapter.stopRefreshing();
    }

    @Override
    public void hideEmpty() {
        listAdapter.showLoadComplete();
    }

    public void clearSelection() {
        // Tolerates a null videoPresenter, for calls made before initData. It does nothing when the
        // selection is empty.
        if (videoPresenter != null && !videoPresenter.isSelectionEmpty()) {
            videoPresenter.showLoading();
            listAdapter.notifyDataChanged();
        }
    }

    /**
     * A null or empty selection removes nothing but still leaves edit mode. Otherwise each video
     * is removed from the adapter first.
     */
    public void addVideos(List<Video> selection) {
        if (selection != null && selection.size() > 0) {
            for (Video item : selection) {
                listAdapter.removeItem(item);
            }
        }
        exitEditMode();
    }

    /**
     * In edit mode, the toolbar subtitle becomes a cancel action that calls exitEditMode. The
     * popup on the more button is turned off, the rl_download bar is shown, and list refresh is
     * disabled while selecting.
     */
    public void enterEditMode() {
        BaseApp.isInForeground = true;
        setMoreButtonBackground(2131231831);
        setMoreButtonPopup(false, null);
        setSubTitle("取消");
        listAdapter.setSelectMode(true);
        rl_download.setVisibility(View.VISIBLE);
        setToolbarSubTitleClickListener(this::onCancelClicked);
        setAdapterEnabled(false);
    }

    /**
     * Undoes enterEditMode, clears any selection and resets the counter to 0. setupList calls it
     * during the first attach, so listAdapter must already exist: setSelectMode has no null guard.
     */
    public void exitEditMode() {
        BaseApp.isInForeground = false;
        setMoreButtonBackground(2131231831);
        setMoreButtonPopup(true, this::onSelectClicked);
        setSubTitle("选择");
        listAdapter.setSelectMode(false);
        setToolbarSubTitleClickListener(this::onEditClicked);
        rl_download.setVisibility(View.GONE);
        clearSelection();
        setAdapterEnabled(true);
        setCount(0);
    }

    @Override
    public void setCount(int count) {
        // Example: a count of 3 shows 已选(3).
        this.tv_count.setText("已选(" + count + ")");
    }

    public void requestVideos(String startText, String endText) {
        videoPresenter.searchByDate(startText, endText);
    }

    @Override
    public void showDateGroups(boolean newOnly, LinkedHashMap<String, VideoOneDate> dates) {
        listAdapter.setData(dates, newOnly);
    }

    /**
     * Any position reported by the adapter switches the screen into edit mode.
     */
    @Override
    public void setPosition(int position) {
        enterEditMode();
    }

    public void setAdapterEnabled(boolean enabled) {

        // The null check lets enterEditMode and exitEditMode call this before initData has created
        // the adapter.
        if (listAdapter != null) {
            listAdapter.setRefreshEnabled(enabled);
        }
    }

    public void initList() {
        setupList(0);
    }

    /**
     * Attaches the list view only once. The guard needs an empty container and ConfigManager
     * reporting not ready, so a later call, with one child already present, does nothing. Example:
     * initList passes page 0, the adapter view is added and scrolled to item 0, and edit mode is
     * reset.
     */
    public void setupList(int page) {
        if (mContainer.getChildCount() == 0 && !ConfigManager.getInstance().isReady()) {
            mContainer.removeAllViews();
            mContainer.addView(listAdapter.getView());
            listAdapter.scrollToItem(page);
            videoPresenter.setEditMode(true);
            exitEditMode();
            // Load-more requests reach onLoadMore, which asks the presenter to refresh the videos.
            listAdapter.setLoadMoreListener(this::onLoadMore);
        }
    }

    private void onLoadMore() {
        videoPresenter.refreshVideos();
    }

    @Override
    public void afterInitData() {
        // The activity registers itself as the adapter's photo callback. The bottom-bar buttons
        // and the floating button get their click handlers here.
        listAdapter.setPhotoCallback(this);
        rl_down.setOnClickListener(this::onDownloadClicked);
        rl_delete.setOnClickListener(this::onDeleteClicked);
        floatingActionButton.setOnClickListener(this::onAddVideoClicked);

    }


    private void onCancelClicked(View view) {
        exitEditMode();
    }

    private void onDownloadClicked(View view) {
        videoPresenter.hideLoading();

    }

    private void onDeleteClicked(View view) {
        videoPresenter.showVideos(videoPresenter.getSelectedVideos());
    }

    // 打开视频选择器，结果由 pickerLauncher 返回
    private void onAddVideoClicked(View view) {
        // SelectMimeType.ofVideo limits the picker to videos. The other arguments are passed to
        // PictureSelectorHelper unchanged.
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofVideo(),
                2,
                true,
                false,
                false,
                1,
                1,
                new ArrayList<>(),
                188,
                3,
                pickerLauncher, null);

    }

    private ActivityResultLauncher<Intent> createResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickerResult);
    }

    private void onPickerResult(ActivityResult result) {
        // Cancelled results are ignored. On success, selectedVideos is replaced even when the list
        // is empty, but an empty list returns before the presenter is called.
        if (result.getResultCode() == RESULT_OK) {
            selectedVideos = PictureSelector.obtainSelectorList(result.getData());
            if (selectedVideos.size() == 0) return;
            videoPresenter.onPicturesPicked(selectedVideos, "");
        }
    }


    private void onSelectClicked(View view) {
        // The more-button popup action re-runs the date search with the current start and end date
        // text.
        requestVideos(getStartDateText(), getEndDateText());
    }

    private void onEditClicked(View view) {
        enterEditMode();
    }

    /**
     * Delivered on the main thread. Only messages equal to "deleted" are handled, and getMessage
     * must be non-null or equals throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventVideos st) {
        if (st.getMessage().equals("deleted")) {
            videoPresenter.openVideo(st.getItem());
        }
    }
}
