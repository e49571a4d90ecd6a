/*
 * Loads and edits the signed-in user's profile for PersonalInformationMainActivity. loadInfo
 * fetches the profile for the stored userId. onInfoLoaded fills the ProfileHolder views, hands the
 * data to the activity, caches name, avatar URL and sign in SPUtils, and records whether WeChat is
 * bound. updateBirthday and updateSex resend the whole profile with one field changed, unbindWx
 * reloads the profile after success, and cancelAccount ends in logoutAndExit. Each request stores
 * its handle in the shared subscription field, and each progress dialog's dismiss callback
 * unsubscribes whatever that field holds.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.request.UpdateTeachMyInfoRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetTeachMyInfoResponse;
import com.syderio.director.view.ProfileHolder;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.ui.activity.PersonalInformationMainActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalInfoPresenter extends BasePresenter<ProfileHolder> {

    /**
     * Set to whether IsBandWX equals 1 on each successful profile load; it stays false until the
     * first one.
     */
    private boolean bandedWeChat = false;


    public PersonalInfoPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onInfoError(Throwable throwable) {
        handleThrowable(throwable);
    }

    private void cancelInfoRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * On 200 the profile is reloaded with the loading dialog, so the binding label and WeChat name
     * show the new state.
     */
    private void onUnbindResponse(CustomResponse response) {
        activity.dismissProgress();
        int errorCode = response.code;
        if (errorCode == 200){
            loadInfo(true);
        }else{
            String errorMessage = response.msg;
            if (errorMessage == null) errorMessage = UiUtils.getString(R.string.text_error_default);
            errorMessage = FaceErrorMessages.prefixErrorMessage(errorCode, errorMessage);
            handleError(errorCode, errorMessage);
        }
    }

    private void cancelUnbindRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Success has no visible effect here; only failures are reported.
     */
    private void onUpdateResponse(CustomResponse response){
        int errorCode = response.code;
        activity.dismissProgress();
        if (errorCode != 200){
            String errorMessage = response.msg;
            if (errorMessage == null) errorMessage = UiUtils.getString(R.string.text_error_default);
            errorMessage = FaceErrorMessages.prefixErrorMessage(errorCode, errorMessage);
            handleError(errorCode, errorMessage);
        }
    }

    private void cancelUpdateRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    /**
     * Handles the sex update the same way onUpdateResponse handles the birthday update.
     */
    private void onSexUpdateResponse(CustomResponse response){
        int errorCode = response.code;
        activity.dismissProgress();
        if (errorCode != 200){
            String errorMessage = response.msg;
            if (errorMessage == null) errorMessage = UiUtils.getString(R.string.text_error_default);
            errorMessage = FaceErrorMessages.prefixErrorMessage(errorCode, errorMessage);
            handleError(errorCode, errorMessage);
        }
    }

    private void cancelSexUpdateRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    /**
     * Needs both code 200 and a true data flag. A 200 with a false flag is reported through
     * handleError like any failure. The success dialog's only button runs logoutAndExit.
     */
    private void onCancelAccountResponse(CustomResponse response){
        activity.dismissProgress();
        int errorCode = response.code;
        if (errorCode == 200 && response.data){
            activity.showSimpleDialog("账户注销成功", "确定", false, v -> logoutAndExit(v));
        }else{
            String errorMessage = response.msg;
            if (errorMessage == null) errorMessage = UiUtils.getString(R.string.text_error_default);
            errorMessage = FaceErrorMessages.prefixErrorMessage(errorCode, errorMessage);
            handleError(errorCode, errorMessage);
        }

    }

    private void cancelAccountRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    /**
     * Ends the session locally. Stored user data is cleared, MessageEvent 20021 is posted to
     * EventBus subscribers and IM is logged out. Then the login screen opens and this activity
     * finishes.
     */
    private void logoutAndExit(View v){
        BaseApp.clearUserData();
        activity.dismissDialog();
        EventBus.getDefault().post(new MessageEvent(20021));
        BaseApp.clearUserData();
        IMUtils.logout();
        activity.openActivity(LoginActivityTeacher.class);
        activity.finish();
    }

    /**
     * Needs code 200 and non-null data; a 200 with null data goes to the error branch. The
     * nickname view shows the stored phone number rather than a server field. The date view shows
     * NikeName only when WeChat is bound, otherwise 未绑定.
     */
    private void onInfoLoaded(GetTeachMyInfoResponse response) {
        int errorCode = response.code;
        if (getView() == null)
            return;
        if (errorCode == 200 && response.data != null) {
            ((PersonalInformationMainActivity)activity).setMyInfo(response.data);
            // A non-empty Img clears the placeholder background before loading the image; without
            // Img the current background stays.
            if (!StringUtils.isEmpty(response.data.Img)) {
                getView().getAvatarImage().setBackground(null);
                getView().getAvatarImage().setBackgroundResource(0);
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(response.data.Img, 0), 2, 4, getView().getAvatarImage(), R.mipmap.icon_default_head);
            }
            getView().getDescView().setText(response.data.TrueName == null ? "" : response.data.TrueName);
            getView().getNicknameView().setText(SPUtils.getInstance().getString("userPhoneNum"));
            getView().getPriceView().setText(response.data.Sign == null ? "" : response.data.Sign);
            // This keeps the first 10 characters. A non-null Birthday shorter than 10 characters
            // is shown whole.
            getView().getStatusView().setText(response.data.Birthday == null ? "" : response.data.Birthday.substring(0, Math.min(10, response.data.Birthday.length())));
            // Sex 0 shows 女; any other value shows 男.
            getView().getBadgeView().setText(response.data.Sex == 0 ? "女" : "男");
            bandedWeChat = response.data.IsBandWX == 1;
            getView().getDateView().setText(bandedWeChat ? response.data.NikeName : "未绑定");
            // Null fields are cached as empty strings, so later reads of these keys get text;
            // event 20022 is posted after the cache is written.
            SPUtils.getInstance().put("trueName", response.data.TrueName == null ? "" : response.data.TrueName);
            SPUtils.getInstance().put("userHeadImageUrl", response.data.Img == null ? "" : response.data.Img);
            SPUtils.getInstance().put("sign", response.data.Sign == null ? "" : response.data.Sign);
            EventBus.getDefault().post(new MessageEvent(20022));
            activity.dismissProgress();

        } else {
            String errorMessage = response.msg;
            if (errorMessage == null) {
                errorMessage = UiUtils.getString(R.string.text_error_default);
            }
            errorMessage = FaceErrorMessages.prefixErrorMessage(errorCode, errorMessage);
            handleError(errorCode, errorMessage);
        }
    }

    /**
     * Sends unboundWX with the WeChat code and the app role. The response goes to
     * onUnbindResponse.
     */
    public void unbindWx(String code) {
        subscription = DirectorApi.getInstance().unboundWX(code, RoleUtils.getAppRole(activity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUnbindResponse(response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), dialog -> cancelUnbindRequest(dialog));
    }

    /**
     * Sends the full profile from data with only the birthday replaced. A null or empty Sign is
     * sent as an empty string, and the fifth argument is an empty string in both branches.
     */
    public void updateBirthday(boolean showLoading, String birthday, GetTeachMyInfoResponse.MyInfoData data){
        DirectorApi directorApi = DirectorApi.getInstance();
        UpdateTeachMyInfoRequest request;
        if (StringUtils.isEmpty(data.Sign)){
            request = new UpdateTeachMyInfoRequest(data.UserId, data.Sex, data.TrueName, birthday, "", "", data.Account);
        }else {
            request = new UpdateTeachMyInfoRequest(data.UserId, data.Sex, data.TrueName, birthday, "", data.Sign, data.Account);
        }
        subscription = directorApi.updateTeachMyInfo(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onUpdateResponse(response), this::handleThrowable);
        if (showLoading){
            activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), dialog -> cancelUpdateRequest(dialog));
        }
    }

    /**
     * Like updateBirthday but replaces Sex. A null or empty Birthday is also sent as an empty
     * string, so neither optional text field is sent as null.
     */
    public void updateSex(boolean showLoading, int sex, GetTeachMyInfoResponse.MyInfoData data){
        DirectorApi directorApi = DirectorApi.getInstance();
        UpdateTeachMyInfoRequest request;
        if (StringUtils.isEmpty(data.Sign)){
            request = new UpdateTeachMyInfoRequest(data.UserId, sex, data.TrueName,
                    StringUtils.isEmpty(data.Birthday) ? "" : data.Birthday, "", "", data.Account);
        }else {
            request = new UpdateTeachMyInfoRequest(data.UserId, sex, data.TrueName,
                    StringUtils.isEmpty(data.Birthday) ? "" : data.Birthday, "", data.Sign, data.Account);
        }
        subscription = directorApi.updateTeachMyInfo(request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSexUpdateResponse(response), this::handleThrowable);
        if (showLoading){
            activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), dialog -> cancelSexUpdateRequest(dialog));
        }
    }

    /**
     * Takes no arguments; on success onCancelAccountResponse shows the dialog that leads to
     * logoutAndExit.
     */
    public void cancelAccount(){
        subscription = DirectorApi.getInstance().cancelAccount()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCancelAccountResponse(response), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), dialog -> cancelAccountRequest(dialog));
    }

    public boolean isBandedWeChat() {
        return bandedWeChat;
    }

    /**
     * userId is read from SPUtils at call time. With showLoading false no dialog is opened, though
     * a successful response still calls dismissProgress.
     */
    public void loadInfo(boolean showLoading) {
        subscription = DirectorApi.getInstance().getTeachMyInfo(SPUtils.getInstance().getString("userId"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onInfoLoaded(response), throwable -> onInfoError(throwable));
        if (showLoading) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), dialog -> cancelInfoRequest(dialog));
        }
    }

}
