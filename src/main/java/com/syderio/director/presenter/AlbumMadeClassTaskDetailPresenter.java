/*
 * Loads a class's album students twenty at a time through DirectorApi and shows them in the view's
 * recycler list with swipe refresh and load-more. requestStudents saves its filter arguments and
 * starts the call, and handleStudentListResponse clears the shared lists on page 0 and passes the
 * new page to refreshList for display. refresh and loadNextPage change the shared pageIndex and
 * reuse the saved arguments, so requestStudents has to run once before them. Failed calls step
 * pageIndex back so the same page is asked for again.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AlbumStudentInfo;
import com.syderio.director.model.response.GetPageAlbumModeStudentResponse;
import com.syderio.director.ui.adapter.AlbumMadeClassTaskDetailMainRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.AlbumMadeClassTaskDetailView;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumMadeClassTaskDetailPresenter extends BasePresenter<AlbumMadeClassTaskDetailView> {

    /**
     * Saved by requestStudents so refresh and loadNextPage can repeat the last query.
     */
    private String classKeyword;
    private String sortOrder;
    private boolean isEditable;

    /**
     * Zero-based page number sent to the API; 0 means the list is rebuilt rather than extended.
     */
    int pageIndex = 0;

    /**
     * Every row loaded so far, in page order; the adapter is built over this list.
     */
    ArrayList<AlbumStudentInfo>studentList = new ArrayList<AlbumStudentInfo>();
    /**
     * Holds only the latest page returned, which refreshList reads to decide visibility and
     * load-more state.
     */
    ArrayList<AlbumStudentInfo>pageResult = new ArrayList<AlbumStudentInfo>();
    AlbumMadeClassTaskDetailMainRecycleViewAdapter studentAdapter;

    public AlbumMadeClassTaskDetailPresenter(BaseActivity activity) {
        super(activity);

    }


    /**
     * subscription is assigned before the optional dialog opens, so the dialog's cancel callback
     * always has a request to stop.
     */
    public void requestStudents(boolean jstInit, String classKeyword, String s, String sortOrder, boolean isEditable) {
        this.classKeyword = classKeyword;
        this.sortOrder = sortOrder;
        this.isEditable = isEditable;

        subscription = DirectorApi.getInstance().getPageAlbumStudent(pageIndex,20,classKeyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleStudentListResponse(s, response), e -> onLoadError(e));

        if(jstInit){

            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelLoading);

        }
    }

    private void handleStudentListResponse(String s, GetPageAlbumModeStudentResponse response) {

        int resultCode = response.code;

        // Progress is dismissed before the view check so the dialog closes even when the view has
        // gone.
        activity.dismissProgress();
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().finishRefresh(true);


        if(resultCode == 200) {
            // A page-0 answer replaces everything, so earlier rows are cleared before the new page
            // is added.
            if (pageIndex == 0) {
                if (studentList != null && studentList.size() > 0) studentList.clear();
                if (pageResult != null && pageResult.size() > 0) pageResult.clear();
            }

            pageResult = response.data.ListObj;

            refreshList(s);

        } else {
            // Undoes the increment from loadNextPage; a failed page 3 sets pageIndex back to 2, so
            // the next load-more asks for page 3 again.
            if (pageIndex > 0) pageIndex--;
            getView().getSwipeRefreshLayout().finishLoadMore();
            handleError(resultCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    public void refreshList(String listData){
        // The request asks for 20 rows: fewer than 20 means the end is reached, while exactly 20
        // means another page may follow.
        if (pageIndex == 0) {
            // An empty first page hides the list and shows the empty-state views instead.
            if (pageResult == null || pageResult.size() == 0) {
                getView().getRecycleView().setVisibility(View.GONE);
                getView().getNoMsgView().setVisibility(View.VISIBLE);
                getView().getNoTextView().setVisibility(View.VISIBLE);

            } else if (pageResult.size()<20) {
                getView().getRecycleView().setVisibility(View.VISIBLE);
                getView().getNoMsgView().setVisibility(View.GONE);
                getView().getNoTextView().setVisibility(View.GONE);

                getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();

                studentList.addAll(pageResult);
                // A new adapter is created for each first page; later pages only notify this one.
                studentAdapter = new AlbumMadeClassTaskDetailMainRecycleViewAdapter(studentList,isEditable);
                getView().getRecycleView().setAdapter(studentAdapter);

            } else if (pageResult.size()== 20) {
                getView().getRecycleView().setVisibility(View.VISIBLE);
                getView().getNoMsgView().setVisibility(View.GONE);
                getView().getNoTextView().setVisibility(View.GONE);

                getView().getSwipeRefreshLayout().finishLoadMore();
                studentList.addAll(pageResult);
                studentAdapter = new AlbumMadeClassTaskDetailMainRecycleViewAdapter(studentList,isEditable);
                getView().getRecycleView().setAdapter(studentAdapter);

            }
        } else {
            if (pageResult == null || pageResult.size() == 0) {
                getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();

            } else if (pageResult.size()<20) {
                getView().getSwipeRefreshLayout().finishLoadMoreWithNoMoreData();

                studentList.addAll(pageResult);

            } else if (pageResult.size()==20) {
                getView().getSwipeRefreshLayout().finishLoadMore();

                studentList.addAll(pageResult);
            }
            // Later pages rely on the adapter made for page 0, whose list studentList has just
            // been appended to.
            if(studentAdapter != null) {
                studentAdapter.notifyDataSetChanged();
            }
        }
    }

    public void updateStudentState(int pos,int photoCount){
        // Marks the student done once the remaining count reaches zero: NeedPhotoCount 3 with
        // photoCount 3 gives 0 and sets State to 1, while photoCount 2 leaves State as it was.
        if(studentList.get(pos).NeedPhotoCount-photoCount<=0){
            studentList.get(pos).State = 1;
        }
        studentAdapter.notifyItemChanged(pos);
    }

    private void onLoadError(Throwable e) {
        // Same rollback as for a non-200 code, so a thrown error on page 2 leaves pageIndex at 1.
        if (pageIndex > 0) pageIndex--;
        if (getView() == null) return;
        getView().getSwipeRefreshLayout().finishRefresh(true);
        getView().getSwipeRefreshLayout().finishLoadMore();

        handleThrowable(e);
    }

    private void cancelLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void loadNextPage() {
        pageIndex++;
        requestStudents(false, classKeyword, classKeyword, sortOrder, isEditable);
    }

    public void refresh() {
        pageIndex = 0;
        requestStudents(false, classKeyword, classKeyword, sortOrder, isEditable);
    }


}
