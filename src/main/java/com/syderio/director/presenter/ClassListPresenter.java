/*
 * Loads the school's class overview into a two-column grid with a header view. initClassList
 * builds the adapter, header and layout manager once and then calls loadClassList. That request's
 * response reaches onClassListLoaded on the main thread, which replaces the adapter's data;
 * reloadClassList repeats the request without the loading dialog. Both response handlers stop the
 * swipe-refresh spinner when the view still exists.
 */
package com.syderio.director.presenter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.StudentInfo;
import com.syderio.director.model.response.SchoolListResponse;
import com.syderio.director.view.ClassListView;
import com.syderio.director.ui.adapter.MyLetterBoxClassRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassListPresenter extends BasePresenter<ClassListView> {
    GridLayoutManager layoutManager;

    MyLetterBoxClassRecycleViewAdapter classAdapter;
    ArrayList<StudentInfo> students;

    View headerView;
    LayoutInflater inflater;

    public ClassListPresenter(BaseActivity activity) {
        super(activity);
    }

    // 班级列表接口调用
    public void loadClassList(boolean initialLoad) {
        subscription = DirectorApi
                .getInstance()
                .getClassOverview()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onClassListLoaded(response),
                        throwable -> onClassListFailed(throwable)
                );

        // Only the initial load shows a blocking dialog; dismissing it unsubscribes the request
        // through cancelClassLoad.
        if (initialLoad) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> cancelClassLoad(dialog));
        }
    }

    // 刷新
    public void reloadClassList() {
        loadClassList(false);
    }

    // 初始化班级列表UI布局
    public void initClassList(boolean initialLoad) {
        // The adapter doubles as a created-once flag, so repeated calls only reload the data.
        if (classAdapter == null) {
            students = new ArrayList<>();
            classAdapter = new MyLetterBoxClassRecycleViewAdapter(activity);
            inflater = LayoutInflater.from(activity);
            headerView = inflater.inflate(R.layout.layout_single_text_header, null);
            classAdapter.setHeaderView(headerView);
            layoutManager = new GridLayoutManager(activity, 2);
            getView().getRecycleView().setLayoutManager(layoutManager);
            // Items whose view type is 0 fill both spans of the row; every other item takes one of
            // the two columns.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (classAdapter.getItemViewType(position) == 0) ? layoutManager.getSpanCount() : 1;
                }
            });
            getView().getRecycleView().setAdapter(classAdapter);
        }

        loadClassList(initialLoad);
    }

    // 监听方法：加载班级列表接口返回数据
    private void onClassListLoaded(SchoolListResponse response) {
        int errorCode = response.code;
        // The dialog is dismissed before the view check so it does not stay open when the screen
        // has already gone.
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);

        // Existing data is cleared before the code is checked, so an error response leaves the
        // list empty.
        classAdapter.clearData();
        if (errorCode == 200) {
            classAdapter.addData(response.data);
            getView().getRecycleView().notifyDataChanged();
        } else {
            String errorMessage = response.msg != null ? response.msg : UiUtils.getString(R.string.error_load_failed);
            handleError(errorCode, FaceErrorMessages.prefixErrorMessage(response.code, errorMessage));
        }
    }

    // 加載失敗時调用的方法
    private void onClassListFailed(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);

        // The error goes to the shared handler only after the spinner has been stopped.
        handleThrowable(throwable);
    }

    private void cancelClassLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
