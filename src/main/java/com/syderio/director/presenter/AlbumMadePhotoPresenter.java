/*
 * Loads an album's pages through DirectorApi on an IO thread and handles the response on the main
 * thread in onPagesLoaded. On success it replaces the page list, builds a new pager adapter, sets
 * the previous and next buttons, and swaps in a fresh page-change listener. Before a new adapter
 * is set on a reload, the activity's FragmentManager is emptied so the old adapter's page
 * fragments are not reused. loadPageDetail lets the caller have the current page fragment save
 * itself before moving on, through a ScrollCallback. pageCount and getPageIndex read state from
 * the last successful load.
 */
package com.syderio.director.presenter;

import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AlbumMadePage;
import com.syderio.director.model.response.GetAlbumModePageResponse;
import com.syderio.director.view.AlbumMadeView;
import com.syderio.director.view.ScrollCallback;
import com.syderio.director.ui.adapter.AlbumMadePhotoPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.AlbumMadePhotoDetailFragment;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumMadePhotoPresenter extends BasePresenter<AlbumMadeView> {
    /**
     * Replaced as a whole on each 200 response, and becomes null when the response carries no
     * data.
     */
    private ArrayList<AlbumMadePage> pages = new ArrayList<>();
    private AlbumMadePhotoPagerAdapter pagerAdapter = null;
    private int pageCount;
    /**
     * Kept so the previous listener can be removed before a new one is added; otherwise each
     * reload would stack another listener on the same ViewPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = null;

    public AlbumMadePhotoPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 通过反射清空 FragmentManager 中已添加和活动的 fragment
     */
    private void clearFragmentCache() {
        // Runs only once an adapter is already set, so the first load skips it and only reloads
        // clear the cache.
        if (getView().getViewPager().getAdapter() != null) {
            Class fragmentMgrClass = activity.getSupportFragmentManager().getClass();
            try {
                // getDeclaredField looks only at the FragmentManager's own class, not its
                // superclasses; any failure, such as a missing field or a type mismatch, is caught
                // and printed, and the fragments stay as they were.
                Field mAdded = fragmentMgrClass.getDeclaredField("mAdded");
                mAdded.setAccessible(true);
                ArrayList mAddedList = (ArrayList) mAdded.get(activity.getSupportFragmentManager());
                mAddedList.clear();
                Field mActive = fragmentMgrClass.getDeclaredField("mActive");
                mActive.setAccessible(true);
                SparseArray mActiveList = (SparseArray) mActive.get(activity.getSupportFragmentManager());
                mActiveList.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onPagesLoaded(String albumId, String studentId, String clsId, String studentName, String timestamp, GetAlbumModePageResponse getAlbumModePageResponse) {
        int code = getAlbumModePageResponse.code;
        // The progress dialog is closed before the view check, so it closes even after the view
        // has detached.
        activity.dismissProgress();
        if (getView() == null)
            return;
        if (code == 200) {
            // The cache must be emptied before the new adapter is set, or fragments from the
            // previous adapter could be restored in place of the new pages.
            clearFragmentCache();
            pages = getAlbumModePageResponse.data;
            pageCount = pages != null ? pages.size() : 0;
            pagerAdapter = new AlbumMadePhotoPagerAdapter(activity.getSupportFragmentManager(), pages, albumId, studentId, clsId, studentName, timestamp);
            // 第一页隐藏上一页按钮，只有一页时也隐藏下一页按钮
            if (pages != null && pages.size() != 0) {
                getView().getLastButton().setVisibility(View.INVISIBLE);
                // For example, with 3 pages only the previous button is hidden, and with 1 page
                // both are hidden; a null or empty list leaves both buttons as they were.
                if (pages.size() == 1) {
                    getView().getNextButton().setVisibility(View.INVISIBLE);
                }
            }
            getView().getViewPager().setAdapter(pagerAdapter);
            // Pages within 20 positions of the current one keep their fragments attached while the
            // user pages through the album.
            getView().getViewPager().setOffscreenPageLimit(20);

            if (pageChangeListener != null) {
                getView().getViewPager().removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Shows the page's PageIndex field. With 4 pages, position 3 hides next,
                    // position 0 hides previous, and positions 1 and 2 show both.
                    getView().getPageTextView().setText(pages != null ? pages.get(position).PageIndex : "");
                    getView().getNextButton().setVisibility(View.VISIBLE);
                    getView().getLastButton().setVisibility(View.VISIBLE);
                    if (position == pages.size() - 1) {
                        getView().getNextButton().setVisibility(View.INVISIBLE);
                    }
                    if (position == 0) {
                        getView().getLastButton().setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            getView().getViewPager().addOnPageChangeListener(pageChangeListener);
        } else {
            // The message is prefixed by the code and falls back to the unknown-error string when
            // msg is null.
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                    getAlbumModePageResponse.msg != null ? getAlbumModePageResponse.msg : UiUtils.getString(R.string.unkown_error)));
        }
    }

    private void onPagesError(Throwable throwable) {
        if (getView() == null)
            return;
        handleThrowable(throwable);
    }

    /**
     * Closing the progress dialog unsubscribes the pending request, so onPagesLoaded and
     * onPagesError do not run for it.
     */
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * True only when an adapter exists, the index is below its count, and that page's fragment
     * returns true from needsSave().
     */
    public boolean isItemLoaded(int pageIndex) {
        boolean loaded = false;
        if (pagerAdapter != null && pagerAdapter.getCount() > pageIndex) {
            AlbumMadePhotoDetailFragment fragment = pagerAdapter.getItem(pageIndex);
            loaded = fragment.needsSave();
        }
        return loaded;
    }

    /**
     * A fragment that needs saving gets the callback through savePage; otherwise the callback's
     * onPageSelected(0) is called directly. When there is no adapter or the index is out of range,
     * the callback is never called.
     */
    public void loadPageDetail(int currentPageIndex, ScrollCallback scrollCallback) {
        if (pagerAdapter != null && pagerAdapter.getCount() > currentPageIndex) {
            AlbumMadePhotoDetailFragment fragment = pagerAdapter.getItem(currentPageIndex);
            boolean loaded = isItemLoaded(currentPageIndex);
            if (loaded) {
                fragment.savePage(scrollCallback);
            } else {
                scrollCallback.onPageSelected(0);
            }
        }
    }

    public void requestPages(boolean showProgress, String albumId, String studentId, String clsId, String studentName, String timestamp) {
        // The subscription is kept in the inherited field so cancelRequest can drop it; the ids
        // and name are only passed on to the adapter on success.
        subscription = DirectorApi.getInstance()
                .getAlbumPages(albumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((GetAlbumModePageResponse getAlbumModePageResponse) -> onPagesLoaded(albumId, studentId, clsId, studentName, timestamp, getAlbumModePageResponse), this::onPagesError);
        if (showProgress) {//show progress dialog
            activity.showDialogWithDismiss(UiUtils.getString(R.string.submitting), this::cancelRequest);
        }
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getPageIndex(int position){
        // The position must be a valid index into the list from the last successful load.
        return pages != null ? pages.get(position).PageIndex : "";
    }
}
