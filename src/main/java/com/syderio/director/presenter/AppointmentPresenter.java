/*
 * Drives an appointment detail screen: loadDetail fetches one appointment off the main thread, and
 * on a 200 code bindAppointment fills the ProfileViews widgets and wires the accept, reject and
 * reschedule buttons. Each button routes through confirmAction, which for actions 1 to 3 asks for
 * confirmation in a two-button dialog before submitAction calls checkAppointment, while any other
 * action value submits at once. A successful submission shows a toast, posts a
 * MessageFinishedEvent so list screens refresh, and reloads the detail so the screen re-renders
 * from server state. Every request is stored in the inherited subscription field, which the
 * loading dialogs' cancel callbacks unsubscribe, so a cancel stops only the most recent request.
 */
package com.syderio.director.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageFinishedEvent;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetAppointmentDetailResponse;
import com.syderio.director.model.response.GetPageAppointmentResponse;
import com.syderio.director.view.ProfileViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppointmentPresenter extends BasePresenter<ProfileViews> {

    private String appointmentId;

    /**
     * One minute-precision pattern shared by the apply-time label, the visit-time picker and the
     * rescheduled time string sent to the server, so all three agree on format.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public AppointmentPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * The loading dialog is shown after subscribing; cancelling it calls onDetailCancel, which
     * drops this request so handleDetailResponse never runs.
     */
    public void loadDetail(String appointmentId) {
        this.appointmentId = appointmentId;
        subscription = DirectorApi.getInstance().getAppointmentDetail(appointmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleDetailResponse, this::handleDetailError);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::onDetailCancel);
    }

    /**
     * @param action 操作类型：1 接受，2 拒绝，3 改期，其他值不弹框直接提交
     */
    public void confirmAction(final GetPageAppointmentResponse.Appointment appointment, final int action, final String title) {
        // Only actions 1, 2 and 3 get a prompt (accept, reject, reschedule); needConfirm stays
        // false for any other value, which takes the direct path below.
        String mess = "";
        boolean needConfirm = false;
        if (action == 1) {
            needConfirm = true;
            mess = "确认接受吗？";
        } else if (action == 2) {
            needConfirm = true;
            mess = "确认拒绝吗？";
        } else if (action == 3) {
            needConfirm = true;
            mess = "确认改期吗？";
        }

        if (needConfirm) {
            // On confirm, title is passed on as the third argument of checkAppointment: an empty
            // string for accept and reject, the chosen time string for reschedule.
            activity.showTwoButtonDialog(mess, "确认", "取消", view -> submitAction(appointment, action, title, view), this::onActionCancel);
        } else {
            // The unconfirmed path answers through handleActionResult rather than
            // handleOperationResult, so its success toast differs.
            subscription = DirectorApi.getInstance().checkAppointment(appointment.AppointmentId, action, title)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((customResponse) -> handleActionResult(appointment, customResponse), this::handleThrowable);

            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::onCheckCancel);
        }
    }

    /**
     * Closes the confirmation dialog first so it is gone before the loading dialog for the request
     * opens.
     */
    private void submitAction(GetPageAppointmentResponse.Appointment appointment, int action, String mess, final View view) {
        activity.dismissDialog();
        subscription = DirectorApi.getInstance().checkAppointment(appointment.AppointmentId, action, mess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((customResponse) -> handleOperationResult(appointment, customResponse), this::handleThrowable);

        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::onSubmitCancel);
    }

    /**
     * On code 200 the detail is reloaded from the server so the status block reflects the new
     * state; any other code shows the server msg, or the generic server_exception string when msg
     * is null, prefixed by FaceErrorMessages.
     */
    private void handleOperationResult(GetPageAppointmentResponse.Appointment appointment, CustomResponse customResponse) {
        int code = customResponse.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast("操作成功");
            loadDetail(appointment.AppointmentId);
            //通知列表页面刷新
            EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, customResponse.msg == null ? UiUtils.getString(R.string.server_exception) : customResponse.msg));
        }
    }

    /**
     * Same handling as handleOperationResult except for the toast text and the event being posted
     * before the reload.
     */
    private void handleActionResult(GetPageAppointmentResponse.Appointment appointment, CustomResponse customResponse) {
        int code = customResponse.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast("预约成功");
            //通知列表页面刷新
            EventBus.getDefault().post(new MessageFinishedEvent("finished_appointment_record"));
            loadDetail(appointment.AppointmentId);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, customResponse.msg == null ? UiUtils.getString(R.string.server_exception) : customResponse.msg));
        }
    }

    /**
     * Unsubscribes whatever request was stored last in the shared field; since each request
     * overwrites it, this is the submit started just before the dialog.
     */
    private void onSubmitCancel(LoadingDialog loadingDialog) {
        subscription.unsubscribe();

    }

    private void onCheckCancel(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Dismissing the confirmation sends nothing; the appointment stays as displayed.
     */
    private void onActionCancel(View view) {
        activity.dismissDialog();
    }

    private void onDetailCancel(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Progress is dismissed before the view check so the dialog closes even when the view has
     * gone; a 200 with null data leaves the screen untouched.
     */
    private void handleDetailResponse(GetAppointmentDetailResponse getAppointmentDetailResponse) {
        int code = getAppointmentDetailResponse.code;
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            if (getAppointmentDetailResponse.data != null) {
                bindAppointment(getAppointmentDetailResponse.data);
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, getAppointmentDetailResponse.msg == null ? UiUtils.getString(R.string.server_exception) : getAppointmentDetailResponse.msg));
        }
    }

    /**
     * Errors arriving after the view has detached are dropped.
     */
    private void handleDetailError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    /**
     * Nullable text fields fall back to an empty string; CID is shown only in masked form through
     * maskCid.
     */
    private void bindAppointment(GetPageAppointmentResponse.Appointment appointment) {
        getView().getSummaryText().setText(appointment.Name + "的预约");
        getView().getFansText().setText(appointment.AdmUserName == null ? "" : appointment.AdmUserName);
        getView().getCountText().setText(appointment.VisitTime == null ? "" : appointment.VisitTime);
        getView().getDateText().setText(appointment.Reason == null ? "" : appointment.Reason);
        getView().getBioText().setText(appointment.Cellphone == null ? "" : appointment.Cellphone);
        getView().getFollowText().setText(appointment.CID == null ? "" : maskCid(appointment.CID));

        // The thumbnail uses size 200, while a tap opens previewImage with size 0.
        ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(appointment.ImgPath, 200), 2, 8, getView().getAvatarImage(), R.drawable.placeholder_ico);
        getView().getAvatarImage().setOnClickListener(v -> previewImage(appointment, v));

        //申请时间
        if (!StringUtils.isEmpty(appointment.CreateTime)) {
            try {
                Date date = TimeUtils.string2Date(appointment.CreateTime);
                String time = dateFormat.format(date);
                getView().getStatusText().setText("申请时间：" + time);
            } catch (Exception e) {
                getView().getStatusText().setText("申请时间：" + appointment.CreateTime);
            }
        } else {
            getView().getStatusText().setText("申请时间：暂无");
        }

        //修改时间
        getView().getLevelText().setOnClickListener(v -> pickVisitTime(appointment, v));
        //拒绝
        getView().getLikeText().setOnClickListener(v -> rejectAppointment(appointment, v));
        //接受
        getView().getNicknameText().setOnClickListener(v -> acceptAppointment(appointment, v));

        //将状态进行转换和显示
        switch (appointment.Status) {
            case 0: //等待确认
                getView().getNameText().setBackgroundResource(R.drawable.tip_green_logo);
                getView().getHeaderLayout().setVisibility(View.VISIBLE);
                getView().getNameText().setText("等待确认");
                // Status 0 gives full-opacity colors and clickable accept and reject buttons, so
                // the appointment can be acted on.
                getView().getNicknameText().setTextColor(Color.parseColor("#333333"));
                getView().getLikeText().setTextColor(Color.parseColor("#FF6F61"));
                getView().getNicknameText().setClickable(true);
                getView().getLikeText().setClickable(true);
                getView().getRootLayout().setVisibility(View.GONE);
                break;
            case 1: //等待家长确认
                getView().getNameText().setBackgroundResource(R.drawable.bg_status);
                getView().getHeaderLayout().setVisibility(View.VISIBLE);
                getView().getNameText().setText("待家长确认");
                // The 8-digit colors are AARRGGBB with alpha 0x22 (34 of 255, about 13%), dimming
                // the buttons that are also made unclickable while a parent must respond.
                getView().getNicknameText().setTextColor(Color.parseColor("#22333333"));
                getView().getLikeText().setTextColor(Color.parseColor("#22FF6F61"));
                getView().getNicknameText().setClickable(false);
                getView().getLikeText().setClickable(false);
                getView().getRootLayout().setVisibility(View.GONE);
                break;
            case 11: //已确认
                // Final states hide the action header and show the bottom row; states 11 to 14
                // label the UpdateTime value, while 15 and 16 show VisitTime.
                getView().getNameText().setBackgroundResource(R.drawable.tip_green_logo);
                getView().getHeaderLayout().setVisibility(View.GONE);
                getView().getNameText().setText("已确认");
                getView().getRootLayout().setVisibility(View.VISIBLE);
                getView().getTimeText().setText("确认时间：");
                getView().getAmountText().setText(appointment.UpdateTime);
                break;
            case 12: //已拒绝
                getView().getNameText().setBackgroundResource(R.drawable.bg_status);
                getView().getHeaderLayout().setVisibility(View.GONE);
                getView().getNameText().setText("已拒绝");
                getView().getRootLayout().setVisibility(View.VISIBLE);
                getView().getTimeText().setText("拒绝时间：");
                getView().getAmountText().setText(appointment.UpdateTime);
                break;
            case 13: //家长已拒绝
                getView().getNameText().setBackgroundResource(R.drawable.bg_status);
                getView().getHeaderLayout().setVisibility(View.GONE);
                getView().getNameText().setText("家长已拒绝");
                getView().getRootLayout().setVisibility(View.VISIBLE);
                getView().getTimeText().setText("拒绝时间：");
                getView().getAmountText().setText(appointment.UpdateTime);
                break;
            case 14: //家长已取消
                getView().getNameText().setBackgroundResource(R.drawable.bg_status);
                getView().getHeaderLayout().setVisibility(View.GONE);
                getView().getNameText().setText("家长已取消");
                getView().getRootLayout().setVisibility(View.VISIBLE);
                getView().getTimeText().setText("取消时间：");
                getView().getAmountText().setText(appointment.UpdateTime);
                break;
            case 15: //已过期
                getView().getNameText().setBackgroundResource(R.drawable.bg_tip_gray);
                getView().getHeaderLayout().setVisibility(View.GONE);
                getView().getNameText().setText("已过期");
                getView().getRootLayout().setVisibility(View.VISIBLE);
                getView().getTimeText().setText("过期时间：");
                getView().getAmountText().setText(appointment.VisitTime);
                break;
            case 16: //超时审核
                getView().getNameText().setBackgroundResource(R.drawable.bg_tip_gray);
                getView().getHeaderLayout().setVisibility(View.GONE);
                getView().getNameText().setText("超时审核");
                getView().getRootLayout().setVisibility(View.VISIBLE);
                getView().getTimeText().setText("过期时间：");
                getView().getAmountText().setText(appointment.VisitTime);
                break;
        }


    }

    /**
     * Accept and reject send an empty title, as only rescheduling carries a value.
     */
    private void acceptAppointment(GetPageAppointmentResponse.Appointment appointment, View v) {
        confirmAction(appointment, 1, "");
    }

    private void rejectAppointment(GetPageAppointmentResponse.Appointment appointment, View v) {
        confirmAction(appointment, 2, "");
    }

    /**
     * The picker range runs from now to one month ahead; Calendar.add clamps the day, so the 31st
     * of a month followed by a 30-day month ends on the 30th.
     */
    private void pickVisitTime(GetPageAppointmentResponse.Appointment appointment, View v) {
        //当前时间的下个月
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.MONTH, 1);

        activity.showTimePickerWithListener(getView().getCountText(),
                (date, v1) -> changeVisitTime(appointment, date, v1),
                Calendar.getInstance(),
                endCalendar,
                dateFormat,
                new boolean[]{true, true, true, true, false, false});
    }

    /**
     * 预览图片的方法
     */
    private void previewImage(GetPageAppointmentResponse.Appointment appointment, View v) {
        // A single-item list with the full-size URL in all three path fields, previewed from index
        // 0.
        ArrayList<LocalMedia> localMedias = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setRealPath(ImageLoader.getImageUrl(appointment.ImgPath, 0));
        localMedia.setPath(ImageLoader.getImageUrl(appointment.ImgPath, 0));
        localMedia.setOriginalPath(ImageLoader.getImageUrl(appointment.ImgPath, 0));
        localMedias.add(localMedia);
        PictureSelectorUtil.preview(activity, 0, localMedias, false);
    }

    /**
     * The picked date becomes a string in dateFormat and goes through confirmAction as action 3,
     * so the reschedule prompt appears before the time is sent.
     */
    private void changeVisitTime(GetPageAppointmentResponse.Appointment appointment, Date date, View v) {
        String time = TimeUtils.date2String(date, dateFormat);
        confirmAction(appointment, 3, time);
    }

    /**
     * 隐藏身份证号码
     */
    private String maskCid(String cid) {
        if (TextUtils.isEmpty(cid) || cid.length() < 6) {
            return "****";
        }
        int p = cid.length() / 4;
        return cid.substring(0, p) + "****" + cid.substring(cid.length() - p, cid.length());
    }
}
