/*
 * Fetches the classes taught at the stored school, normalises them and keeps them for
 * getTeachClasses to return. loadTeachClasses starts the request with a cancellable loading
 * dialog; on success every entry is unselected, a fixed no-publish-class entry with Key "1" is
 * appended, and one second later the activity's setupRecyclerView is invoked.
 */
package com.syderio.director.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.activity.SchoolActivitySearchMainActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeachClassPresenter extends BasePresenter {
    /**
     * Null until the first successful load; afterwards the response list, or a new list if data
     * was null, with the extra entry appended.
     */
    private List<GetTeachClassesResponse.TeachClassesData> teachClasses;

    public TeachClassPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadTeachClasses() {
        subscription = DirectorApi.getInstance().getClasses(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTeachClassesLoaded, this::onLoadError);
        // Cancelling the loading dialog unsubscribes this request through cancelLoad.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.login_tip), this::cancelLoad);
    }

    private void cancelLoad(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    private void onLoadError(Throwable e) {
        // Errors arriving after the view has detached are dropped.
        if (getView() == null)
            return;
        handleThrowable(e);
    }

    private void onTeachClassesLoaded(GetTeachClassesResponse getTeachClassesResponse) {
        int code = getTeachClassesResponse.code;
        activity.dismissProgress();
        if (getView() == null)
            return;
        if (code == 200) {
            teachClasses = getTeachClassesResponse.data;
            GetTeachClassesResponse.TeachClassesData noclass = new GetTeachClassesResponse.TeachClassesData();
            noclass.Key = "1";
            noclass.Name = "无发布班级";
            noclass.selected = false;
            if (teachClasses == null)
                teachClasses = new ArrayList<>();
            // Every item starts unselected so nothing is preselected; the extra entry is then
            // added last, so it sits at the end.
            for (GetTeachClassesResponse.TeachClassesData item : teachClasses) {
                item.selected = false;
            }
            teachClasses.add(noclass);
            // The activity is cast to SchoolActivitySearchMainActivity, so using this presenter
            // with any other activity throws ClassCastException when the task runs 1000 ms later.
            BaseApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((SchoolActivitySearchMainActivity) activity).setupRecyclerView();
                }
            }, 1000);
        } else {
            handleError(getTeachClassesResponse.code, FaceErrorMessages.prefixErrorMessage(getTeachClassesResponse.code, getTeachClassesResponse.msg != null ? getTeachClassesResponse.msg : UiUtils.getString(R.string.load_failed)));
        }
    }

    /**
     * Returns the kept list itself, so changes callers make to its items' selected flags are seen
     * here too.
     */
    public List<GetTeachClassesResponse.TeachClassesData> getTeachClasses() {
        return teachClasses;
    }
}
