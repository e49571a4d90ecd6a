/*
 * Fetches per-class approval counts for the school id stored in SPUtils, then splits the classes
 * by Grade into four lists, each bound to one of the view's four RecyclerViews. The response
 * arrives on the main thread in onStatusLoaded, which stops the refresh spinner, keeps the list
 * and calls bindGradeLists. Each list's height is set to 47dp per class, so all rows show without
 * scrolling inside the list.
 */
package com.syderio.director.presenter;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.GetFeederStatusResponse;
import com.syderio.director.view.MultiListHolder;
import com.syderio.director.ui.adapter.FeederStatusRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeederStatusPresenter extends BasePresenter<MultiListHolder> {
    FeederStatusRecycleAdapter grade3Adapter;
    FeederStatusRecycleAdapter grade2Adapter;
    FeederStatusRecycleAdapter grade1Adapter;
    FeederStatusRecycleAdapter grade0Adapter;
    /**
     * Raw list from the last successful response; bindGradeLists turns null into an empty list.
     */
    List<GetFeederStatusResponse.ClassCount> statusList;
    List<GetFeederStatusResponse.ClassCount> grade3Classes;
    List<GetFeederStatusResponse.ClassCount> grade2Classes;
    List<GetFeederStatusResponse.ClassCount> grade1Classes;
    List<GetFeederStatusResponse.ClassCount> grade0Classes;

    public FeederStatusPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onStatusLoaded(GetFeederStatusResponse getFeederStatusResponse) {
        int code = getFeederStatusResponse.code;
        activity.dismissProgress();
        if (getView() == null)
            return;
        // The refresh spinner is stopped on success and on error codes alike, and onStatusError
        // stops it too.
        getView().getRefreshLayout().setRefreshing(false);
        if (code == 200) {
            statusList = getFeederStatusResponse.data;
            bindGradeLists();
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                    getFeederStatusResponse.msg != null ? getFeederStatusResponse.msg : UiUtils.getString(R.string.unkown_error)));
        }
    }

    private void onStatusError(Throwable throwable) {
        if (getView() == null)
            return;
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void loadStatus(boolean showProgress) {
        // The school id is read from SPUtils each time a load starts.
        subscription = DirectorApi.getInstance()
                .classApprovalStatistics(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((GetFeederStatusResponse getFeederStatusResponse) -> onStatusLoaded(getFeederStatusResponse), this::onStatusError);
        if (showProgress) {//show progress dialog
            activity.showDialogWithDismiss(UiUtils.getString(R.string.submitting), this::cancelRequest);
        }
    }

    /**
     * Also callable with no load done yet, in which case every grade list is empty and gets zero
     * height.
     */
    public void bindGradeLists() {
        if (statusList == null) {
            statusList = new ArrayList<>();
        }
        grade3Classes = new ArrayList<>();
        grade2Classes = new ArrayList<>();
        grade1Classes = new ArrayList<>();
        grade0Classes = new ArrayList<>();
        // Classes whose Grade is not 0 to 3 are not shown in any list.
        for (int i = 0; i < statusList.size(); i++) {
            if (statusList.get(i).Grade == 3) {
                grade3Classes.add(statusList.get(i));
            } else if (statusList.get(i).Grade == 2) {
                grade2Classes.add(statusList.get(i));
            } else if (statusList.get(i).Grade == 1) {
                grade1Classes.add(statusList.get(i));
            } else if (statusList.get(i).Grade == 0) {
                grade0Classes.add(statusList.get(i));
            }
        }
        // The last constructor argument counts up as the grade goes down: grade 3 gets 0 and grade
        // 0 gets 3.
        grade3Adapter = new FeederStatusRecycleAdapter(activity, grade3Classes, 0);
        grade2Adapter = new FeederStatusRecycleAdapter(activity, grade2Classes, 1);
        grade1Adapter = new FeederStatusRecycleAdapter(activity, grade1Classes, 2);
        grade0Adapter = new FeederStatusRecycleAdapter(activity, grade0Classes, 3);
        // Grade 3 goes to the fourth list and grade 0 to the first. Height is 47dp per class, so 5
        // classes give dp2px(235), and an empty grade collapses its list to zero height.
        getView().getFourthList().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(47 * (grade3Classes.size()))));
        getView().getThirdList().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(47 * (grade2Classes.size()))));
        getView().getSecondList().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(47 * (grade1Classes.size()))));
        getView().getFirstList().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(47 * (grade0Classes.size()))));

        getView().getFourthList().setAdapter(grade3Adapter);
        getView().getThirdList().setAdapter(grade2Adapter);
        getView().getSecondList().setAdapter(grade1Adapter);
        getView().getFirstList().setAdapter(grade0Adapter);
    }
}
