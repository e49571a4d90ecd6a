/*
 * Shows the school album list in a two-column grid with pull-to-refresh and load-more, and lets
 * the user add photos. The presenter does the loading. The activity hands it the views through the
 * RefreshFooterHolder getters and forwards refresh, paging and result events to it. Adding takes
 * two steps: the toolbar add button opens the image picker through pickerLauncher, and a non-empty
 * pick goes to SchoolActivityAlbumAddMainActivity under request code 2001, whose OK result
 * triggers a refresh. EventBus events arrive on the main thread and either show a snackbar or
 * remove an album by position.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.model.bean.MessageEventRemoveActivity;
import com.syderio.director.model.bean.MessageEventUpdateActivitys;
import com.syderio.director.presenter.AlbumMainPresenter;
import com.syderio.director.view.RefreshFooterHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolActivityAlbumMain extends BaseActivity<RefreshFooterHolder, AlbumMainPresenter> implements RefreshFooterHolder {
    @BindView(R.id.recycleView)
    RefreshRecyclerView recycleView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.horizontalScrollViewItemContainer)
    LinearLayout horizontalScrollViewItemContainer;
    GridLayoutManager layoutManager;
    /**
     * Holds the most recent picker result; each OK result replaces the list rather than appending
     * to it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Assigned at the end of initView. openPicker hands it to the picker helper, and the picked
     * media come back to onPickerResult through it.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;

    private ActivityResultLauncher<Intent> createPickerLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult);
    }

    /**
     * Ignores cancelled picks and empty selections. Otherwise it passes the whole list to the add
     * screen as a parcelable list under "datas". Request code 2001 must stay in step with the 2001
     * case in onActivityResult, which refreshes the albums when that screen returns OK.
     */
    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }
        this.selectedMedia = PictureSelector.obtainSelectorList(result.getData());
        if (selectedMedia.size() == 0) {
            return;
        }
        Intent intent = new Intent(this, SchoolActivityAlbumAddMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("datas", (ArrayList<? extends Parcelable>) selectedMedia);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2001);
    }
    /**
     * Bound in afterInitData as the swipe-to-refresh callback.
     */
    private void reloadData() {
        presenter.refreshAlbums();
    }
    /**
     * Bound in afterInitData as the recycler view's load-more callback.
     */
    private void loadMoreData() {
        presenter.loadNextPage();
    }
    /**
     * Bound to the toolbar add button in initView; the selection arrives in onPickerResult via
     * pickerLauncher.
     */
    private void openPicker(View view) {
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(
                SelectMimeType.ofImage(), 2, true,
                false, false, 50, 0,
                new ArrayList<>(), 188, 3,
                pickerLauncher, null);
    }

    @Override
    protected AlbumMainPresenter createPresenter() {
        return new AlbumMainPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_album;
    }
    @Override
    public RefreshRecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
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
    public void afterInitData() {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(this::reloadData);
        recycleView.setOnLoadMoreListener(this::loadMoreData);
    }

    @Override
    public void initData() {
        // Runs the first load when the screen opens; later loads go through refreshAlbums and
        // loadNextPage.
        presenter.loadAlbums(true, "");
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.album));
        layoutManager = new GridLayoutManager(this, 2);
        recycleView.setLayoutManager(layoutManager);
        // The decoration's column count of 2 matches the grid layout manager above, so the 10dp
        // gaps are computed for the right number of columns.
        recycleView.addItemDecoration(new GridSpacingItemDecoration(2, UiUtils.dp2px(10), true));
        recycleView.setFooterResource(R.layout.view_footer_light_color);
        // The isRegistered check keeps EventBus from throwing on a second register; onDestroy
        // unregisters with the same guard.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setMoreButtonBackground(R.mipmap.icon_add_org);
        setMoreButton(true, this::openPicker);
        //初始化启动器
        pickerLauncher = createPickerLauncher();
    }

    /**
     * Handles results started with startActivityForResult; non-OK results are dropped first. Code
     * 1101 carries an edited AlbumBean under "data" and its list index under "pos" (default 0),
     * and the presenter writes that bean back at that index; a null bean is ignored. Code 2001 is
     * the add screen started from onPickerResult and triggers a full refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1101:
                Bundle bundle = data.getExtras();
                int pos = data.getIntExtra("pos", 0);
                AlbumBean albumBean = (AlbumBean) bundle.getSerializable("data");
                if (albumBean == null)
                    break;
                presenter.updateAlbum(albumBean, pos);
                break;
            case 2001:
                presenter.refreshAlbums();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventUpdateActivitys event) {
        if (event.getMessage().equals("update_data_activity")) {
            UiUtils.showSnackbar(swipeRefreshLayout, "校园活动上传完成", "", v -> {
            }, com.tencent.qcloud.tuicore.R.color.white);
        }

    }
    @Override
    public LinearLayout getFooterLayout() {
        return horizontalScrollViewItemContainer;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventRemoveActivity event) {
        if (event.getMessage().equals("delete")) {
            presenter.removeAlbum(event.getPosition());
        }
    }

}
