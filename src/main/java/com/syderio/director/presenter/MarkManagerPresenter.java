/*
 * Lists the school's task tags and deletes single tags. loadTags fetches the list and builds an
 * adapter over it, passing in this presenter. deleteMark takes the tag's position so that, after
 * the server confirms, the row can be removed from the same list. Both requests use the
 * subscription field, and dismissing their loading dialog cancels them.
 */
package com.syderio.director.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MarkBean;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetTaskTagsResponse;
import com.syderio.director.view.PlainRecyclerHolder2;
import com.syderio.director.ui.adapter.MarkManagerRecycleViewRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MarkManagerPresenter extends BasePresenter<PlainRecyclerHolder2> {

    private MarkManagerRecycleViewRecycleAdapter adapter;//数据适配器
    /**
     * The adapter holds this same list, so any removal here must be followed by adapter
     * notifications.
     */
    List<MarkBean> marks;//标记的集合

    public MarkManagerPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Removes the row only after a 200 response, and position must still point to the same tag.
     * The rows that moved up are then rebound: with 5 tags and position 1, the list drops to 4 and
     * positions 1 to 3 (count 3) are refreshed.
     */
    private void onMarkDeleted(int position, CustomResponse response){//只要标记删除成功了，也就不需要显示别的了，就直接移除就好了
        int code=response.code;
        activity.dismissProgress();
        if(code == 200){
            marks.remove(position);
            adapter.notifyItemRemoved(position);//通知列表移除该项
            adapter.notifyItemRangeChanged(position, marks.size() - position);
        } else {
            String errMsg = response.msg;
            if(errMsg ==null) errMsg = UiUtils.getString(R.string.login_failed_inner_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, errMsg));
        }
    }

    private void cancelDelete(LoadingDialog ldlg){
        subscription.unsubscribe();
    }


    /**
     * A null data list becomes an empty list, so the adapter and later removals never see null.
     * The adapter is built in all cases, but it is attached only when the view still exists.
     */
    private void onTagsLoaded(GetTaskTagsResponse response){
        int code=response.code;
        activity.dismissProgress();
        if(code == 200){
            marks = response.data;
            if(marks == null) marks = new ArrayList<>();
            adapter = new MarkManagerRecycleViewRecycleAdapter(activity, marks, this);
            if(getView() == null) return;
            getView().getRecyclerView().setAdapter(adapter);
        } else {
            String errMsg = response.msg;
            if(errMsg ==null) errMsg = UiUtils.getString(R.string.login_failed_inner_error);
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, errMsg));
        }
    }

    private void cancelTags(LoadingDialog ldlg){
        subscription.unsubscribe();
    }

    //删除标签
    public void deleteMark(String markId, int position) {
        // The position is captured with the request and used when the response arrives. Errors go
        // to handleThrowable, and dismissing the dialog cancels the request.
        subscription = DirectorApi.getInstance().deleteTaskTag(markId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onMarkDeleted(position, response);
                }, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),(ldlg) -> {
            cancelDelete(ldlg);
        });
    }

    //加载标签列表
    public void loadTags() {
        // Create a list only when none exists so marks is never null while loading.
        if(marks == null) marks = new ArrayList<>();
        // The school id is read from SharedPreferences under "schoolId". A 200 response replaces
        // the list and adapter, and dismissing the dialog cancels the request.
        subscription = DirectorApi.getInstance().getTaskTags(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> {
                    onTagsLoaded(response);
                }, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading),(ldlg) -> {
            cancelTags(ldlg);
        });

    }
}
