/*
 * Loads the schools linked to a user id, shows them in a list or in an empty state, and on confirm
 * returns the chosen school's id and name to the calling activity as its result.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetUserSchoolResponse;
import com.syderio.director.view.SchoolSelectView;
import com.syderio.director.ui.adapter.SchoolSelectRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolSelectPresenter extends BasePresenter<SchoolSelectView> {
    /**
     * Current selection: set from outside through the setters, handed to the adapter when the list
     * is built, and returned by onConfirmSchool.
     */
    private String schoolId;
    private String schoolName;

    public SchoolSelectPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The request is stored in subscription, which dismissing the dialog unsubscribes; without
     * showLoading nothing offers to cancel it.
     */
    public void loadSchools(boolean showLoading, String userId) {
        subscription = DirectorApi.getInstance()
                .getUserSchools(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(schools -> onSchoolsLoaded(schools), this::onSchoolsError);
        if (showLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.personManager_loadingNow), dialog -> cancelLoading(dialog));
        }
    }

    /**
     * 处理学校列表
     */
    private void onSchoolsLoaded(GetUserSchoolResponse response) {
        int code = response.code;

        // The dialog is closed before the view check, so it goes away even when the view is
        // detached.
        activity.dismissProgress();

        if (null == getView()) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);

        switch (code) {
            case 200:
                // A null or empty list hides the list and shows the image and text instead; the
                // method then returns without setting an adapter.
                if (null == response.data || 0 == response.data.size()) {
                    getView().getRefreshRecyclerView().setVisibility(View.GONE);
                    getView().getImageView().setVisibility(View.VISIBLE);
                    getView().getTextView().setVisibility(View.VISIBLE);
                    return;
                }

                getView().getRefreshRecyclerView().setVisibility(View.VISIBLE);
                getView().getImageView().setVisibility(View.GONE);
                getView().getTextView().setVisibility(View.GONE);

                // The adapter receives schoolId as it is at this moment, so it must be set before
                // loading; it also gets this presenter.
                SchoolSelectRecycleAdapter adapter = new SchoolSelectRecycleAdapter(activity, response.data, schoolId, this);
                getView().getRefreshRecyclerView().setAdapter(adapter);
                break;

            default:
                handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, null == response.msg ? UiUtils.getString(R.string.UNKNOWN_ERROR) : response.msg));
                break;
        }
    }

    private void onSchoolsError(Throwable t) {
        if (null == getView()) {
            return;
        }
        getView().getSwipeRefreshLayout().setRefreshing(false);
        handleThrowable(t);
    }

    private void cancelLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * Needs an attached view; each click finishes the activity with the current selection.
     */
    public void initConfirmButton() {
        getView().getConfirmView().setTextColor(Color.parseColor("#FFFFFF"));
        getView().getConfirmView().setOnClickListener(view -> onConfirmSchool(view));
    }

    private void onConfirmSchool(View view) {
        //返回学校ID作为结果
        Intent data = new Intent();
        // The extras carry whatever the setters last stored, or null if they were never called.
        data.putExtra("SchoolId", getSchoolId());
        data.putExtra("SchoolName", getSchoolName());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
