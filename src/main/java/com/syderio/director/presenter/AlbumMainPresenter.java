/*
 * Shows a paged grid of albums with a row of tag tabs that filter it. loadAlbums saves the scroll
 * position and requests one page of ten for the current keyword. onAlbumsLoaded handles the
 * result: on page 0 it empties the lists, then it stores the page in pendingAlbums and calls
 * renderAlbums, which appends the page and restores the scroll. The first album response also
 * triggers loadTags, whose result builds the tabs; a tab click resets pageIndex to 0 and reloads
 * with that tag's key. pageIndex and keyword are shared state: loadNextPage and refreshAlbums
 * reuse keyword, and a failed load steps pageIndex back.
 */
package com.syderio.director.presenter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.model.response.GetAlbumTagResponse;
import com.syderio.director.model.response.GetPageClassAlbumResponse;
import com.syderio.director.view.RefreshFooterHolder;
import com.syderio.director.view.RefreshListHolder2;
import com.syderio.director.ui.adapter.SchoolActivityAlbumMainRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppLog;
import com.syderio.director.util.CommentPopupPresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.RefreshRecyclerView;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumMainPresenter extends BasePresenter<RefreshFooterHolder> {
    /**
     * Backing list for the grid; it is passed to the adapter and assigned to the row-action
     * presenter, so it is cleared and appended in place and never reassigned.
     */
    ArrayList<AlbumBean> albums = new ArrayList<>();
    /**
     * Holds the latest page from the server; onAlbumsLoaded replaces it with the response list,
     * and renderAlbums reads its size to choose the empty state and to decide whether more pages
     * may exist.
     */
    ArrayList<AlbumBean> pendingAlbums = new ArrayList<>();
    SchoolActivityAlbumMainRecycleViewAdapter albumAdapter;
    CommentPopupPresenter pageHelper;
    /**
     * Two values from captureScrollPosition: the first completely visible adapter position and
     * that row's pixel offset from the top padding; renderAlbums scrolls back to them after each
     * load.
     */
    private int[] scrollPosition;
    /**
     * Zero-based page number sent to the server; 0 means the list is rebuilt rather than appended
     * to.
     */
    private int pageIndex = 0;
    // 当前标签，默认为空
    String keyword="";
    /**
     * Gates loadTags so the tab row is requested after the first album response and not again on
     * later loads.
     */
    boolean tagsLoaded = false;

    /**
     * Tab labels in display order: index 0 is the all-albums tab and tag i sits at index i + 1.
     */
    List<TextView> tabViews = new ArrayList<>();
    int selectedTabColor = Color.parseColor("#FF6F61");
    int normalTabColor = Color.parseColor("#666666");

    public AlbumMainPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Index 0 is the all-albums tab, and the empty key clears the filter; pageIndex is reset so
     * the response replaces the list.
     */
    private void onAllTabClick(View view) {
        pageIndex = 0;
        highlightTab(0);
        loadAlbums(true, "");
    }

    /**
     * Tag i is at tab index i + 1 because the all-albums tab holds index 0; pageIndex is reset
     * first so the response replaces the list instead of appending to it.
     */
    private void onTabClick(int index, List tags, View v) {
        pageIndex = 0;
        highlightTab(index + 1);
        loadAlbums(true, ((CustomKeyValue)tags.get(index)).Key);
    }

    /**
     * Resets every tab to the normal color and colors only the one at selected; an index outside
     * the list leaves all tabs normal.
     */
    private void highlightTab(int selected) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTextColor(normalTabColor);
            if (selected == i) {
                tabViews.get(i).setTextColor(selectedTabColor);
            }
        }
    }

    // 加载相册标签
    public void loadTags() {
        // The request runs on the IO scheduler and the result arrives on the main thread, where
        // onTagsLoaded touches views; storing it in subscription replaces the previous handle.
        subscription = DirectorApi
                .getInstance()
                .getAlbumTag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onTagsLoaded(response),
                        throwable -> handleThrowable(throwable)
                );
    }

    public void loadAlbums(boolean initialLoad, String tagId) {
        // The scroll position is captured before the request so it reflects what the user sees
        // now; the cast requires the list to use a grid layout manager.
        GridLayoutManager manager =(GridLayoutManager) getView().getRecyclerView().getLayoutManager();
        scrollPosition = captureScrollPosition(manager);
        // tagId must not be null because isEmpty is called on it; the key is kept in keyword so
        // loadNextPage and refreshAlbums reuse the same filter.
        keyword = tagId.isEmpty() ? "" : tagId;


        // Requests page pageIndex with ten items for the current keyword; ten is the size
        // renderAlbums compares against to decide whether another page may follow.
        subscription = DirectorApi
                .getInstance()
                .getPageClassAlbum("", pageIndex, 10, keyword).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onAlbumsLoaded(response),
                        throwable -> onAlbumsLoadFailed(throwable)
                );

        // Only the first load shows a dialog; dismissing it unsubscribes the pending request
        // through cancelAlbumLoad.
        if (initialLoad) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelAlbumLoad(dialog));
        }
    }

    // 保存列表卷动位置
    private int[] captureScrollPosition(GridLayoutManager layout) {
        // Defaults to the first completely visible position with offset 0, which is returned when
        // no fully visible child is found.
        int[] result = new int[2];
        result[0] = layout.findFirstCompletelyVisibleItemPosition();

        OrientationHelper orientationHelper = OrientationHelper.createOrientationHelper(layout, RecyclerView.VERTICAL);
        // Walks at most as many children as there are albums; getChildAt returns null for an index
        // past the attached children, and the null check skips those.
        int childCount = this.albums.size();
        final int start = orientationHelper.getStartAfterPadding();
        final int end = orientationHelper.getEndAfterPadding();

        // With no albums diff is -1, but the loop test 0 != 0 is already false, so the loop body
        // does not run.
        final int diff = childCount > 0 ? 1 : -1;
        for (int i = 0; i != childCount; i += diff) {
            View view = getView().getRecyclerView().getChildAt(i);

            if (view != null) {
                final int childStart = orientationHelper.getDecoratedStart(view);
                final int childEnd = orientationHelper.getDecoratedEnd(view);
                // Takes the first child lying entirely inside the padded area; with start 0, end
                // 1000 and a child spanning 20 to 300, the saved offset is 20.
                if (childStart < end && childEnd > start) {
                    if (childStart >= start && childEnd <= end) {
                        result[1] = childStart;
                        AppLog.logMessage("position = " + result[0] + " off = " + result[1]);

                        return result;
                    }
                }
            }
        }

        return result;
    }

    public void loadNextPage() {
        // The page number is advanced before the request; onAlbumsLoadFailed steps it back so a
        // retry asks for the same page.
        ++pageIndex;
        loadAlbums(false, keyword);
    }

    // 刷新
    public void refreshAlbums() {
        // Rebuilds from the first page while keeping the current tag filter, without showing the
        // loading dialog.
        pageIndex = 0;
        loadAlbums(false, keyword);
    }

    // 删除对应相册
    public void removeAlbum(int position) {
        // position must be a valid index. The range notification rebinds the items after it so
        // their positions stay current; removing index 1 from five albums rebinds positions 1 to
        // 3.
        this.albums.remove(position);
        albumAdapter.notifyItemRemoved(position);
        getView().getRecyclerView().notifyDataChanged();
        albumAdapter.notifyItemRangeChanged(position, this.albums.size() - position);
    }

    public void renderAlbums() {
        // The helper and the adapter are built on the first render and reused for later pages and
        // tag changes.
        if (pageHelper == null) {
            pageHelper = new CommentPopupPresenter(activity, getView().getRecyclerView());
        }
        if (albumAdapter == null) {
            // The rows' like and delete go to an album presenter that works on this list, this
            // adapter and this screen's views.
            final RefreshFooterHolder screen = getView();
            SchoolAlbumMainPresenter albumActions = new SchoolAlbumMainPresenter(activity);
            albumActions.attachView(new RefreshListHolder2() {
                @Override
                public ImageView getIconView() {
                    return screen.getIconView();
                }

                @Override
                public RefreshRecyclerView getRecyclerList() {
                    return screen.getRecyclerView();
                }

                @Override
                public TextView getTitleView() {
                    return screen.getTitleView();
                }

                @Override
                public SwipeRefreshLayout getRefreshLayout() {
                    return screen.getRefreshLayout();
                }
            });
            albumActions.albums = albums;
            albumAdapter = new SchoolActivityAlbumMainRecycleViewAdapter(activity, albums, albumActions, 0);
            albumActions.adapter = albumAdapter;
        }

        // On page 0 an empty result shows the icon and title empty state and hides the list;
        // otherwise the page is appended and the adapter is set on the list again.
        if (pageIndex == 0) {
            if (pendingAlbums == null || pendingAlbums.size() == 0) {
                getView().getIconView().setVisibility(View.VISIBLE);
                getView().getTitleView().setVisibility(View.VISIBLE);
                getView().getRefreshLayout().setVisibility(View.GONE);
            } else {
                // Fewer than ten items means this is the last page, so load-more is turned off;
                // exactly ten means another page may exist, so it stays on.
                if (pendingAlbums.size() < 10) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(false);

                    albums.addAll(pendingAlbums);
                    getView().getRecyclerView().setAdapter(albumAdapter);
                } else if (pendingAlbums.size() == 10) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getIconView().setVisibility(View.GONE);
                    getView().getTitleView().setVisibility(View.GONE);
                    getView().getRecyclerView().setLoadMoreEnable(true);

                    albums.addAll(pendingAlbums);
                    getView().getRecyclerView().setAdapter(albumAdapter);
                }
            }

        } else {
            // Later pages are appended to the existing list and the list is refreshed; an empty
            // page turns load-more off.
            if (pendingAlbums == null || pendingAlbums.size() == 0) {
                getView().getRecyclerView().setLoadMoreEnable(false);
            } else {
                if (pendingAlbums.size() < 10) {
                    getView().getRecyclerView().setLoadMoreEnable(false);
                    albums.addAll(pendingAlbums);
                } else if (pendingAlbums.size() == 10) {
                    getView().getRecyclerView().setLoadMoreEnable(true);
                    albums.addAll(pendingAlbums);
                }
            }
            getView().getRecyclerView().notifyDataChanged();
        }

        // Restores the position saved before the request; GridLayoutManager extends
        // LinearLayoutManager, which provides scrollToPositionWithOffset.
        if (scrollPosition!=null&&scrollPosition.length>1){

            LinearLayoutManager linearLayoutManager = (GridLayoutManager) getView().getRecyclerView().getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(scrollPosition[0], scrollPosition[1]);
        }
    }

    // 更新对应相册
    public void updateAlbum(AlbumBean album, int position) {
        // Replaces the item at a valid position in place and redraws only that row.
        this.albums.set(position, album);
        albumAdapter.notifyItemChanged(position);
        getView().getRecyclerView().notifyDataChanged();
    }

    // 加载标签列表监听方法
    private void onTagsLoaded(GetAlbumTagResponse response) {
        int errorCode = response.code;
        // Closes the progress left open by the first album load, which skips dismissal while the
        // tags are still pending.
        activity.dismissProgress();

        if (errorCode == 200) {
            // On code 200 the tag list becomes the tab row; any other code is reported with the
            // server message or a generic load-failure text.
            buildTabs(response.data);
        } else {
            String errorMessage = response.msg != null ? response.msg : UiUtils.getString(R.string.error_load_failed);
            handleError(errorCode, FaceErrorMessages.prefixErrorMessage(response.code, errorMessage));
        }
    }

    // 监听方法:加载相册接口返回数据
    private void onAlbumsLoaded(GetPageClassAlbumResponse response) {
        int errorCode = response.code;
        // The view may be gone by the time the response arrives; returning early avoids touching
        // detached views.
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);

        // The first response triggers the tag request and leaves the progress dialog for
        // onTagsLoaded to close; later responses close it here.
        if (!tagsLoaded) {
            tagsLoaded = true;
            loadTags();
        } else {
            activity.dismissProgress();
        }

        if (errorCode == 200) {

            // A first-page result replaces the list, so the old albums and the previous pending
            // page are cleared before the new page is stored.
            if (pageIndex == 0) {
                if (albums != null && albums.size() > 0) {
                    albums.clear();
                }
                if (pendingAlbums != null && pendingAlbums.size() > 0) {
                    pendingAlbums.clear();
                }
            }

            // pendingAlbums now refers to the response's list; renderAlbums appends its items to
            // albums.
            pendingAlbums = response.data.ListObj;

            renderAlbums();

        } else {
            String errorMessage = response.msg != null ? response.msg : UiUtils.getString(R.string.error_load_failed);
            handleError(errorCode, FaceErrorMessages.prefixErrorMessage(response.code, errorMessage));
        }
    }

    private void onAlbumsLoadFailed(Throwable throwable) {
        // Undoes the increment made by loadNextPage so the failed page is requested again; page 0
        // is left as it is.
        if (pageIndex > 0) {
            --pageIndex;
        }
        if (getView() == null) {
            return;
        }
        getView().getRefreshLayout().setRefreshing(false);

        handleThrowable(throwable);
    }

    private void buildTabs(List<CustomKeyValue> tagList) {
        // One set of layout parameters, centered with 17 dp margins on both sides, is shared by
        // every tab.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(UiUtils.dp2px(17), 0, UiUtils.dp2px(17), 0);

        // The all-albums tab is added first and starts highlighted, matching the unfiltered first
        // load.
        TextView allTextView = new TextView(activity);
        allTextView.setText("全部");
        allTextView.setTextColor(selectedTabColor);
        allTextView.setLayoutParams(layoutParams);
        getView().getFooterLayout().addView(allTextView);
        getView().getFooterLayout().invalidate();
        tabViews.add(allTextView);
        allTextView.setOnClickListener(v -> onAllTabClick(v));

        for (int i = 0; i < tagList.size(); i++) {
            TextView tv = new TextView(activity);
            tv.setText(tagList.get(i).Name != null ? tagList.get(i).Name : "");
            tv.setTextColor(normalTabColor);
            tv.setLayoutParams(layoutParams);
            getView().getFooterLayout().addView(tv);
            getView().getFooterLayout().invalidate();
            tabViews.add(tv);
            // A copy of i is made on each pass because the lambda can only capture effectively
            // final variables.
            int index = i;
            tv.setOnClickListener(v -> onTabClick(index, tagList, v));
        }
    }

    private void cancelAlbumLoad(LoadingDialog dialog) {
        // Cancels whatever request subscription currently holds.
        subscription.unsubscribe();
    }
}
