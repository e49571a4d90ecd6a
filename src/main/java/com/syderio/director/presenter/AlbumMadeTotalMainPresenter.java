/*
 * Drives a screen that shows album-making totals per class and controls entry to creating a new
 * album task. loadAlbumCount fetches the counts on an IO thread, delivers them on the main thread,
 * fills four counters and builds a class list whose rows open a per-class task screen.
 * checkSchoolConfig asks the server for the current school's configuration and opens the add-task
 * screen only when one exists. Both requests share the inherited subscription field, so the
 * loading dialog's cancel handler unsubscribes whichever request was started last.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetAlbumMadeCountResponse;
import com.syderio.director.model.response.GetSchoolConfigResponse;
import com.syderio.director.view.AlbumMadeTotalMainView;
import com.syderio.director.ui.activity.AddAlbumMadeTaskMainActivity;
import com.syderio.director.ui.activity.AlbumMadeClassTaskMainActivity;
import com.syderio.director.ui.adapter.AlbumMadeTotalMainRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumMadeTotalMainPresenter extends BasePresenter<AlbumMadeTotalMainView> {

    /**
     * Rebuilt on every successful load that carries class data; onClassItemClick reads rows from
     * this field, not from the listener's adapter parameter.
     */
    AlbumMadeTotalMainRecycleViewAdapter adapter;

    public AlbumMadeTotalMainPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The subscription is stored before the dialog appears so that dismissing the dialog can
     * unsubscribe it; with showDialog false no dialog is shown and only the swipe-refresh state,
     * which both callbacks reset, reflects the load.
     */
    public void loadAlbumCount(boolean showDialog) {
        subscription = DirectorApi.getInstance().getAlbumMadeCounts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((resp) -> onAlbumCountLoaded(resp), (error) -> onAlbumCountFailed(error));
        if (showDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.txt_loading), (dialog) -> cancelAlbumCountRequest(dialog));
        }
    }

    public void checkSchoolConfig() {
        // The school id is read from SPUtils preferences under the key "schoolId"; failures go
        // through onAlbumCountError, which does nothing once the view is detached.
        subscription = DirectorApi.getInstance().getSchoolConfig(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> onSchoolConfigLoaded(response), (error) -> onAlbumCountError(error));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.txt_loading), (dialog) -> cancelSchoolConfigRequest(dialog));
    }

    private void onAlbumCountError(Throwable e) {
        if (getView() == null) {
            return;
        }
        handleThrowable(e);
    }

    private void cancelSchoolConfigRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onClassItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, AlbumMadeClassTaskMainActivity.class);
        // position indexes the current data of this.adapter; the lambda's adapter parameter
        // shadows the field, hence the explicit this.
        intent.putExtra("classId", this.adapter.getData().get(position).ClassId);
        intent.putExtra("className", this.adapter.getData().get(position).ClassName);
        activity.startActivity(intent);
    }

    private void onAlbumCountLoaded(GetAlbumMadeCountResponse response) {
        int code = response.code;

        // The dialog is dismissed before the detached-view check so it closes even when the screen
        // is gone.
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);

        if (code == 200) {
            getView().getTvClassCount().setText(String.valueOf(response.data.ClassCount));
            getView().getTvStudentCount().setText(String.valueOf(response.data.Total));
            getView().getTvMadeCount().setText(String.valueOf(response.data.MadedNum));
            getView().getTvBuyCount().setText(String.valueOf(response.data.BuyNum));
            // When ClassDatas is null, the adapter from an earlier load, if any, stays on the
            // list.
            if(response.data.ClassDatas!=null) {
                adapter = new AlbumMadeTotalMainRecycleViewAdapter(response.data.ClassDatas);
                adapter.setOnItemClickListener((adapter, view, position) -> {
                    onClassItemClick(adapter, view, position);
                });
                getView().getRecycleView().setAdapter(adapter);

            }
        } else {
            // Non-200 codes pass the server message, or the generic system error string when msg
            // is null, to handleError with the code prefixed.
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.err_system) : response.msg));
        }
    }


    private void onAlbumCountFailed(Throwable e) {
        if (getView() == null) {
            return;
        }

        // The pull-to-refresh spinner is stopped before the error is handled so the list can be
        // refreshed again.
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(e);
    }

    private void cancelAlbumCountRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }


    private void onSchoolConfigLoaded(GetSchoolConfigResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }

        if (code == 200) {
            // A 200 response with null data means no school configuration exists, so a toast asks
            // the user to finish that setup instead of opening the add-task screen.
            if (response.data != null) {
                activity.openActivity(AddAlbumMadeTaskMainActivity.class);
            }else {
                Toast.makeText(activity, "请先完成园所设置", Toast.LENGTH_SHORT).show();
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.err_system) : response.msg));
        }
    }

}
