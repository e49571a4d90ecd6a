/*
 * Drives a three-column grid of classes for an album screen. It first fetches a school-wide file
 * count for the title, then fetches classes ten per page, groups them by grade and pads each grade
 * to whole rows before handing them to the grid adapter. initRecyclerView has to run first,
 * because it installs the layout manager and starts the count request. The count response leads
 * into the class-list request after both success and server error, so a first-page reload
 * refreshes both. pageIndex is shared between loaders and display: it is advanced before a
 * next-page request and stepped back by restorePageOnFailure when that request fails.
 */
package com.syderio.director.presenter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.ClassInfoSimple;
import com.syderio.director.model.response.GetPageClassFileCountResponse;
import com.syderio.director.model.response.GetSchoolFileCountResponse;
import com.syderio.director.view.TitleListHolder;
import com.syderio.director.ui.adapter.AlbumAIMainRecycleViewAdapter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumClassPresenter extends BasePresenter<TitleListHolder> {

    /**
     * Three-column vertical grid set up by initRecyclerView; padGrid's multiples of 3 depend on
     * this column count.
     */
    FullyGridLayoutManager gridLayoutManager;

    /**
     * 从第几页开始
     */
    private int pageIndex = 0;

    /**
     * Replaced each time a non-empty first page is shown; later pages append to this same instance
     * through addData.
     */
    AlbumAIMainRecycleViewAdapter2 classAdapter;

    /**
     * Last raw page from the server, before grouping and padding; showClassList reads its size to
     * decide whether more pages may exist.
     */
    private ArrayList<ClassInfoSimple> classList;

    public AlbumClassPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The page is advanced before the request so the request carries the new index; a failed
     * request rolls it back through restorePageOnFailure. The file-count request is skipped, so
     * the title keeps its value.
     */
    public void loadNextPage() {
        pageIndex++;
        loadClassList(false);
    }

    /**
     * Resets to page 0 and goes through the file-count request, whose handler then requests page 0
     * of classes, so one call refreshes both the title count and the grid.
     */
    public void reloadFirstPage() {
        pageIndex = 0;
        loadFileCount(false);
    }

    /**
     * Branches on classList, the raw server page, not on groupedClassList, which holds placeholders. A
     * page of exactly 10 and a shorter page take different header calls. A size above 10 matches
     * neither branch. Page 0 builds a new adapter, later pages hand groupedClassList to the existing
     * one, and an empty first page hides the grid.
     */
    public void showClassList(ArrayList<ClassInfoSimple> groupedClassList) {
        if (pageIndex == 0) {
            if (classList != null && classList.size() != 0) {
                // Fewer than 10 means the server has no later page, so load-more is closed; for
                // example, 7 classes ends paging on the first screen.
                if (classList.size() < 10) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
                    classAdapter = new AlbumAIMainRecycleViewAdapter2(groupedClassList);
                    getView().getRecyclerView().setAdapter(classAdapter);
                } else if (classList.size() == 10) {
                    getView().getRecyclerView().setVisibility(View.VISIBLE);
                    getView().getRefreshHeader().finishLoadMore();
                    classAdapter = new AlbumAIMainRecycleViewAdapter2(groupedClassList);
                    getView().getRecyclerView().setAdapter(classAdapter);
                }
            } else {
                getView().getRecyclerView().setVisibility(View.GONE);
            }
        } else {
            if (classList != null && classList.size() != 0) {
                if (classList.size() < 10) {
                    getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
                    // groupByGrade runs on each page alone, so a grade whose classes span two
                    // pages is padded and shown as two separate groups.
                    classAdapter.addData(groupedClassList);
                    classAdapter.notifyDataSetChanged();
                } else if (classList.size() == 10) {
                    getView().getRefreshHeader().finishLoadMore();
                    classAdapter.addData(groupedClassList);
                    classAdapter.notifyDataSetChanged();
                }
            } else {
                // An empty later page only closes load-more; the adapter's data is left as it was.
                getView().getRefreshHeader().finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * Pads one grade's list with placeholders whose Grade is -999, a value outside the 0 to 5 that
     * groupByGrade sorts on, until its length is a multiple of 3, so the next grade starts on a
     * fresh row. For example, 4 items give 4 % 3 = 1, so two placeholders are added, making 6. 5
     * items get one placeholder, and 1 item gets two. An empty list stays empty. The same
     * placeholder instance is added each time, and the list passed in is changed and returned.
     */
    public ArrayList<ClassInfoSimple> padGrid(ArrayList<ClassInfoSimple> rowList) {
        ClassInfoSimple placeholder = new ClassInfoSimple();
        placeholder.Grade = -999;
        if (rowList.size() > 0) {
            if (rowList.size() == 1) {
                rowList.add(placeholder);
                rowList.add(placeholder);
            } else if (rowList.size() == 2) {
                rowList.add(placeholder);
            } else if (rowList.size() % 3 == 1) {
                rowList.add(placeholder);
                rowList.add(placeholder);
            } else if (rowList.size() % 3 == 2) {
                rowList.add(placeholder);
            }
        }
        return rowList;
    }

    public void loadClassList(boolean showLoading) {
        // Requests page pageIndex with a fixed size of 10, the number showClassList compares
        // against. The network work runs on the io scheduler and results arrive on the main
        // thread. The shared subscription field now points at this request.
        subscription = DirectorApi.getInstance().getPageClassFileCount(pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleClassListResponse(response), throwable -> handleClassListError(throwable));
        if (showLoading) {
            // Dismissing the loading dialog cancels this request through cancelClassListRequest.
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelClassListRequest(dialog));
        }
    }

    public void loadFileCount(boolean showLoading) {
        // Fetches the school-wide count with an empty string argument. Its handler starts the
        // class-list request, so the two requests run one after the other, not in parallel.
        subscription = DirectorApi.getInstance().getSchoolFileCount("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleFileCountResponse(response), throwable -> handleFileCountError(throwable));
        if (showLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelFileCountRequest(dialog));
        }
    }

    /**
     * Sets up a three-column vertical grid with 10dp spacing and then starts loading. Call it
     * once: each call adds another item decoration.
     */
    public void initRecyclerView(boolean showLoading) {
        gridLayoutManager = new FullyGridLayoutManager(activity, 3,
                GridLayoutManager.VERTICAL, false);
        getView().getRecyclerView().setLayoutManager(gridLayoutManager);
        getView().getRecyclerView().addItemDecoration(new GridSpacingItemNotBothDecoration(3, UiUtils.dp2px(10), false, true));
        loadFileCount(showLoading);
    }

    /**
     * Ends the refresh animation. On code 200 it shows PicCount in the title, or empty text when
     * data is null. Any other code goes to handleError with a message prefixed by the code, and a
     * resource string stands in when msg is null. It returns early only when the view is gone.
     */
    private void handleFileCountResponse(GetSchoolFileCountResponse response) {
        int code = response.code;
        if (getView() == null) {
            return;
        }
        getView().getRefreshHeader().finishRefresh(true);
        if (code == 200) {
            getView().getTitleView().setText(response.data != null ? String.valueOf(response.data.PicCount) : "");
        } else {
            code = response.code;
            String message = FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg);
            handleError(code, message);
        }
        // Runs after both success and server error, so a failed count does not block the class
        // grid.
        loadClassList(false);
    }

    /**
     * A network failure here ends the refresh but does not go on to request the class list.
     */
    private void handleFileCountError(Throwable throwable) {
        if (getView() != null) {
            getView().getRefreshHeader().finishRefresh(true);
        }
        handleThrowable(throwable);
    }

    private void cancelFileCountRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * The progress dialog is dismissed before the view check, so it closes even when the view is
     * detached. On 200 with a list, the raw page is stored and its grade-grouped form is shown.
     * Other codes are reported and the page index is stepped back.
     */
    private void handleClassListResponse(GetPageClassFileCountResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        getView().getRefreshHeader().finishRefresh(true);
        if (code == 200) {
            if (response.data != null && response.data.ListObj != null) {
                // Stored before grouping because showClassList sizes the raw page, not the padded
                // one.
                classList = response.data.ListObj;
                showClassList(this.groupByGrade(classList));
            }
        } else {
            code = response.code;
            String message = FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg);
            handleError(code, message);
            restorePageOnFailure();
        }
    }

    /**
     * 分年级
     */
    private ArrayList<ClassInfoSimple> groupByGrade(ArrayList<ClassInfoSimple> dataList) {
        // Buckets entries into grades 0 through 5 in input order, and any other Grade value is
        // dropped. Each bucket is padded to a multiple of 3 and the buckets are joined in grade
        // order. For example, grades [2,0,2,2] become the grade 0 entry plus two placeholders,
        // then the three grade 2 entries: six items.
        ArrayList<ClassInfoSimple> resultList = new ArrayList<>();
        ArrayList<ClassInfoSimple> listType0 = new ArrayList<>();
        ArrayList<ClassInfoSimple> listType1 = new ArrayList<>();
        ArrayList<ClassInfoSimple> listType2 = new ArrayList<>();
        ArrayList<ClassInfoSimple> listType3 = new ArrayList<>();
        ArrayList<ClassInfoSimple> listType4 = new ArrayList<>();
        ArrayList<ClassInfoSimple> listType5 = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                switch (dataList.get(i).Grade){
                    case 0:
                        listType0.add(dataList.get(i));
                        break;
                    case 1:
                        listType1.add(dataList.get(i));
                        break;
                    case 2:
                        listType2.add(dataList.get(i));
                        break;
                    case 3:
                        listType3.add(dataList.get(i));
                        break;
                    case 4:
                        listType4.add(dataList.get(i));
                        break;
                    case 5:
                        listType5.add(dataList.get(i));
                        break;
                    default:break;
                }
            }
        }
        listType0 = padGrid(listType0);
        listType1 = padGrid(listType1);
        listType2 = padGrid(listType2);
        listType3 = padGrid(listType3);
        listType4 = padGrid(listType4);
        listType5 = padGrid(listType5);
        resultList.addAll(listType0);
        resultList.addAll(listType1);
        resultList.addAll(listType2);
        resultList.addAll(listType3);
        resultList.addAll(listType4);
        resultList.addAll(listType5);
        return resultList;
    }

    /**
     * Rolls back the page so the next load-more asks for the same page again.
     */
    private void handleClassListError(Throwable throwable) {
        if (getView() != null) {
            getView().getRefreshHeader().finishRefresh(true);
        }
        restorePageOnFailure();
        handleThrowable(throwable);
    }

    /**
     * Only undoes an advance made by loadNextPage, so page 0 is never decremented. finishLoadMore
     * leaves load-more usable so the user can try again.
     */
    private void restorePageOnFailure() {
        if (pageIndex > 0) {
            pageIndex--;
            if (getView() != null) {
                getView().getRefreshHeader().finishLoadMore();
            }
        }
    }

    /**
     * Unsubscribes whichever request last set the shared subscription field.
     */
    private void cancelClassListRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
