/*
 * Loads one bound student's details, fills the profile screen, and lets the user approve or reject
 * the binding. loadStudentDetail shows a loading dialog and fetches. The response fills text
 * fields, images and tap actions, plus a status label that also decides which layouts show.
 * confirmAudit asks for confirmation, then submits the decision, and on success fetches the
 * details again so the label updates. A single subscription field holds whichever request was
 * started last, and each loading dialog's dismissal cancels it.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetBindStudentDetailResponse;
import com.syderio.director.view.ProfileDetailHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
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

public class StudentDetailPresenter2 extends BasePresenter<ProfileDetailHolder> {

    /**
     * Formats the creation time as year-month-day hour:minute for the tag view.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public StudentDetailPresenter2(BaseActivity activity) {
        super(activity);
    }

    /**
     * Always shows a loading dialog; dismissing it cancels the fetch.
     */
    public void loadStudentDetail(String studentId) {
        subscription = DirectorApi.getInstance().getUserStudentDetail(studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleDetailResponse(response), throwable -> handleDetailError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelDetailRequest(dialog));
    }

    /**
     * The progress dialog is dismissed before the view check. A 200 with null data leaves the
     * screen unchanged.
     */
    private void handleDetailResponse(GetBindStudentDetailResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            if (response.data != null) {
                showStudentDetail(response.data);
            }
        } else {
            code = response.code;
            String message = FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg);
            handleError(code, message);
        }
    }

    private void handleDetailError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    private void cancelDetailRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Each text field goes to a fixed view getter, for example StudentName to getSecondaryText and
     * Cellphone to getFooterView, and null becomes empty text.
     */
    private void showStudentDetail(StudentDetailInfo studentDetail) {
        getView().getSecondaryText().setText(studentDetail.StudentName == null ?
                "" : studentDetail.StudentName);
        getView().getAgeView().setText(studentDetail.UserName == null ?
                "" : studentDetail.UserName);
        getView().getNameView().setText(studentDetail.Relation == null ?
                "" : studentDetail.Relation);
        getView().getFooterView().setText(studentDetail.Cellphone == null ?
                "" : studentDetail.Cellphone);
        getView().getValueView().setText(studentDetail.ClassName == null ?
                "" : studentDetail.ClassName);
        getView().getHeaderView().setText(studentDetail.UpdateTime == null ?
                "" : studentDetail.UpdateTime);
        // CreatTime is parsed by TimeUtils and reformatted. If parsing or formatting throws, the
        // raw string is shown instead. An empty value shows fixed placeholder text.
        if (!StringUtils.isEmpty(studentDetail.CreatTime)) {
            try {
                String createTime = dateFormat.format(TimeUtils.string2Date(studentDetail.CreatTime));
                getView().getTagView().setText(createTime);
            } catch (Exception e) {
                getView().getTagView().setText(studentDetail.CreatTime);
            }
        } else {
            getView().getTagView().setText("暂无");
        }
        // A tap opens a one-item preview at index 0, and only when the URL is non-empty. The
        // preview path uses the same URL conversion as the image load below.
        getView().getAvatarImage().setOnClickListener((view) -> {
            if (!StringUtils.isEmpty(studentDetail.UserImgUrl)) {
                ArrayList<LocalMedia> medias = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(studentDetail.UserImgUrl, 0));
                medias.add(media);
                PictureSelectorUtil.preview(activity,
                        0, medias, false);
            }
        });
        getView().getBackgroundImage().setOnClickListener((view) -> {
            if (!StringUtils.isEmpty(studentDetail.StudentImgUrl)) {
                ArrayList<LocalMedia> medias = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(ImageLoader.getImageUrl(studentDetail.StudentImgUrl, 0));
                medias.add(media);
                PictureSelectorUtil.preview(activity,
                        0, medias, false);
            }
        });
        // Dials only when the number is non-empty and passes the simple mobile-number check.
        getView().getFooterView().setOnClickListener((view) -> {
            if (!StringUtils.isEmpty(studentDetail.Cellphone) && RegexUtils.isMobileSimple(studentDetail.Cellphone)) {
                AppUtils2.dialPhone(activity, studentDetail.Cellphone);
            }
        });
        // Both images are loaded without the emptiness check that the tap handlers apply.
        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),
                ImageLoader.getImageUrl(studentDetail.UserImgUrl, 0), 2, 4,
                getView().getAvatarImage(), 2131231209);
        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),
                ImageLoader.getImageUrl(studentDetail.StudentImgUrl, 0), 2, 4,
                getView().getBackgroundImage(), 2131231209);
        // Status sets the label and layout visibility. 0 is the only value that shows the action
        // layout; 1 and 2 show the info layout; 3 to 5 hide both. Any other value leaves these
        // views as they were.
        switch (studentDetail.Status) {
            case 0:
                //等待审核
                getView().getLabelView().setBackgroundResource(2131232511);
                getView().getLabelView().setText("等待审批");
                getView().getInfoLayout().setVisibility(View.GONE);
                getView().getActionLayout().setVisibility(View.VISIBLE);
                break;
            case 1:
                //通过
                getView().getLabelView().setBackgroundResource(2131232511);
                getView().getLabelView().setText("已通过");
                getView().getInfoLayout().setVisibility(View.VISIBLE);
                getView().getActionLayout().setVisibility(View.GONE);
                break;
            case 2:
                //不通过
                getView().getLabelView().setBackgroundResource(2131232681);
                getView().getLabelView().setText("不通过");
                getView().getInfoLayout().setVisibility(View.VISIBLE);
                getView().getActionLayout().setVisibility(View.GONE);
                break;
            case 3:
                //停止服务
                getView().getLabelView().setBackgroundResource(2131232681);
                getView().getLabelView().setText("停止服务");
                getView().getInfoLayout().setVisibility(View.GONE);
                getView().getActionLayout().setVisibility(View.GONE);
                break;
            case 4:
                getView().getLabelView().setBackgroundResource(2131232681);
                getView().getLabelView().setText("接送码无效");
                getView().getInfoLayout().setVisibility(View.GONE);
                getView().getActionLayout().setVisibility(View.GONE);
                break;
            case 5:
                getView().getLabelView().setBackgroundResource(2131232681);
                getView().getLabelView().setText("毕业/转移");
                getView().getInfoLayout().setVisibility(View.GONE);
                getView().getActionLayout().setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Status 1 shows the approve question and any other value shows the reject question. The
     * chosen status is sent unchanged once the user confirms.
     */
    public void confirmAudit(String studentId, int status) {
        activity.showTwoButtonDialog(status == 1 ? "您确认通过审核吗？" : "您确认不通过审核吗？", "确认", "取消", (view) -> {
            submitAudit(studentId, status, view);
        }, (view) -> {
            onAuditCancel(view);
        });
    }

    /**
     * Closes the confirmation dialog before starting the request, then shows a loading dialog
     * whose dismissal cancels it. The user id is read from the "userId" preference, and errors go
     * straight to handleThrowable.
     */
    private void submitAudit(String studentId, int status, View view) {
        activity.dismissDialog();
        subscription = DirectorApi.getInstance().checkUserStudent(SPUtils.getInstance().getString("userId"), studentId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleAuditResponse(studentId, response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelAuditRequest(dialog));
    }

    private void onAuditCancel(View view) {
        activity.dismissDialog();
    }

    /**
     * On success it reloads the details, which starts a new request and replaces subscription, so
     * the status label and layouts show the new state.
     */
    private void handleAuditResponse(String studentId, CustomResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            activity.showSuccessToast("确认成功！");
            loadStudentDetail(studentId);
        } else {
            code = response.code;
            String message = FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg);
            handleError(code, message);
        }
    }

    private void cancelAuditRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }
}
