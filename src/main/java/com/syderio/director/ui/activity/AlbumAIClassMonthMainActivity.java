/*
 * Shows one class's photos for a date range, taken from the "classId", "star" and "end" extras, in
 * a MonthViewWidget whose loading is driven by a StudentPhotoPresenter. The activity acts as the
 * presenter's callback (PhotoDateView, ItemCountView): loaded date groups, counts and paging flags
 * come back through the overridden methods and go to the widget. initData builds the presenter and
 * widget, afterInitData wires the listeners, and setupPhotoContainer attaches the widget and
 * starts the first load. A toolbar toggle moves between selection and normal mode. A static
 * foreground flag and a "update_data_personal" event keep other screens in step.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEventPhotos;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.data.PictureOneDate;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.widget.googlephotos.g_widget.MonthViewWidget;
import com.syderio.director.widget.callback.ItemCountView;
import com.syderio.director.widget.callback.PhotoDateView;
import com.syderio.director.widget.callback.PhotoListView;
import com.syderio.director.widget.presenter.StudentPhotoPresenter;
import com.syderio.director.widget.state.ConfigManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumAIClassMonthMainActivity extends BaseActivity implements PhotoDateView, ItemCountView {
    private String classId;
    private String starDate;
    private String endDate;
    private MonthViewWidget photoGridView;
    /**
     * Created in initData with this activity as its callback target; every photo action goes
     * through it.
     */
    private PhotoListView photoPresenter;
    @BindView(R.id.mContainer)
    ViewGroup mContainer;
    @BindView(R.id.rl_download)
    RelativeLayout rl_download;
    @BindView(R.id.rl_down)
    RelativeLayout rl_down;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.rl_transfer)
    RelativeLayout rl_transfer;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_personal_pictures;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void initView() {
        // A missing className gives an empty title instead of null.
        String className = getIntent().getStringExtra("className");
        classId = getIntent().getStringExtra("classId");
        starDate = getIntent().getStringExtra("star");
        endDate = getIntent().getStringExtra("end");

        setTitle(className == null ? "" : className);

        // Guarded against double registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void afterInitData() {
        // photoGridView is created in initData, so this relies on initData having run before
        // afterInitData.
        photoGridView.setPhotoCallback(this);
        rl_down.setOnClickListener(this::onDownloadClick);
        rl_delete.setOnClickListener(this::onDeleteClick);
        rl_transfer.setOnClickListener(this::onTransferClick);
    }

    @Override
    public void initData() {
        // The presenter comes first because the widget is given it as its loader right after.
        photoPresenter = new StudentPhotoPresenter(this, this, true);
        photoGridView = new MonthViewWidget(this);
        photoGridView.setPhotoLoader(photoPresenter);
        // This mode is set at creation; setupPhotoContainer later sets mode 2 once the widget is
        // attached.
        photoGridView.setViewMode(0);
        photoGridView.setSectionKey(classId);
        photoGridView.setStartKey(starDate);
        photoGridView.setEndKey(endDate);
        loadPhotos();
    }

    /**
     * Null-guarded because it may run before initData creates the widget; the overridden
     * setLoadMoreEnabled is not guarded.
     */
    public void setLoadMoreEnabled2(boolean enabled) {
        if (photoGridView != null) {
            photoGridView.setRefreshEnabled(enabled);
        }
    }

    private void onCancelEditClick(View view) {
        exitEditMode();
    }


    private void onDownloadClick(View view) {
        photoPresenter.hideLoading();
    }

    private void onDeleteClick(View view) {
        photoPresenter.showPhotos(photoPresenter.getSelectedPhotos());
    }

    private void onTransferClick(View view) {
        startActivityForResult(new Intent(this, SelectStudentsMainActivity.class).putExtra("classId", classId), 1000);
    }

    private void onSelectClick(View view) {
        enterEditMode();
    }

    /**
     * Called by the widget's load-more listener, set in setupPhotoContainer, and always requests
     * the same class and range.
     */
    private void loadMorePhotos() {
        photoPresenter.loadPhotos(classId, starDate, endDate);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled){
        photoGridView.setHasMore(enabled);
    }

    @Override
    public void finishLoading() {
        photoGridView.clearData();
    }

    @Override
    public void onPageLoaded(int index, String sectionKey) { photoGridView.updateTitle(index, sectionKey);
    }

    @Override
    public void showEmpty() {
        photoGridView.stopRefreshing();
    }

    @Override
    public void hideEmpty() {
        photoGridView.showLoadComplete();
    }

    @Override
    public void setPosition(int index) {
        enterEditMode();
    }

    /**
     * Only acts when the presenter still holds a selection; the grid is then redrawn so the
     * selection marks go away.
     */
    public void clearSelectionState() {
        if (photoPresenter != null && !photoPresenter.isSelectionEmpty()) {
            photoPresenter.showLoading();
            photoGridView.notifyDataChanged();
        }
    }

    @Override
    public void showItemCount(String text, int count) {
        photoPresenter.bindList(text, photoGridView.getRecyclerView(), count, "");
    }

    /**
     * Each returned photo goes through the presenter before selection mode ends, and an
     * "update_data_personal" event with a null item and 0 then tells other subscribers to reload.
     */
    public void onPhotosAdded(List<PhotoItem> photos) {
        if (photos != null && photos.size() > 0) {
            for (PhotoItem item : photos) {
                photoPresenter.onPhotoSelected(item);
            }
        }

        exitEditMode();
        EventBus.getDefault().post(new MessageEventPhotos("update_data_personal", null, 0));
    }

    public void enterEditMode() {
        // The static BaseApp flag is set on entering selection mode and cleared in exitEditMode,
        // so it mirrors this screen's mode app-wide.
        BaseApp.isInForeground = true;
        setMoreButtonBackground(2131231831);
        setMoreButtonPopup(false, null);
        setSubTitle("取消");
        photoGridView.setSelectMode(true);
        rl_download.setVisibility(View.VISIBLE);
        setToolbarSubTitleClickListener(this::onCancelEditClick);
        // Paging refresh stays off during selection so that loading new data does not disturb the
        // selected items.
        setLoadMoreEnabled2(false);
    }

    /**
     * Also run by setupPhotoContainer, so the screen opens in normal mode with a zero count.
     */
    public void exitEditMode() {
        BaseApp.isInForeground = false;
        setSubTitle("选择");
        photoGridView.setSelectMode(false);
        setToolbarSubTitleClickListener(this::onSelectClick);
        rl_download.setVisibility(View.GONE);
        clearSelectionState();
        setLoadMoreEnabled2(true);
        setCount(0);
    }

    @Override
    public void setCount(int count) {
        tv_count.setText("已选(" + count + ")");
    }

    @Override
    public void showDateGroups(boolean hasMore, LinkedHashMap<String, PictureOneDate> sectionMap) {
        photoGridView.setData(sectionMap, hasMore);
    }

    public void loadPhotos() {
        setupPhotoContainer(0);
    }

    public void setupPhotoContainer(int viewMode) {
        // Attaches the widget only the first time, while the container is empty, and only while
        // ConfigManager reports not ready; later calls do nothing.
        if (mContainer.getChildCount() == 0 && !ConfigManager.getInstance().isReady()) {
            mContainer.removeAllViews();
            mContainer.addView(photoGridView.getView());
            photoGridView.scrollToItem(viewMode);
            photoGridView.setViewMode(2);
            // The first load uses the same class and range as loadMorePhotos.
            photoPresenter.showDateRange(true, classId, starDate, endDate);
            photoGridView.setLoadMoreListener(this::loadMorePhotos);
            exitEditMode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result of the transfer request (1000) is handled; the returned ids go with the
        // presenter's selected photos to setPhotoList.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            Bundle bundle = data.getExtras();

            if (bundle != null) {
                ArrayList<String> Ids = bundle.getStringArrayList("Ids");
                if (Ids != null && Ids.size() > 0) {
                    photoPresenter.setPhotoList(photoPresenter.getSelectedPhotos(), Ids);
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // A remaining selection is redrawn as cleared; only with no selection is the presenter
        // cleared and destroyed.
        if (!photoPresenter.isSelectionEmpty()) {
            photoPresenter.showLoading();
            photoGridView.notifyDataChanged();
        } else {
            photoPresenter.clear();
            photoPresenter.onDestroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPhotos msg) {
        // Only "deleted" events are handled, and their item is passed on to the presenter.
        if (msg.getMessage().equals("deleted")) {
            photoPresenter.onPhotoSelected(msg.getItem());
        }
    }

    /**
     * Called back by the presenter; the given photo is removed from the grid.
     */
    @Override
    public void addPhoto(PhotoItem photo) {
        photoGridView.removeItem(photo);
    }
}
