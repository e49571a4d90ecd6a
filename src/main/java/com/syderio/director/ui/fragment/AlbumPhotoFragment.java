/*
 * Shows one page of albums in a two-column grid, with the page index taken from the fragment
 * arguments, and leaves loading and paging to SchoolAlbumMainPresenter. EventBus codes trigger
 * reloads, but each code acts only on the page whose index it matches. Pages 5 and 6 load album
 * types 6 and 5 respectively. An SPUtils flag, IS_UPDATA_TYPE6, set while handling an update on
 * one page, turns filtering on when page 5 next sees code 20045.
 */
package com.syderio.director.ui.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventPhotosSelectClass;
import com.syderio.director.presenter.SchoolAlbumMainPresenter;
import com.syderio.director.view.RefreshListHolder2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.RefreshRecyclerView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RefreshListHolder2 by handing the presenter the refresh layout, list and empty-state
 * views bound below.
 */
public class AlbumPhotoFragment extends BaseFragment<RefreshListHolder2, SchoolAlbumMainPresenter> implements RefreshListHolder2 {

    @BindView(R.id.refreshRecyclerView)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.iv_no_msg)
    ImageView iv_no_msg;

    @BindView(R.id.tv_no)
    TextView tv_no;
    /**
     * The argument index minus one. Values from -1 to 6 are handled below, and it stays 0 when
     * there are no arguments.
     */
    private int pageIndex;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_albums;
    }

    /**
     * 重新加载列表
     */
    private void requestRefresh() {
        // Besides reloading, posts code 20015 so other subscribers learn of the pull-to-refresh.
        presenter.reloadAlbums();
        EventBus.getDefault().post(new MessageEvent(20015));
    }

    /**
     * 执行加载更多数据的操作
     */
    private void loadMore() {
        presenter.loadNextPage();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public ImageView getIconView() {
        return iv_no_msg;
    }

    @Override
    public TextView getTitleView() {
        return tv_no;
    }

    @Override
    public RefreshRecyclerView getRecyclerList() {
        return refreshRecyclerView;
    }

    /**
     * Registers with EventBus here, paired with the unregister in onDestroy, then reads the page
     * index last so the list views are set up before any load.
     */
    @Override
    public void initViews(View root) {
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
        swipeRefreshLayout.setOnRefreshListener(() -> requestRefresh());

        refreshRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        refreshRecyclerView.setOnLoadMoreListener(() -> loadMore());
        // Two columns with 10dp spacing, and the final true argument includes the outer edges.
        refreshRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, UiUtils.dp2px(10), true));
        refreshRecyclerView.setFooterResource(R.layout.item_load_grid);

        // 注册EventBus
        EventBus.getDefault().register(this);
        // 加载页码参数
        loadArguments();

    }

    @Override
    protected SchoolAlbumMainPresenter createPresenter() {
        return new SchoolAlbumMainPresenter((BaseActivity) getActivity());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 30005) {
            presenter.setFiltering(true);
        }

        // Consumes the flag set when an update on another page replaced an album; filtering is
        // enabled so the check below lets the reload through.
        if (event.getMessage() == 20045 && pageIndex == 5) {
            if (SPUtils.getInstance().getBoolean("IS_UPDATA_TYPE6", false)) {
                SPUtils.getInstance().put("IS_UPDATA_TYPE6", false);
                presenter.setFiltering(true);
            }
        }

        // Once albums are loaded and filtering is off, reload codes are ignored and only 20054
        // passes. Example: page 2 with albums loaded receives 20042 and returns here without
        // reloading.
        if (presenter != null && presenter.albums != null && presenter.albums.size() > 0 && !presenter.filtering && event.getMessage() != 20054) {
            return;
        }

        // 重新加载当前页码的列表
        if (event.getMessage() == 20046 && pageIndex == -1) {
            // Codes 20040 to 20044 match pages 0 to 4 and code 20046 matches page -1. Each resets
            // the presenter's paging before a full reload of this page's type.
            presenter.resetPageIndex();
            presenter.loadAlbums(true, pageIndex, "", "", "");
        }
        else if (event.getMessage() == 20040 && pageIndex == 0) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, pageIndex, "", "", "");
        }
        else if (event.getMessage() == 20041 && pageIndex == 1) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, pageIndex, "", "", "");
        }
        else if (event.getMessage() == 20042 && pageIndex == 2) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, pageIndex, "", "", "");
        }
        else if (event.getMessage() == 20043 && pageIndex == 3) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, pageIndex, "", "", "");
        }
        else if (event.getMessage() == 20044 && pageIndex == 4) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, pageIndex, "", "", "");
        }

        // 页码 5 与类型 6 对应
        else if (event.getMessage() == 20045 && pageIndex == 5) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, 6, "", "", "");
        }
        // 页码 6 与类型 5 对应
        else if (event.getMessage() == 20047 && pageIndex == 6) {
            presenter.resetPageIndex();
            presenter.loadAlbums(true, 5, "", "", "");
        }
        //更新标签
        if (event.getMessage() == 20054) {
            // The message count is an album type: types below 5 match the page of the same index,
            // and types 5 and 6 match pages 6 and 5. Example: count 6 on page 5 matches, and count
            // 5 on page 5 does not.
            if ((event.getMessageCount() < 5 && (pageIndex == event.getMessageCount())) || (event.getMessageCount() == 5 && pageIndex == 6) || (event.getMessageCount() == 6 && pageIndex == 5)) {

                // A negative position on page 5 removes the album. On other pages it replaces the
                // album and sets the flag that page 5 checks on code 20045. A position of zero or
                // more updates the item in place.
                if (event.getMessagePosition() < 0) {
                    if (event.getMessageCount() == 6 && pageIndex == 5) {
                        presenter.removeAlbum(event.getAlbumBean());
                    } else {
                        SPUtils.getInstance().put("IS_UPDATA_TYPE6", true);
                        presenter.replaceAlbum(event.getAlbumBean());
                    }
                } else {
                    presenter.updateItem(event.getAlbumBean(), event.getMessagePosition());
                }

            }
        }

    }

    /**
     * Starts a fresh load with the same leading true as the other reloads, filtered by albumName
     * and studentsIds, with the fourth argument left empty.
     */
    public void loadPhotos(String albumName, int classAlbumType, String studentsIds) {
        // The caller passes its tab index (this page's index plus one), so the type is taken from
        // this page: pages 5 and 6 show types 6 and 5, as in the reloads above.
        presenter.loadAlbums(true, pageIndex == 5 ? 6 : pageIndex == 6 ? 5 : pageIndex, albumName, "", studentsIds);
    }

    // 加载页码参数
    public void loadArguments() {
        if (getArguments() != null) {
            // Argument index 0 gives page -1, which loads immediately; the other pages wait for
            // their reload code or a class selection.
            pageIndex = getArguments().getInt("intent_int_index") - 1;

            // 页码为 -1 时在这里开始加载
            if (pageIndex == -1) {
                presenter.loadAlbums(true, pageIndex, "", "", "");
            }
        }
    }

    // 选择了某个班级时刷新当前页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPhotosSelectClass event) {
        // Every page applies the class filter, but only the page where currentItem minus one
        // equals pageIndex reloads; currentItem 3, for example, reloads page 2.
        presenter.applyFilter(event.getClassId());
        if (event.getCurrentItem() - 1 == pageIndex) {
            presenter.loadAlbums(true, pageIndex, "", "", "");
        }
    }

}
