/*
 * Saves a terminal's value and mute mode through updateVoiceTerminalConfig while a cancelable
 * progress dialog shows. The response arrives on the main thread: 200 with data true posts a
 * MessageEventUpdateVolSpeed carrying position, value, mode and terminal id, then shows a success
 * dialog whose button closes the activity. 200 with data false shows a failure dialog, and other
 * codes go to handleError.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.MessageEventUpdateVolSpeed;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VolSpeedPresenter extends BasePresenter {

    public VolSpeedPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onVolSpeedSaved(int position, int value, int volMuteMode, String terminalId, CustomResponse customResponse) {
        int code = customResponse.code;
        if (getView() == null)
            return;
        activity.dismissProgress();
        if (code == 200) {
            // Posted only when the save reports true, so listeners get the saved values.
            if (!customResponse.data) {
                // This dialog only closes itself, leaving the screen open so the user can try
                // again.
                activity.showSimpleDialog("设置失败", "确定", false, v -> activity.dismissDialog());
            } else {
                EventBus.getDefault().post(new MessageEventUpdateVolSpeed(position, value, volMuteMode, terminalId));
                // The event was posted before this dialog, so listeners update before its button
                // finishes the activity.
                activity.showSimpleDialog("保存成功", "确定", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,
                    customResponse.msg != null ? customResponse.msg : UiUtils.getString(R.string.unkown_error)));
        }
    }

    private void cancelRequest(LoadingDialog dialog) {
        // Closing the progress dialog drops the request, so onVolSpeedSaved does not run.
        subscription.unsubscribe();
    }


    public void saveVolSpeed(String terminalId, int value, int volMuteMode, int position) {
        // position is not sent to the API; it is only carried through to the posted event.
        subscription = DirectorApi.getInstance()
                .updateVoiceTerminalConfig(terminalId, value, volMuteMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse -> onVolSpeedSaved(position, value, volMuteMode, terminalId, customResponse), this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.submitting), this::cancelRequest);
    }
}
