/*
 * Loads the school's task tags, shows them in two choosers and checks the ones already chosen.
 * loadTags requests the tags for the stored schoolId on the io scheduler. On code 200, fillTags
 * splits the result by Type and checks the tags that match the passed-in list. The loading
 * dialog's dismiss callback unsubscribes the request.
 */
package com.syderio.director.presenter;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MarkBean;
import com.syderio.director.model.response.GetTaskTagsResponse;
import com.syderio.director.view.ChooseLayoutHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskTagPresenter extends BasePresenter<ChooseLayoutHolder> {
    /**
     * Reset to an empty list at the start of each load and replaced by the response data on
     * success.
     */
    List<MarkBean> markList;

    public TaskTagPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadTags(List<MarkBean> choosedList) {
        this.markList= new ArrayList<>();
        subscription = DirectorApi.getInstance().getTaskTags(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTagsLoaded(choosedList,response),
                        this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.dialog_loading_default),
                dialog -> cancelTagsLoading(dialog));
    }



    private void cancelTagsLoading(LoadingDialog dialog){
        this.subscription.unsubscribe();
    }

    private void onTagsLoaded(List<MarkBean> choosedList, GetTaskTagsResponse response) {
        int code = response.code;
        // Progress closes before the code check, so the dialog closes on success and on error
        // replies alike.
        activity.dismissProgress();
        if (code == 200){
            this.markList = response.data;
            fillTags(choosedList);
        }else{
            String msg = response.msg;
            String message = FaceErrorMessages.prefixErrorMessage(code, msg != null ? msg : UiUtils.getString(R.string.request_exception));
            handleError(code, message);
        }
    }

    private void fillTags(List<MarkBean> choosedList) {
        if (this.getView() == null){
            return;
        }
        // A null or empty tag list leaves both choosers untouched.
        if (this.markList != null && this.markList.size()>0){
            List<MarkBean> markBeans0 = new ArrayList<>();//筛选出类型0的数据
            List<MarkBean> markBeans1 = new ArrayList<>();//筛选出类型1数据
            for (int j = 0; j < this.markList.size(); j ++){
                // Type 0 tags go to the second chooser and Type 1 tags to the first; any other
                // Type is dropped.
                if (this.markList.get(j).Type == 0){
                    markBeans0.add(this.markList.get(j));
                }else if (this.markList.get(j).Type == 1){
                    markBeans1.add(this.markList.get(j));
                }
            }
            this.getView().getSecondChooser().setList(markBeans0);
            this.getView().getFirstChooser().setList(markBeans1);
            // Indexes are positions within each filtered list. For server tags A (type 1), B (type
            // 0) and C (type 0) with B chosen, the second chooser gets B and C and index 0 is
            // checked. Matching is by Id, which must be non-null on the server tags, and
            // choosedList must be non-null.
            for (int i = 0; i < markBeans0.size(); i++){
                for(MarkBean mb:choosedList){
                    if (markBeans0.get(i).Id.equals(mb.Id)){
                        this.getView().getSecondChooser().setChecked(i,true);
                    }
                }
            }
            for (int i = 0; i < markBeans1.size(); i++){
                for(MarkBean mb:choosedList){
                    if (markBeans1.get(i).Id.equals(mb.Id)){
                        this.getView().getFirstChooser().setChecked(i,true);
                    }
                }
            }
        }
    }

}
