/*
 * Drives a home screen. It loads one main-data bundle from DirectorApi, caches parts of it in
 * SharedPreferences, and fills names, top scores, attendance, health counts, banners and three pie
 * charts into the widgets that MediaDetailHolder exposes. Every request runs on the io scheduler
 * and delivers on the Android main thread, so all widget updates happen there. A code-200
 * main-data result starts three follow-up count requests and an IM login, and posts MessageEvent
 * codes on EventBus. Switching school rewrites the stored login identity and push alias and tags,
 * then uploads device info and reloads the main data. The fields mainData, attCount, showMessage
 * and pageIndex carry state between these paths, and the inherited subscription field holds the
 * handle that the progress dialogs cancel.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.MainActivity;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.AdImgInfosBean;
import com.syderio.director.model.bean.AttCountBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MyValueFormatter;
import com.syderio.director.model.request.UpClientInfoRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetHealthCountResponse;
import com.syderio.director.model.response.GetSchoolAttCountResponse;
import com.syderio.director.model.response.GetTeachAttCountResponse;
import com.syderio.director.model.response.MainResponse;
import com.syderio.director.model.response.SwitchSchoolResponse;
import com.syderio.director.view.MediaDetailHolder;
import com.syderio.director.ui.activity.AttendanceForClasssActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.MainFragmentOld;
import com.syderio.director.util.ActivityNavigator;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.SystemUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.MyChart;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.lanner.AdBannerItem;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.xuexiang.xui.widget.banner.widget.banner.BannerItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter whose view type is MediaDetailHolder; callbacks test getView() for null before
 * touching widgets, because a response can arrive after the view is gone.
 */
public class MainPresenter2 extends BasePresenter<MediaDetailHolder> {

    /**
     * Owning fragment, kept so its menu items can be rebuilt after main data has been cached.
     */
    private MainFragmentOld mainFragment;

    /**
     * Last code-200 main-data payload, null until the first success; the chart and span builders
     * read it without their own null check, so they run only from saveMainDataToPrefs, which
     * guards it.
     */
    public MainResponse.MainData mainData;
    /**
     * School attendance counts from the latest successful school-count request, or null while a
     * request is pending or after it failed; openAttendanceActivity forwards it when set.
     */
    private AttCountBean attCount;
    /**
     * Remembers the showMessage argument of the last requestMainData call so reloadMainData can
     * repeat the same event decision without a network round trip.
     */
    private boolean showMessage = false;

    private String defaultText = "";

    /**
     * Health-count page sent with every health request; starts at 0 and changes only when
     * requestHealthCount receives a non-null argument.
     */
    private int pageIndex = 0;

    /**
     * The fragment must already be attached, and its host must be a BaseActivity, because
     * getActivity() is cast straight to BaseActivity for the base class.
     */
    public MainPresenter2(MainFragmentOld ui) {
        super((BaseActivity) ui.getActivity());
        mainFragment = ui;
    }


    /**
     * -----------------------------------------------------------------------
     *     获取主页数据
     * -----------------------------------------------------------------------
     */

    public void requestMainData(boolean showProgress, boolean showMessage) {
        // Stored before subscribing so that reloadMainData sees the flag of the most recent
        // request even if that request is still in flight.
        this.showMessage = showMessage;
        // The handle goes into the shared subscription field, replacing any earlier handle;
        // cancelMainData unsubscribes whatever was stored here last.
        subscription = DirectorApi.getInstance().getHomeVM(
                SPUtils.getInstance().getString("userId"),
                JPushInterface.getRegistrationID(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onMainDataResult(showMessage, response);
                }, e -> {
                    onMainDataFailure(e);
                });
        // The dialog is shown after the request starts; dismissing it by hand calls
        // cancelMainData, which stops the result from being delivered.
        if (showProgress) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511),
                    dialog -> cancelMainData(dialog));
        }
    }

    /**
     * 获取主页数据成功
     */
    private void onMainDataResult(boolean showMessage, MainResponse resp) {
        // Drops the response when the view has been released, so nothing below touches a null
        // holder.
        if (getView() == null) return;
        // Stops the pull-to-refresh spinner on both the success path and the error path.
        getView().getRefreshLayout().setRefreshing(false);
        int code = resp.code;
        activity.dismissProgress();

        // Only code 200 counts as success; any other code, including a 200-range neighbour, goes
        // to handleError with the server message or a fallback string.
        if (code == 200) {
            // mainData must be assigned before fillAdBanners and saveMainDataToPrefs, because both
            // read the field rather than the response.
            mainData = resp.data;
            SPUtils.getInstance().put("EnrollCodeEnable", resp.data.EnrollCodeEnable);
            SPUtils.getInstance().put("MealType", resp.data.MealType);
            SPUtils.getInstance().put("ShowStudentImGroup", resp.data.ShowStudentImGroup);
            fillAdBanners();
            saveMainDataToPrefs();

            // Event 20004 is posted only when the caller asked for it: true from saveLoginInfo
            // after a school switch, false from upClientInfo and refreshMainData.
            if (showMessage) {
                EventBus.getDefault().post(new MessageEvent(20004));
            }
            // The signature is stored in IMUtils whether or not a login happens now, so a later IM
            // login can use it.
            IMUtils.userSig = resp.data.TimUserSig;
            if (resp.data.LoginTimRightNow) {
                loginTim(IMUtils.userSig);
            } else {
                // When no immediate IM login is requested, event 20058 with argument 0 is posted
                // instead; the error and failure paths post the same event.
                EventBus.getDefault().post(new MessageEvent(20058, 0));
            }

            // Top scores are filled from the response, then the school, health and teacher counts
            // are requested as three independent calls that update their own widgets.
            fillTopScores(resp.data);
            requestSchoolAttCount();
            // Passing null keeps the page index from the previous health request, which is 0 until
            // requestHealthCount is given a value.
            requestHealthCount(null);
            requestTeachAttCount();
        } else {
            EventBus.getDefault().post(new MessageEvent(20058, 0));
            handleError(code, FaceErrorMessages.prefixErrorMessage(resp.code,
                    resp.msg == null ? UiUtils.getString(2131887667) : resp.msg));
        }
    }

    private void loginTim(String userSig) {
        // When already online, only the unread count is refreshed; the next check can still log in
        // again, so a client that is online but kicked off or holding an expired signature does
        // both.
        if (IMUtils.isOnline) {// 已经在线，更新下未读消息数
            IMUtils.refreshUnreadCount();
        }
        // Logs in whenever the client is offline, was kicked offline, or its signature has
        // expired; for example isOnline true with isUserSigExpired true refreshes the unread count
        // and then logs in.
        if (!IMUtils.isOnline || IMUtils.isKickedOffline || IMUtils.isUserSigExpired) {// 没有在线，同步登录TIM
            IMUtils.loginWithSig(userSig);
        }
    }

    /**
     * 获取主页数据错误
     */
    private void onMainDataFailure(Throwable throwable) {
        // Unlike the success path, this does not dismiss the progress dialog itself;
        // handleThrowable receives the error after the spinner stops.
        if (getView() == null) return;
        EventBus.getDefault().post(new MessageEvent(20058, 0));
        getView().getRefreshLayout().setRefreshing(false);
        handleThrowable(throwable);
    }

    /**
     * 获取主页数据：取消请求
     */
    private void cancelMainData(LoadingDialog dialog) {
        // The dialog argument is not used; only the subscription field matters, and it holds the
        // most recently started request among main data, school switch and device upload.
        subscription.unsubscribe();
    }

    /**
     * Fills up to three ranked slots for teacher scores and three for class scores from lists
     * ordered by the server; entries past the third are ignored, and an empty or null list shows
     * only a placeholder pair instead.
     */
    private void fillTopScores(MainResponse.MainData mainData) {
        // The empty case shows getFirstIcon and getLeftLabel and hides all twelve teacher rank
        // widgets, so stale names from an earlier load cannot remain visible.
        if (mainData.TopTeachScore == null || mainData.TopTeachScore.size() == 0) {
            getView().getFirstIcon().setVisibility(View.VISIBLE);
            getView().getLeftLabel().setVisibility(View.VISIBLE);
            getView().getSecondAvatar().setVisibility(View.GONE);
            getView().getFifthIcon().setVisibility(View.GONE);
            getView().getTwelfthLabel().setVisibility(View.GONE);
            getView().getScoreView().setVisibility(View.GONE);
            getView().getFourthAvatar().setVisibility(View.GONE);
            getView().getFourthIcon().setVisibility(View.GONE);
            getView().getDetailView().setVisibility(View.GONE);
            getView().getTimeView().setVisibility(View.GONE);
            getView().getRightAvatar().setVisibility(View.GONE);
            getView().getSecondIcon().setVisibility(View.GONE);
            getView().getDateView().setVisibility(View.GONE);
            getView().getRankView().setVisibility(View.GONE);
        } else {
            // The first entry uses secondAvatar, fifthIcon, twelfthLabel and scoreView; the next
            // two entries each use their own group of four widgets.
            getView().getFirstIcon().setVisibility(View.GONE);
            getView().getLeftLabel().setVisibility(View.GONE);
            getView().getSecondAvatar().setVisibility(View.VISIBLE);
            getView().getFifthIcon().setVisibility(View.VISIBLE);
            getView().getTwelfthLabel().setVisibility(View.VISIBLE);
            getView().getScoreView().setVisibility(View.VISIBLE);
            getView().getTwelfthLabel().setText(mainData.TopTeachScore.get(0).Name);
            ImageLoader.getInstance().loadImage(activity,
                    ImageLoader.getImageUrl(mainData.TopTeachScore.get(0).HeadImg, 0),
                    1, 0,
                    getView().getSecondAvatar(), 2131231217);
            getView().getScoreView().setText(String.valueOf(mainData.TopTeachScore.get(0).Score));
            // Slot two is shown only for two or more entries; with exactly one entry its four
            // widgets are hidden again, since an earlier load may have shown them.
            if (mainData.TopTeachScore.size() > 1) {
                getView().getFourthAvatar().setVisibility(View.VISIBLE);
                getView().getFourthIcon().setVisibility(View.VISIBLE);
                getView().getDetailView().setVisibility(View.VISIBLE);
                getView().getTimeView().setVisibility(View.VISIBLE);
                getView().getDetailView().setText(mainData.TopTeachScore.get(1).Name);
                getView().getTimeView().setText(String.valueOf(mainData.TopTeachScore.get(1).Score));
                ImageLoader.getInstance().loadImage(activity,
                        ImageLoader.getImageUrl(mainData.TopTeachScore.get(1).HeadImg, 0),
                        1, 0,
                        getView().getFourthAvatar(), 2131231217);
            } else {
                getView().getFourthAvatar().setVisibility(View.GONE);
                getView().getFourthIcon().setVisibility(View.GONE);
                getView().getDetailView().setVisibility(View.GONE);
                getView().getTimeView().setVisibility(View.GONE);
            }
            // Slot three needs at least three entries; for example a list of two shows the first
            // two slots and hides rightAvatar, secondIcon, dateView and rankView.
            if (mainData.TopTeachScore.size() > 2) {
                getView().getRightAvatar().setVisibility(View.VISIBLE);
                getView().getSecondIcon().setVisibility(View.VISIBLE);
                getView().getDateView().setVisibility(View.VISIBLE);
                getView().getRankView().setVisibility(View.VISIBLE);
                getView().getDateView().setText(mainData.TopTeachScore.get(2).Name);
                getView().getRankView().setText(String.valueOf(mainData.TopTeachScore.get(2).Score));
                ImageLoader.getInstance().loadImage(activity,
                        ImageLoader.getImageUrl(mainData.TopTeachScore.get(2).HeadImg, 0),
                        1, 0,
                        getView().getRightAvatar(), 2131231217);
            } else {
                getView().getRightAvatar().setVisibility(View.GONE);
                getView().getSecondIcon().setVisibility(View.GONE);
                getView().getDateView().setVisibility(View.GONE);
                getView().getRankView().setVisibility(View.GONE);
            }
        }

        // Class scores follow the same three-slot layout with their own placeholder pair,
        // badgeImage and ninthLabel, shown for an empty or null list.
        if (mainData.TopClassScore == null || mainData.TopClassScore.size() == 0) {
            getView().getBadgeImage().setVisibility(View.VISIBLE);
            getView().getNinthLabel().setVisibility(View.VISIBLE);
            getView().getLeftAvatar().setVisibility(View.GONE);
            getView().getCoverImage().setVisibility(View.GONE);
            getView().getRatingView().setVisibility(View.GONE);
            getView().getSummaryView().setVisibility(View.GONE);
            getView().getThirdAvatar().setVisibility(View.GONE);
            getView().getSeventhIcon().setVisibility(View.GONE);
            getView().getUnitView().setVisibility(View.GONE);
            getView().getTenthLabel().setVisibility(View.GONE);
            getView().getFifthAvatar().setVisibility(View.GONE);
            getView().getSixthIcon().setVisibility(View.GONE);
            getView().getEighthLabel().setVisibility(View.GONE);
            getView().getEleventhLabel().setVisibility(View.GONE);
        } else {
            getView().getBadgeImage().setVisibility(View.GONE);
            getView().getNinthLabel().setVisibility(View.GONE);
            getView().getLeftAvatar().setVisibility(View.VISIBLE);
            getView().getCoverImage().setVisibility(View.VISIBLE);
            getView().getRatingView().setVisibility(View.VISIBLE);
            getView().getSummaryView().setVisibility(View.VISIBLE);
            getView().getRatingView().setText(mainData.TopClassScore.get(0).Name);
            getView().getSummaryView().setText(String.valueOf(mainData.TopClassScore.get(0).Score));
            // Class avatars pass a different placeholder resource to ImageLoader than teacher
            // avatars do; each slot otherwise loads its HeadImg the same way.
            ImageLoader.getInstance().loadImage(activity,
                    ImageLoader.getImageUrl(mainData.TopClassScore.get(0).HeadImg, 0),
                    1, 0,
                    getView().getLeftAvatar(), 2131232012);
            if (mainData.TopClassScore.size() > 1) {
                getView().getThirdAvatar().setVisibility(View.VISIBLE);
                getView().getSeventhIcon().setVisibility(View.VISIBLE);
                getView().getUnitView().setVisibility(View.VISIBLE);
                getView().getTenthLabel().setVisibility(View.VISIBLE);
                getView().getUnitView().setText(mainData.TopClassScore.get(1).Name);
                getView().getTenthLabel().setText(String.valueOf(mainData.TopClassScore.get(1).Score));
                ImageLoader.getInstance().loadImage(activity,
                        ImageLoader.getImageUrl(mainData.TopClassScore.get(1).HeadImg, 0),
                        1, 0,
                        getView().getThirdAvatar(), 2131232012);
            } else {
                getView().getThirdAvatar().setVisibility(View.GONE);
                getView().getSeventhIcon().setVisibility(View.GONE);
                getView().getUnitView().setVisibility(View.GONE);
                getView().getTenthLabel().setVisibility(View.GONE);
            }
            if (mainData.TopClassScore.size() > 2) {
                getView().getFifthAvatar().setVisibility(View.VISIBLE);
                getView().getSixthIcon().setVisibility(View.VISIBLE);
                getView().getEighthLabel().setVisibility(View.VISIBLE);
                getView().getEleventhLabel().setVisibility(View.VISIBLE);
                getView().getEighthLabel().setText(mainData.TopClassScore.get(2).Name);
                getView().getEleventhLabel().setText(String.valueOf(mainData.TopClassScore.get(2).Score));
                ImageLoader.getInstance().loadImage(activity,
                        ImageLoader.getImageUrl(mainData.TopClassScore.get(2).HeadImg, 0),
                        1, 0,
                        getView().getFifthAvatar(), 2131232012);
            } else {
                getView().getFifthAvatar().setVisibility(View.GONE);
                getView().getSixthIcon().setVisibility(View.GONE);
                getView().getEighthLabel().setVisibility(View.GONE);
                getView().getEleventhLabel().setVisibility(View.GONE);
            }
        }
    }

    /**
     * -----------------------------------------------------------------------
     *     切换学校
     * -----------------------------------------------------------------------
     */

    public void switchSchool(String schoolID) {
        // Stored in the shared subscription field, so cancelSwitchSchool unsubscribes this request
        // unless another request has replaced the handle since.
        subscription = DirectorApi.getInstance().switchSchool(schoolID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleSwitchSchool(response);
                }, e -> {
                    onSwitchSchoolFailure(e);
                });
        // Unlike requestMainData, the progress dialog is always shown here.
        activity.showDialogWithDismiss(
                UiUtils.getString(2131887511),
                dialog -> cancelSwitchSchool(dialog));
    }

    /**
     * 切换学校成功
     */
    private void handleSwitchSchool(SwitchSchoolResponse resp) {
        // A released view drops the response, so neither saveLoginInfo nor the event 30005 runs in
        // that case.
        if (getView() == null) return;
        getView().getRefreshLayout().setRefreshing(false);
        int code = resp.code;
        activity.dismissProgress();
        if (code == 200) {
            activity.showSuccessToast("切换成功");
            // On success the new login identity is saved first; saveLoginInfo then uploads device
            // info and reloads main data for the new school.
            saveLoginInfo(resp.data);
            // Event 30005 is posted right after saveLoginInfo returns, so it fires while the
            // reload requests it started are still in flight.
            EventBus.getDefault().post(new MessageEvent(30005));
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(resp.code,
                    resp.msg == null ? UiUtils.getString(2131887667) : resp.msg));
        }
    }

    /**
     * 切换学校错误
     */
    private void onSwitchSchoolFailure(Throwable throwable) {
        // The failure path has no view check; it only closes the dialog and passes the error on.
        activity.dismissProgress();
        handleThrowable(throwable);
    }

    /**
     * 切换学校：取消请求
     */
    private void cancelSwitchSchool(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * -----------------------------------------------------------------------
     *     上传硬件信息
     * -----------------------------------------------------------------------
     */

    /**
     * 上传硬件信息
     */
    public void upClientInfo() {
        // Without a push registration ID nothing is uploaded and no main-data reload follows from
        // this method; only the progress dialog is closed.
        if (StringUtils.isEmpty(JPushInterface.getRegistrationID(activity))) {
            activity.dismissProgress();
            return;
        }

        // The request carries the push registration ID, vendor ID, device model, SDK version code
        // as a string, and the app version name; its handle also replaces the shared subscription
        // field.
        subscription = DirectorApi.getInstance().upClientInfo(new UpClientInfoRequest(
                JPushInterface.getRegistrationID(activity),
                SystemUtils.getVendorId(),
                DeviceUtils.getModel(),
                String.valueOf(DeviceUtils.getSDKVersionCode()),
                AppUtils.getAppVersionName()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onUpClientInfoResult(response);
                }, e -> {
                    onUpClientInfoFailure(e);
                });
    }

    /**
     * 上传硬件信息成功
     */
    private void onUpClientInfoResult(CustomResponse resp) {
        int code = resp.code;
        // A code-200 upload reloads main data with a progress dialog and without event 20004; any
        // other code goes to handleError and no reload happens.
        if (code == 200) {
            requestMainData(true, false);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                    resp.msg == null ? UiUtils.getString(2131887667) : resp.msg));
        }
    }

    /**
     * 上传硬件信息错误
     */
    private void onUpClientInfoFailure(Throwable throwable) {
        // A failed upload closes the dialog and skips the main-data reload.
        activity.dismissProgress();
        handleThrowable(throwable);
    }

    /**
     * -----------------------------------------------------------------------
     *     获取考勤统计数据
     * -----------------------------------------------------------------------
     */

    public void requestSchoolAttCount() {
        // Cleared before the request so that openAttendanceActivity never forwards counts from an
        // earlier load while this one is pending or after it fails.
        attCount = null;
        // Today's date is sent as a ten-character year-month-day string formatted with the
        // device's default locale and time zone.
        String todayTime = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        // This handle is not stored in subscription, so the progress dialogs cannot cancel it.
        DirectorApi.getInstance().getSchoolAttCount(todayTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    fillSchoolAttCount(response);
                }, e -> {
                    onSchoolAttCountFailure(e);
                });
    }

    private void fillSchoolAttCount(GetSchoolAttCountResponse resp) {
        int code = resp.code;
        if (code == 200) {
            // The view check sits only on the success branch; an error code still reaches
            // handleError when the view is gone.
            if (getView() == null) return;
            getView().getHeadlineView().setText(String.valueOf(resp.data.Total));
            getView().getTagView().setText(String.valueOf(resp.data.Arrived));
            getView().getNoteView().setText(String.valueOf(resp.data.NotArrive));
            getView().getValueView().setText(String.valueOf(resp.data.OutSchool));
            getView().getSubheadlineView().setText(String.valueOf(resp.data.Leave));
            // Counts are cached only after every widget has been set, so a failure between the
            // steps leaves attCount null.
            attCount = resp.data;

            // The update check runs only after school counts load successfully with a live view,
            // which makes each code-200 main-data load trigger it once.
            ActivityNavigator.checkUpdate(activity, false, true);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                    resp.msg == null ? UiUtils.getString(2131887667) : resp.msg));
        }
    }

    private void onSchoolAttCountFailure(Throwable throwable) {
        handleThrowable(throwable);
    }

    /**
     * -----------------------------------------------------------------------
     *     获取教师考勤
     * -----------------------------------------------------------------------
     */

    public void requestTeachAttCount() {
        // Uses the same date format as the school count; failures go straight to handleThrowable
        // with no view check.
        String todayTime = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        DirectorApi.getInstance().getTeachAttCount(todayTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    fillTeachAttCount(response);
                }, e -> {
                    handleThrowable(e);
                });
    }

    private void fillTeachAttCount(GetTeachAttCountResponse resp) {
        int code = resp.code;
        if (code == 200) {
            if (getView() == null) return;
            getView().getFirstCaption().setText(String.valueOf(resp.data.Total));
            getView().getRightLabel().setText(String.valueOf(resp.data.NotArrive));
            getView().getSecondCaption().setText(String.valueOf(resp.data.Normal));
            getView().getSeventhLabel().setText(String.valueOf(resp.data.Late));
            getView().getRemarkView().setText(String.valueOf(resp.data.Leave));
            getView().getSixthLabel().setText(String.valueOf(resp.data.LeaveEarly));
            // The label is a localized prefix string with the Approve count appended directly,
            // with no separator added.
            getView().getThirteenthLabel().setText(activity.getString(2131887838) + resp.data.Approve);
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                    resp.msg == null ? UiUtils.getString(2131887667) : resp.msg));
        }
    }

    /**
     * -----------------------------------------------------------------------
     *     获取在园人员健康统计
     * -----------------------------------------------------------------------
     */

    public void requestHealthCount(Integer pageIndex) {
        // A non-null argument replaces the stored page for this and later calls; null reuses the
        // stored value.
        if (pageIndex != null) {
            this.pageIndex = pageIndex;
        }
        String todayTime = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        // The third query argument is always null here.
        DirectorApi.getInstance().getHealthCount(this.pageIndex, todayTime, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    fillHealthCount(response);
                }, e -> {
                    onHealthCountFailure(e);
                });
    }

    private void fillHealthCount(GetHealthCountResponse resp) {
        int code = resp.code;
        if (code == 200) {
            if (getView() == null) return;
            getView().getCaptionView().setText(String.valueOf(resp.data.Normal));
            getView().getFifthLabel().setText(String.valueOf(resp.data.Abnormal));
            getView().getThirdLabel().setText(String.valueOf(resp.data.NotChecked));
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                    resp.msg == null ? UiUtils.getString(2131887667) : resp.msg));
        }
    }

    private void onHealthCountFailure(Throwable throwable) {
        handleThrowable(throwable);
    }

    /**
     * -----------------------------------------------------------------------
     *     辅助方法
     * -----------------------------------------------------------------------
     */

    /**
     * 获取首页广告数据
     */
    private void fillAdBanners() {
        // With no banner data the method returns without touching the banner, so whatever source
        // it already had stays in place.
        if (mainData == null ||
                mainData.AdImgInfos == null ||
                mainData.AdImgInfos.size() == 0) {
            return;
        }
        List<AdBannerItem> list = new ArrayList<>();
        List<BannerItem> pages = new ArrayList<>();
        // Each ad is turned into an AdBannerItem, and a BannerItem page is built from that item's
        // converted image URL and title, so pages keep the server order.
        for (AdImgInfosBean bannerBean : mainData.AdImgInfos) {
            AdBannerItem item = new AdBannerItem();
            item.setImageUrl(ImageLoader.getImageUrl(bannerBean.ImgPath, 0));
            item.setAdImgInfos(bannerBean);
            item.setTitle(bannerBean.Title);
            list.add(item);

            BannerItem page = new BannerItem();
            page.setImgUrl(item.getImageUrl());
            page.setTitle(item.getTitle());
            pages.add(page);
        }
        // The full page list is handed over at once and scrolling is started after the source is
        // set.
        getView().getBannerView().setSource(pages).startScroll();
    }

    /**
     * 保存登录返回数据
     */
    private void saveLoginInfo(SwitchSchoolResponse.AdmLoginInfo loginInfo) {
        // The current IM session is ended before the new identity is stored; a later main-data
        // load supplies the signature for the next login.
        IMUtils.logout();
        // Each null field from the server is stored as an empty string, so readers of these keys
        // get a non-null value.
        SPUtils.getInstance().put("userId", loginInfo.UserId == null ? "" : loginInfo.UserId);
        SPUtils.getInstance().put("schoolId", loginInfo.SchoolId == null ? "" : loginInfo.SchoolId);
        SPUtils.getInstance().put("schoolName", loginInfo.SchoolName == null ? "" : loginInfo.SchoolName);
        SPUtils.getInstance().put("Cookie", loginInfo.Ticket == null ? "" : loginInfo.Ticket);
        // message_tag falls back to "unknown" rather than an empty string when SchoolId is null.
        SPUtils.getInstance().put("message_tag", loginInfo.SchoolId == null ? "unknown" : loginInfo.SchoolId);
        SPUtils.getInstance().put("userHeadImageUrl", loginInfo.HeadImgUrl == null ? "" : loginInfo.HeadImgUrl);
        SPUtils.getInstance().put("trueName", loginInfo.TrueName == null ? "" : loginInfo.TrueName);

        // The push alias becomes the new user ID; 1000 is passed as the sequence argument of the
        // JPush call.
        JPushInterface.setAlias(activity, 1000, loginInfo.UserId);

        // Two tags are registered: the school ID and one environment tag.
        Set<String> tagSet = new HashSet<>();
        tagSet.add(loginInfo.SchoolId);
        // The environment tag is "congmiqq" when BASE_URL equals one fixed address and
        // "congmiqq_test" for any other base URL.
        if (AppConstants.BASE_URL.equals("https://www.director.example/")) {
            tagSet.add("congmiqq");
        } else {
            tagSet.add("congmiqq_test");
        }
        JPushInterface.setTags(activity, 100, tagSet);

        // Device info is uploaded and main data is requested with both progress and event 20004; a
        // successful upload requests main data a second time without the event.
        upClientInfo();
        requestMainData(true, true);
    }

    /**
     * 保存数据数据至preference
     */
    public void saveMainDataToPrefs() {
        // Guarded because this public method is also reached through reloadMainData, which can run
        // before any main data has arrived.
        if (mainData != null) {
            SPUtils.getInstance().put("trueName", mainData.TrueName == null ? "" : mainData.TrueName);
            SPUtils.getInstance().put("schoolId", mainData.SchoolId == null ? "" : mainData.SchoolId);
            SPUtils.getInstance().put("sign", mainData.Sign == null ? "" : mainData.Sign);
            SPUtils.getInstance().put("userHeadImageUrl", mainData.HeadImgUrl == null ? "" : mainData.HeadImgUrl);
            SPUtils.getInstance().put("userPhoneNum", mainData.CellPhone == null ? "" : mainData.CellPhone);
            SPUtils.getInstance().put("OnLiveEnable", mainData.OnLiveEnable);
            SPUtils.getInstance().put("EnrollCodeEnable", mainData.EnrollCodeEnable);

            //////////////////////////////// 设置菜单栏目 //////////////////////////////////
            mainFragment.initMenuItems();
            ((MainActivity) activity).postStatusEvent();

            // The school name comes from preferences, which saveLoginInfo writes, rather than from
            // mainData.
            getView().getFourthLabel().setText(SPUtils.getInstance().getString("schoolName"));

            // All three charts are rebuilt from mainData on every save, so a reload replaces their
            // data and restarts their animations.
            setupArrivedChart();
            setupBusChart();
            setupBindingChart();
        }
    }

    /**
     * Configures the teacher-arrival donut: percent values, a white hole of radius 75 that leaves
     * a thin ring, no transparent circle, and a rotatable chart.
     */
    private void setupArrivedChart() {
        MyChart chart = getView().getSecondChart();
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.95f);

        // The centre text is built before the data is loaded, from the same mainData counts.
        chart.setCenterText(buildArrivedSpan());
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setHoleRadius(75f);
        chart.setTransparentCircleRadius(0f);

        chart.setDrawCenterText(true);
        // A rotation angle of -90 degrees starts the first slice at the top of the ring.
        chart.setRotationAngle(-90);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // 禁用多余提示
        chart.setDrawEntryLabels(false);
        // The slices animate in over 1400 ms with an ease-in-out curve.
        chart.animateY(1400, Easing.EaseInOutQuad);
        chart.getLegend().setEnabled(false);

        loadArrivedPieData();
    }

    /**
     * Builds two slices: arrived teachers, then teachers not yet arrived, coloured strong and
     * light purple in that order.
     */
    private void loadArrivedPieData() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry((float) mainData.ArrivedTeacherCount, ""));
        // With both counts at zero the second slice is Integer.MAX_VALUE, so the ring draws fully
        // in the light colour instead of an empty chart: 0 against roughly 2.1 billion is
        // effectively 0% and 100%.
        if (mainData.ArrivedTeacherCount == 0 && mainData.TotalTeacherCount == 0) {
            // 全为0的话，让下层显示为界面
            entries.add(new PieEntry(Integer.MAX_VALUE, ""));
        } else {
            // The remainder is total minus arrived; for example 30 arrived out of 40 gives slices
            // 30 and 10, so the strong slice covers 75% of the ring.
            entries.add(new PieEntry((float) (mainData.TotalTeacherCount - mainData.ArrivedTeacherCount), ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(0x97, 0x9B, 0xFE));
        colors.add(Color.rgb(0xE9, 0xED, 0xFF));
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);
        getView().getSecondChart().setData(data);
        // Clearing highlights drops any slice selection carried over from the previous data before
        // the redraw.
        getView().getSecondChart().highlightValues(null);
        getView().getSecondChart().invalidate();
    }

    /**
     * Lays out four lines: label, arrived count, label, total count. With arrived 30, whose digits
     * are two characters long, the first label spans 0 to 4, the digits 5 to 7, the second label 8
     * to 11, and the total starts at 12.
     */
    private SpannableString buildArrivedSpan() {
        SpannableString span = new SpannableString("已到人数" + "\n" + mainData.ArrivedTeacherCount + "\n" +
                "总人数" + "\n" + mainData.TotalTeacherCount);

        // The first four characters are the first label; they are drawn at 70% size in the
        // translucent purple.
        span.setSpan(new RelativeSizeSpan(0.70f), 0, 4, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#7A979BFE")), 0, 4, 0);

        // The arrived digits begin at index 5, just after the first label and its newline, and
        // their length is read from the same number.
        span.setSpan(new RelativeSizeSpan(1f), 5, String.valueOf(mainData.ArrivedTeacherCount).length() + 5, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF979BFE")), 5, String.valueOf(mainData.ArrivedTeacherCount).length() + 6, 0);

        // The second label sits three characters after the newline that follows the digits, so it
        // spans digit length plus 6 to digit length plus 9.
        span.setSpan(new RelativeSizeSpan(0.70f), String.valueOf(mainData.ArrivedTeacherCount).length() + 6,
                String.valueOf(mainData.ArrivedTeacherCount).length() + 9, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#7A979BFE")), String.valueOf(mainData.ArrivedTeacherCount)
                .length() + 6, String.valueOf(mainData.ArrivedTeacherCount).length() + 9, 0);

        // The total starts ten characters past the digit length and runs to the end, whatever its
        // own length.
        span.setSpan(new RelativeSizeSpan(1f), String.valueOf(mainData.ArrivedTeacherCount).length() + 10, span.length(), 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF979BFE")),
                String.valueOf(mainData.ArrivedTeacherCount).length() + 10, span.length(), 0);
        return span;
    }

    /**
     * Same donut settings as the arrival chart, applied to the bus chart with its own centre text
     * and data.
     */
    private void setupBusChart() {
        MyChart chart = getView().getThirdChart();
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterText(buildBusSpan());
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setHoleRadius(75f);
        chart.setTransparentCircleRadius(0f);

        chart.setDrawCenterText(true);
        chart.setRotationAngle(-90);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // 禁用多余提示
        chart.setDrawEntryLabels(false);
        chart.animateY(1400, Easing.EaseInOutQuad);
        chart.getLegend().setEnabled(false);

        loadBusPieData();
    }

    /**
     * Builds two slices: boarded but not yet picked up, then picked up, coloured strong and light
     * yellow in that order.
     */
    private void loadBusPieData() {
        ArrayList<PieEntry> entries = new ArrayList<>();

        // When both counts are zero, the first slice is Integer.MAX_VALUE, so the strong yellow
        // fills the ring while the second slice is 0.
        if (mainData.BusGetOnCount == 0 && mainData.BusPickupCount == 0) {
            // 全为0的话，让下层显示为界面
            entries.add(new PieEntry(Integer.MAX_VALUE, ""));
        } else {
            // For example 10 boarded and 4 picked up gives slices 6 and 4, so the picked-up slice
            // covers 40% of the ring.
            entries.add(new PieEntry((float) (mainData.BusGetOnCount - mainData.BusPickupCount), ""));
        }

        // The picked-up slice is added in both cases and always second, so it always takes the
        // light colour.
        entries.add(new PieEntry((float) mainData.BusPickupCount, ""));

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(0xFF, 0xC5, 0x3E));
        colors.add(Color.rgb(0xFC, 0xE8, 0xC7));
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);
        getView().getThirdChart().setData(data);
        getView().getThirdChart().highlightValues(null);
        getView().getThirdChart().invalidate();
    }

    /**
     * Same four-line layout as the arrival text, but both labels are four characters long. With
     * pickup 4: the first label spans 0 to 4, the digit 5 to 6, the second label 7 to 11, and the
     * boarded count starts at 12.
     */
    private SpannableString buildBusSpan() {
        SpannableString span = new SpannableString("已接人数" + "\n" + mainData.BusPickupCount + "\n" +
                "上车人数" + "\n" + mainData.BusGetOnCount);

        span.setSpan(new RelativeSizeSpan(0.70f), 0, 4, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#7AFFC53E")), 0, 4, 0);

        // Pickup digits run from 5 to 5 plus their length; for example 12 picked up occupies
        // indexes 5 and 6.
        span.setSpan(new RelativeSizeSpan(1f), 5, String.valueOf(mainData.BusPickupCount).length() + 5, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFC53E")), 5, String.valueOf(mainData.BusPickupCount).length() + 5, 0);

        // The second label spans digit length plus 6 to plus 10 because it has four characters,
        // one more than the arrival chart's second label.
        span.setSpan(new RelativeSizeSpan(0.70f), String.valueOf(mainData.BusPickupCount).length() + 6,
                String.valueOf(mainData.BusPickupCount).length() + 10, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#7AFFC53E")),
                String.valueOf(mainData.BusPickupCount).length() + 6, String.valueOf(mainData.BusPickupCount).length() + 10, 0);

        // The boarded count starts at digit length plus 11, after the second label and its
        // newline, and runs to the end.
        span.setSpan(new RelativeSizeSpan(1f), String.valueOf(mainData.BusPickupCount).length() + 11, span.length(), 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFC53E")),
                String.valueOf(mainData.BusPickupCount).length() + 11, span.length(), 0);

        return span;
    }

    /**
     * Same donut settings as the other charts, plus 10 units of extra top and bottom offset to
     * leave room for the value labels drawn outside the slices.
     */
    private void setupBindingChart() {
        MyChart chart = getView().getChartView();
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(0, 10, 0, 10);
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterText(buildBindingSpan());
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setHoleRadius(75f);
        chart.setTransparentCircleRadius(0f);

        chart.setDrawCenterText(true);
        chart.setRotationAngle(-90);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.setDrawEntryLabels(false);
        chart.animateY(1400, Easing.EaseInOutQuad);
        chart.getLegend().setEnabled(false);

        loadBindingPieData();
    }

    /**
     * Builds audited and not-audited slices labelled "已审:" and "未审:", with values drawn outside
     * the ring and joined to their slices by lines.
     */
    private void loadBindingPieData() {
        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry((float) mainData.BindingAuditedCount, "已审:"));
        // With both counts at zero the not-audited slice becomes Integer.MAX_VALUE, so the light
        // slice fills the ring instead of an empty chart.
        if (mainData.BindingAuditedCount == 0 && mainData.BindingNotAuditedCount == 0) {
            entries.add(new PieEntry(Integer.MAX_VALUE, "未审:"));
        } else {
            entries.add(new PieEntry((float) mainData.BindingNotAuditedCount, "未审:"));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.rgb(0x97, 0x9B, 0xFE));
        colors.add(Color.rgb(0xE9, 0xED, 0xFF));
        dataSet.setColors(colors);

        // Value lines start at 80% of the slice radius, use the slice colour, and have two
        // segments of length 0.5 each.
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setValueLinePart1Length(0.5f);
        dataSet.setValueLinePart2Length(0.5f);

        dataSet.setDrawValues(true);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // The formatter receives the entry list and the real total of audited plus not-audited;
        // that total stays 0 in the all-zero case even though the chart data holds a huge
        // placeholder slice.
        data.setValueFormatter(new MyValueFormatter(entries, mainData.BindingAuditedCount + mainData.BindingNotAuditedCount));
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.parseColor("#FF979BFE"));

        getView().getChartView().setData(data);
        getView().getChartView().highlightValues(null);
        getView().getChartView().invalidate();
    }

    /**
     * Two lines: the three-character label at indexes 0 to 3, a newline at 3, then the total from
     * index 4. For example 12 audited and 3 not audited give "15" at indexes 4 and 5.
     */
    private SpannableString buildBindingSpan() {
        SpannableString span = new SpannableString("总人数" + "\n" + (mainData.BindingAuditedCount + mainData.BindingNotAuditedCount));

        span.setSpan(new RelativeSizeSpan(0.90f), 0, 3, 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#7A979BFE")), 0, 3, 0);

        // The total is drawn at twice the base size in opaque purple, against 90% size and
        // translucent purple for the label.
        span.setSpan(new RelativeSizeSpan(2.0f), 4, span.length(), 0);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF979BFE")), 4, span.length(), 0);
        return span;
    }

    /**
     * 重新加载主页数据
     */
    public void reloadMainData() {
        // Re-applies cached main data to preferences, menu and charts without a network call, and
        // does nothing to them if no main data has arrived yet.
        saveMainDataToPrefs();
        // Repeats event 20004 only if the last requestMainData call asked for it.
        if (showMessage) {
            EventBus.getDefault().post(new MessageEvent(20004));
        }
    }

    /**
     * 打开考勤页面
     */
    public void openAttendanceActivity() {
        Intent intent = new Intent(activity, AttendanceForClasssActivity.class);
        // The counts are attached as the "data" extra only when the last school-count request
        // succeeded; otherwise the activity starts without that extra.
        if (attCount != null) {
            intent.putExtra("data", attCount);
        }
        activity.startIntent(intent);
    }

    /**
     * 刷新主页数据
     */
    public void refreshMainData() {
        // Refreshes without a progress dialog and without event 20004, and resets showMessage to
        // false for later reloadMainData calls.
        requestMainData(false, false);
    }

}
