/*
 * Loads the people of the school id kept in shared preferences, filtered by an optional keyword,
 * and fills the view's recycler view with them. loadPersons makes a single request, optionally
 * behind a loading dialog, and onPersonsLoaded replaces the adapter with a new one holding the
 * whole result, so each load shows only the latest list. reloadPersons repeats the load with an
 * empty keyword and no dialog.
 */
package com.syderio.director.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetPagePersonResponse;
import com.syderio.director.view.TeacherCheckView;
import com.syderio.director.ui.activity.TeacherCheckMainActivity;
import com.syderio.director.ui.adapter.TeacherCheckRecycleViewAdapter;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * teacher check presenter
 */
public class TeacherCheckPresenter extends BasePresenter<TeacherCheckView> {

    /**
     * Replaced by a new instance on every successful load.
     */
    TeacherCheckRecycleViewAdapter adapter;

    public TeacherCheckPresenter(TeacherCheckMainActivity activity) {
        super(activity);
    }

    private void onPersonsError(Throwable error) {
        // The view may have been detached before the error arrived.
        if (this.getView() == null) return;
        this.getView().getSwipeRefreshLayout().setRefreshing(false);
        this.handleThrowable(error);
    }

    private void cancelRequest(LoadingDialog loadingDialog) {
        // Stops the pending request so its result never reaches onPersonsLoaded.
        subscription.unsubscribe();
    }

    public void reloadPersons() {
        // Reloads with an empty keyword and no dialog; the swipe layout shows its own spinner.
        this.loadPersons(false, "");
    }

    public void loadPersons(boolean showDialog, String keyword) {
        this.subscription = DirectorApi
                .getInstance().getPagePerson(SPUtils.getInstance().getString("schoolId"), 0, 10000, 1, keyword, "", "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> this.onPersonsLoaded(res), ex -> this.onPersonsError(ex));
        // The dialog appears only when the caller asks for it, and dismissing it cancels the
        // request.
        if (showDialog) {
            this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelRequest);
        }
    }

    private void onPersonsLoaded(GetPagePersonResponse response) {
        int code = response.code;
        // The progress dialog is dismissed even when the view is gone.
        this.activity.dismissProgress();
        if (this.getView() == null) return;
        this.getView().getSwipeRefreshLayout().setRefreshing(false);
        if (code == 200) {
            // A new adapter drops the rows of any earlier load instead of adding to them.
            adapter = new TeacherCheckRecycleViewAdapter(activity);
            this.getView().getRecycleView().setAdapter(adapter);
            // A null ListObj becomes an empty list, so the list is cleared rather than left stale.
            adapter.addData(response.data.ListObj == null ? new ArrayList<>() : response.data.ListObj);
            this.getView().getRecycleView().notifyDataChanged();
        } else {
            // Non-200 codes go to handleError with the server message, or the generic
            // network-error string when that is null.
            this.handleError(code, FaceErrorMessages.prefixErrorMessage(code, response.msg != null ? response.msg : UiUtils.getString(R.string.network_error)));
        }
    }
}
