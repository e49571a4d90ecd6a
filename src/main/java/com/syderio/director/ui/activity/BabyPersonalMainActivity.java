/*
 * Shows a photo album grouped by date for one student, or for a whole class when no student id is
 * given. initView reads the extras and registers for EventBus, and initData creates
 * StudentPhotoPresenter as selectionManager and MonthViewWidget as adapter, then builds the first
 * page. Whether studentId is empty decides the view mode, the load-more handler and which
 * presenter calls run. The presenter reports back through the PhotoDateView and ItemCountView
 * callbacks, which forward to the adapter. Edit mode swaps the toolbar actions, shows the bottom
 * bar and sets a shared BaseApp flag, and exitEditMode resets all of that.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEventPhotos;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.data.PictureOneDate;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.widget.callback.ItemCountView;
import com.syderio.director.widget.callback.PhotoDateView;
import com.syderio.director.widget.callback.PhotoListView;
import com.syderio.director.widget.presenter.StudentPhotoPresenter;
import com.syderio.director.widget.state.ConfigManager;
import com.syderio.director.widget.googlephotos.g_widget.MonthViewWidget;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人相册
 */
public class BabyPersonalMainActivity extends BaseActivity implements PhotoDateView, ItemCountView {
    /**
     * Holds the adapter's view; loadPhotos adds it only while the container is empty.
     */
    @BindView(R.id.mContainer)
    ViewGroup mContainer;
    /**
     * Created in initData; onDestroy and most handlers use it without a null check.
     */
    private PhotoListView selectionManager;

    //数据
    private String studentName;
    /**
     * Empty or null means class mode, where classId is used instead.
     */
    private String studentId;
    private String classId;

    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;//删除
    @BindView(R.id.rl_down)
    RelativeLayout rl_down;//下载
    @BindView(R.id.rl_download)
    RelativeLayout rl_download;//编辑模式下的操作栏
    @BindView(R.id.rl_transfer)
    RelativeLayout rl_transfer;//转移
    @BindView(R.id.tv_count)
    TextView tv_count;//已选item的数量
    /**
     * Created in initData; afterInitData and the presenter callbacks use it directly.
     */
    private MonthViewWidget adapter;
    private List<LocalMedia> selectedMedia = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_personal_pictures;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void afterInitData() {
        adapter.setPhotoCallback(this);
        rl_down.setOnClickListener(this::onDownloadClick);
        rl_delete.setOnClickListener(this::onDeleteClick);
        rl_transfer.setOnClickListener(this::onTransferClick);
    }

    @Override
    public void initData() {
        // The presenter is created before the adapter because setPhotoLoader hands it over; the
        // ids come from initView.
        selectionManager = new StudentPhotoPresenter(this, this);
        adapter = new MonthViewWidget(this);
        adapter.setPhotoLoader(selectionManager);
        adapter.setPersonalKey(studentId);
        adapter.setSectionKey(classId);
        loadFirstPage();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initView() {
        studentName = getIntent().getStringExtra("studentName");
        studentId = getIntent().getStringExtra("studentId");
        classId = getIntent().getStringExtra("classId");
        setTitle(studentName == null ? "" : studentName);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //region ★★★★★【业务方法】★★★★★
    public void transferPhotos(String dateText, String folderText) {
        // In class mode the presenter gets classId via updateFolder, otherwise studentId via
        // showSearchResult.
        if (StringUtils.isEmpty(studentId)) {
            selectionManager.updateFolder(dateText, folderText, classId);
        } else {
            selectionManager.showSearchResult(dateText, folderText, studentId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1000 is the request code used by onTransferClick for the student picker.
            if (requestCode == 1000) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    ArrayList<String> strings = bundle.getStringArrayList("Ids");
                    if (strings != null) {
                        // Only a non-empty "Ids" list reaches setPhotoList together with the
                        // current selection; a null bundle, null list or empty list changes
                        // nothing.
                        if (strings.size() > 0) {
                            selectionManager.setPhotoList(selectionManager.getSelectedPhotos(), strings);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops MAIN-thread events from reaching a destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // With a selection left, the presenter's showLoading runs and the adapter refreshes; only
        // with an empty selection are clear and onDestroy called on it.
        if (!selectionManager.isSelectionEmpty()) {
            selectionManager.showLoading();
            adapter.notifyDataChanged();
        } else {
            selectionManager.clear();
            selectionManager.onDestroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPhotos message) {
        // Other messages, including the "update_data_personal" message this class posts, are
        // ignored here.
        if (message.getMessage().equals("deleted")) {
            selectionManager.onPhotoSelected(message.getItem());
        }
    }    //endregion

    //region ★★★★★【itemCount显示回调】★★★★★
    public void setAdapterEditable(boolean is) {
        // Null-guarded so a call before initData does nothing.
        if (adapter != null) {
            adapter.setRefreshEnabled(is);
        }
    }

    public void loadFirstPage() {
        loadPhotos(0);
    }

    @Override
    public void addPhoto(PhotoItem date) {
        adapter.removeItem(date);
    }

    public void loadPhotos(final int viewIndex) {
        // Runs only while the container is empty and ConfigManager is not ready, so later calls
        // leave the page as built; viewIndex only sets the first scroll position.
        if (mContainer.getChildCount() == 0 && !ConfigManager.getInstance().isReady()) {
            mContainer.removeAllViews();
            mContainer.addView(adapter.getView());
            adapter.scrollToItem(viewIndex);
            if (StringUtils.isEmpty(studentId)) {
                // View mode 1 with classId and the class load-more handler; the else branch uses
                // mode 0 with studentId.
                adapter.setViewMode(1);//按班级
                selectionManager.setTitle(true, classId);

                adapter.setLoadMoreListener(this::loadMoreClassPhotos);
            } else {
                adapter.setViewMode(0);//按学生
                selectionManager.setEditMode(true, studentId);

                adapter.setLoadMoreListener(this::loadMoreStudentPhotos);
            }
            // Leaves the page in browse mode with the "选择" action and a count of zero.
            exitEditMode();
        }
    }

    private void loadMoreClassPhotos() {
        selectionManager.loadFolder(classId);
    }


    private void loadMoreStudentPhotos() {
        selectionManager.showError(studentId);
    }

    @Override
    public void setLoadMoreEnabled(boolean hasMore) {
        adapter.setHasMore(hasMore);
    }

    @Override
    public void finishLoading() {
        adapter.clearData();
    }

    @Override
    public void onPageLoaded(int numMediaReturned, String folderId) {
        adapter.updateTitle(numMediaReturned, folderId);
    }

    @Override
    public void showEmpty() {
        adapter.stopRefreshing();
    }

    @Override
    public void hideEmpty() {
        adapter.showLoadComplete();
    }

    public void releaseSelection() {
        if (selectionManager != null && !selectionManager.isSelectionEmpty()) {
            selectionManager.showLoading();
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void showItemCount(String title, int count) {
        // The presenter gets the adapter's RecyclerView and the student name along with the title
        // and count.
        selectionManager.bindList(title, adapter.getRecyclerView(), count, studentName);
    }
    //endregion

    //region ★★★★★【EventBus】★★★★★
    public void removePhotos(List<PhotoItem> items) {
        if (items != null) {
            if (items.size() > 0) {
                for (PhotoItem item : items) {
                    // Each removed item goes through the same onPhotoSelected call used for
                    // "deleted" events.
                    selectionManager.onPhotoSelected(item);
                }
            }
        }
        exitEditMode();

        // Posted after leaving edit mode so that other screens listening for it reload.
        EventBus.getDefault().post(new MessageEventPhotos("update_data_personal", null, 0));
    }

    /**
     * 进入编辑模式
     */
    public void enterEditMode() {
        // A process-wide flag on BaseApp, set here and cleared in exitEditMode.
        BaseApp.isInForeground = true;
        setMoreButtonBackground(2131231831);
        // The more popup is turned off while selecting; exitEditMode restores it with
        // onSelectClick.
        setMoreButtonPopup(false, null);
        setSubTitle("取消");
        adapter.setSelectMode(true);
        rl_download.setVisibility(View.VISIBLE);
        setToolbarSubTitleClickListener(this::onCancelSelectClick);
        // Refresh is turned off so the list does not reload during selection.
        setAdapterEditable(false);
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        BaseApp.isInForeground = false;
        setMoreButtonBackground(2131231831);
        setMoreButtonPopup(true, this::onSelectClick);
        setSubTitle("选择");
        adapter.setSelectMode(false);
        setToolbarSubTitleClickListener(this::onEnterSelectClick);
        rl_download.setVisibility(View.GONE);
        // Clearing the selection happens before the count is reset to zero.
        releaseSelection();
        setAdapterEditable(true);
        setCount(0);
    }
    //endregion

    @Override
    public void setCount(int count) {
        // For example, count 3 shows "已选(3)".
        tv_count.setText("已选(" + count + ")");
    }

    @Override
    public void showDateGroups(boolean isDateNeed, LinkedHashMap<String, PictureOneDate> sets) {
        adapter.setData(sets, isDateNeed);
    }

    @Override
    public void setPosition(int position) {
        // The position is ignored; any call simply starts edit mode.
        enterEditMode();
    }

    //region ★★★★★【点击事件】★★★★★
    private void onCancelSelectClick(View view) {
        exitEditMode();
    }

    //下载照片
    private void onDownloadClick(View view) {
        selectionManager.hideLoading();
    }

    private void onDeleteClick(View view) {
        // The current selection is handed to the presenter's showPhotos.
        selectionManager.showPhotos(selectionManager.getSelectedPhotos());
    }

    private void onTransferClick(View view) {
        // The picker gets the class id, and its result comes back to onActivityResult under
        // request code 1000.
        startActivityForResult(new Intent(this, SelectStudentsMainActivity.class).putExtra("classId", classId), 1000
        );
    }

    private void onSelectClick(View view) {
        // The dates come from getStartDateText and getEndDateText in BaseActivity.
        transferPhotos(getStartDateText(), getEndDateText());
    }

    private void onEnterSelectClick(View view) {
        enterEditMode();
    }
    //endregion
}
