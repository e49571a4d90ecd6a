/*
 * Fetches help entries from the server and shows them in a recycler view, either with a loading
 * dialog or through pull-to-refresh. Each successful load builds a new adapter from the response
 * data and attaches it while the view exists.
 */
package com.syderio.director.presenter;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.response.HelpListResponse;
import com.syderio.director.view.HelpListView;
import com.syderio.director.ui.adapter.HelpRecycleAdapyer;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HelpListPresenter extends BasePresenter<HelpListView> {

    HelpRecycleAdapyer adapter;//帮助中心的数据适配器

    public HelpListPresenter(BaseActivity activity) {
        super(activity);
    }

    //获得返回的结果。如果返回来的结果是正确的，就在RecycleView里面显示相应的结果
    private void onHelpLoaded(HelpListResponse response){
        // Any response that arrives ends the refresh with true, even one with an error code. Only
        // a thrown error ends it with false.
        int code = response.code;
        activity.dismissProgress();
        if(getView() != null) getView().getSwipeRefreshLayout().finishRefresh(true);
        if(code == 200){
            adapter = new HelpRecycleAdapyer(activity, response.data);
            if(getView() == null) return;
            getView().getRecyclerView().setAdapter(adapter);

        } else {
            String errMsg = response.msg;
            if(errMsg ==null) errMsg = UiUtils.getString(R.string.login_failed_inner_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, errMsg));
        }
    }

    //用户取消加载时取消请求
    private void cancelHelpList(LoadingDialog ldlg){
        // Unsubscribes the pending request, so neither callback runs after the user dismisses the
        // dialog.
        subscription.unsubscribe();
    }

    //请求服务器获取帮助中心的网络结果。
    public void loadHelp(boolean showLoading) {
        // The dialog appears only when showLoading is true. On failure the dialog closes, the
        // refresh ends with false, and the error goes to handleThrowable.
        subscription = DirectorApi.getInstance().getHelper()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onHelpLoaded(response);
                }, (throwable) -> {
                    activity.dismissProgress();
                    if(getView() != null) getView().getSwipeRefreshLayout().finishRefresh(false);
                    handleThrowable(throwable);
                });
        if(showLoading) activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),(ldlg) -> {
            cancelHelpList(ldlg);
        });
    }


    /**
     * Reloads without the dialog and leaves progress display to the refresh layout.
     */
    public void refresh(){
        loadHelp(false);
    }

}
