/*
 * Shows one medicine-feeding request and lets staff mark it done. loadDetail fetches the record on
 * the io scheduler, and on the main thread bindRecord fills the labels, the status badge, the
 * signature preview and up to four thumbnails. The finish label opens a confirm dialog. Confirming
 * sends the request through finishMedicine, and a code 200 reply shows a toast and calls
 * loadDetail again so the page redraws from fresh data. Each request stores its handle in the
 * shared subscription field, and the loading dialog's dismiss callback unsubscribes it.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.MedicineFeedRecord;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetMedicineFeedDetailResponse;
import com.syderio.director.view.MediaInfoHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MedicineFeedPresenter extends BasePresenter<MediaInfoHolder> {
    /**
     * Overwritten on every loadDetail call, including the reload after finishing.
     */
    private String feedId;
    public MedicineFeedPresenter(BaseActivity activity) {
        super(activity);
    }
    //SimpleDateFormat初始化
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public void loadDetail(String feedId){
        this.feedId = feedId;
        // The second argument is passed as an empty string.
        subscription = DirectorApi.getInstance().getFeedMedicineDetail(feedId,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onDetailLoaded(response),
                        throwable -> onDetailError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.dialog_loading_default), dialog -> cancelDetailLoading(dialog));
    }

    private void cancelDetailLoading(LoadingDialog dialog){
        this.subscription.unsubscribe();
    }

    private void onDetailLoaded(GetMedicineFeedDetailResponse response) {
        int code = response.code;
        // Progress closes before the view check, so the dialog is dismissed even when the view has
        // gone.
        activity.dismissProgress();
        if (this.getView() == null){
            return;
        }
        if (code == 200){
            MedicineFeedRecord data = response.data;
            // A code 200 reply with null data leaves the page as it was and shows no error.
            if (data != null){
                bindRecord(data);
            }
        }else{

            String msg = response.msg;
            String message = FaceErrorMessages.prefixErrorMessage(code, msg != null ? msg : UiUtils.getString(R.string.request_exception));
            handleError(code, message);
        }
    }

    private void bindRecord(MedicineFeedRecord record) {
        // StudentName has no null check, unlike the fields below, so Java concatenation would
        // render a null name as the text null.
        getView().getThirteenthLabel().setText(record.StudentName+"的喂药申请");
        getView().getFourthLabel().setText(record.Instructions==null?"":record.Instructions);
        getView().getEleventhLabel().setText(record.DrugName==null?"":record.DrugName);
        getView().getEighthLabel().setText(record.Symptom==null?"":record.Symptom);
        getView().getSixthLabel().setText(record.ClassName==null?"":record.ClassName);
        getView().getSeventhLabel().setText("提交人："+(record.CreateUser==null?"":record.CreateUser));
        // State 1 means processed and 2 cancelled. Both show the header with the processing time
        // and the handler. State 0 is pending and only sets the badge, the footer and the apply
        // time. Any other value matches no case and leaves those views as the layout or an earlier
        // bind left them.
        switch (record.State) {
            case 1:
            case 2:

                getView().getFifthLabel().setText(record.State == 1
                        ? "已处理" : "已取消");
                if(record.State==1) {
                    getView().getFifthLabel().setBackgroundResource(R.drawable.finished_custom_label);
                }else{
                    getView().getFifthLabel().setBackgroundResource(R.drawable.cancel_custom_label);
                }
                //格式化申请时间
                if(!StringUtils.isEmpty(record.Createtime)){

                    String applyTime = dateFormat.format(TimeUtils.string2Date(record.Createtime));
                    getView().getNinthLabel().setText("申请时间："+applyTime);
                }
                getView().getFooterLayout().setVisibility(View.GONE);

                getView().getHeaderLayout().setVisibility(View.VISIBLE);
                getView().getTwelfthLabel().setText("处理时间：");
                // Confirmtime is shown as received and does not go through dateFormat.
                getView().getTenthLabel().setText(record.Confirmtime==null?"":record.Confirmtime);
                getView().getSecondLabel().setVisibility(View.VISIBLE);
                getView().getSecondLabel().setText("处理人："+(record.ApprovalUser==null?"":record.ApprovalUser));

                break;
            case 0:
                getView().getFifthLabel().setBackgroundResource(R.drawable.finished_custom_label);
                getView().getFifthLabel().setText("等待审批");
                getView().getFooterLayout().setVisibility(View.GONE);

                //格式化申请时间
                if(!StringUtils.isEmpty(record.Createtime)){
                    String applyTime = dateFormat.format(TimeUtils.string2Date(record.Createtime));
                    getView().getNinthLabel().setText("申请时间："+applyTime);
                }
                break;
        }

        // The listeners are set again on every bind, replacing those from an earlier load, and
        // they capture the record just bound.
        getView().getFirstLabel().setOnClickListener(v -> onFinishClicked(record, v));
        getView().getThirdLabel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalMedia> localMedia = new ArrayList<>();
                LocalMedia l = new LocalMedia();
                // Path and real path get the same URL, and the preview opens at index 0 of this
                // one-item list.
                l.setPath(ImageLoader.getImageUrl(record.SignUrl, 0));
                l.setRealPath(ImageLoader.getImageUrl(record.SignUrl,0));
                localMedia.add(l);
                PictureSelectorUtil.preview(activity,0, localMedia,false);
            }
        });
        // ImgUrls is a comma-separated list. objects keeps every URL for the preview, but only the
        // first four get thumbnails: index 0 goes to the fourth avatar, 1 to the third, 2 to the
        // second and 3 to the first. For "a,b" the fourth and third avatars load a and b, and the
        // second and first become invisible.
        if (!StringUtils.isEmpty(record.ImgUrls)){
            String[] imgUrls = record.ImgUrls.split(",");
            ArrayList<LocalMedia> objects = new ArrayList<>();
            for (String imgUrl : imgUrls) {
                LocalMedia lm = new LocalMedia();
                lm.setPath(ImageLoader.getImageUrl(imgUrl,0));
                objects.add(lm);
            }


            // String.split drops trailing empty strings, so a value made only of commas gives
            // length 0 and hides the whole image layout.
            if(imgUrls.length>0){
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(imgUrls[0],0),2,8,getView().getFourthAvatar(), R.drawable.default_student);
                // Each thumbnail opens the preview over the full list at its own index, so tapping
                // the third avatar starts at image 1.
                getView().getFourthAvatar().setOnClickListener(v -> onImage0Click(objects, v));
            }else{
                getView().getFourthAvatar().setVisibility(View.INVISIBLE);
                getView().getFirstLayout().setVisibility(View.GONE);
            }
            if(imgUrls.length>1){
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(imgUrls[1],0),2,8,getView().getThirdAvatar(), R.drawable.default_student);
            getView().getThirdAvatar().setOnClickListener(v -> onImage1Click(objects,v));
            }else{
                getView().getThirdAvatar().setVisibility(View.INVISIBLE);
            }
            if(imgUrls.length>2){
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(imgUrls[2],0),2,8,getView().getSecondAvatar(), R.drawable.default_student);
                getView().getSecondAvatar().setOnClickListener(v -> onImage2Click(objects,v));
            }else{
                getView().getSecondAvatar().setVisibility(View.INVISIBLE);
            }
            if(imgUrls.length>3){
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(imgUrls[3],0),2,8,getView().getFirstAvatar(), R.drawable.default_student);
                getView().getFirstAvatar().setOnClickListener(v -> onImage3Click(objects,v));
            }else{
                getView().getFirstAvatar().setVisibility(View.INVISIBLE);
            }

        }else{
            // A null or empty ImgUrls hides the image layout and leaves the individual avatars as
            // they were.
            getView().getFirstLayout().setVisibility(View.GONE);
        }
    }

    private void onImage3Click(ArrayList<LocalMedia> objects, View v) {
        PictureSelectorUtil.preview(activity,3, objects,false);
    }

    private void onImage2Click(ArrayList<LocalMedia> objects, View v) {
        PictureSelectorUtil.preview(activity,2, objects,false);
    }

    private void onImage1Click(ArrayList<LocalMedia> objects, View v) {
        PictureSelectorUtil.preview(activity,1, objects,false);
    }

    private void onImage0Click(ArrayList<LocalMedia> objects, View v) {
        PictureSelectorUtil.preview(activity,0, objects,false);
    }

    private void onDetailError(Throwable throwable) {
        if (this.getView() == null){
            return;
        }
        this.handleThrowable(throwable);
    }


    private void onFinishClicked(MedicineFeedRecord record, View v) {
        confirmFinish(record.FeedMedicineId);

    }

    /**
     * Only shows the confirm dialog; the request is sent later by onFinishConfirmed.
     */
    public void confirmFinish(String feedId){
        activity.showTwoButtonDialog("您确定已完成喂药吗？",
                "确定",
                "取消",
                v -> onFinishConfirmed(feedId, v),
                v -> onFinishCancelled(v));
    }

    /**
     * 点击对话框中任务取消按钮的回调
     */
    private void onFinishCancelled(View v) {
        activity.dismissDialog();
    }

    /**
     * 点击对话框中任务确定按钮的回调
     */
    private void onFinishConfirmed(String id, View v) {
        activity.dismissDialog();
        finishMedicine(id);
    }

    public void finishMedicine(String id){
        subscription = DirectorApi.getInstance().confirmFeedMedicine(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onFinishResult(id,response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.dialog_loading_default), dialog -> cancelFinishLoading(dialog));
    }

    private void cancelFinishLoading(LoadingDialog dialog){
        this.subscription.unsubscribe();
    }

    /**
     * 已完成喂药后的处理
     */
    private void onFinishResult(String id, CustomResponse response) {
        int code = response.code;
        // No view check here; on success loadDetail replaces the subscription and shows a new
        // loading dialog.
        activity.dismissProgress();
        if (code == 200){
            activity.showSuccessToast("喂药成功");
            loadDetail(id);
        }else{
            String msg = response.msg;
            String message = FaceErrorMessages.prefixErrorMessage(code, msg != null ? msg : UiUtils.getString(R.string.request_exception));
            handleError(code, message);
        }
    }
}
