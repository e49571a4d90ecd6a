/*
 * Loads four approval flags from DirectorApi, shows them on four switches of the
 * SwitchSettingsViews view, and saves all four back whenever one switch is flipped. The flags are
 * kept as 0/1 ints in fields that both the load callback and the change handlers write, so each
 * save carries the latest value of every flag, not only the one that changed. Switch listeners are
 * bound one second after a successful load. Turning the parent-album switch off first asks for
 * confirmation, and cancelling puts the switch back.
 */
package com.syderio.director.presenter;

import android.view.View;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetApprovalSettingResponse;
import com.syderio.director.view.SwitchSettingsViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.suke.widget.SwitchButton;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApprovalSettingPresenter extends BasePresenter<SwitchSettingsViews> {
    /**
     * Each state field is 1 for on and 0 for off. A switch shows checked only when its value is
     * exactly 1.
     */
    private int noticeState;
    private int taskState;
    private int albumState;
    private int parentAlbumState;

    public ApprovalSettingPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadApprovalSettings(boolean isShowDialog) {
        // The request is stored in the shared subscription field so cancelLoad can unsubscribe it
        // when the loading dialog is dismissed.
        subscription = DirectorApi.getInstance().getApprovalSeting().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onApprovalSettingLoaded, this::handleThrowable);

        if (isShowDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelLoad);
        }
    }

    /**
     * The caller must pass the full current set of flags, because the request replaces all four at
     * once.
     */
    public void saveApprovalSettings(boolean isShowDialog, int notice, int task, int album, int parentAlbum) {
        subscription = DirectorApi.getInstance().updateApprovalSeting(notice, album, task, parentAlbum).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaveResponse, this::handleThrowable);

        if (isShowDialog) {
            activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), this::cancelSave);
        }
    }

    private void cancelSave(LoadingDialog d) {
        subscription.unsubscribe();
    }

    /**
     * On code 200 nothing more is done, since the switch already shows the new state.
     */
    private void onSaveResponse(CustomResponse response) {
        int responseCode = response.code;
        activity.dismissProgress();

        if (responseCode != 200) {
            // A null server message is replaced by a stock error string before prefixing.
            handleError(responseCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.error2) : response.msg));
        }
    }

    private void cancelLoad(LoadingDialog d) {
        subscription.unsubscribe();
    }

    /**
     * When the code is 200 but data is null, only the dialog is dismissed. The fields stay 0 and
     * the listeners are never bound, so flipping a switch saves nothing.
     */
    private void onApprovalSettingLoaded(GetApprovalSettingResponse response) {
        int responseCode = response.code;
        activity.dismissProgress();

        if (responseCode == 200) {
            GetApprovalSettingResponse.GetApprovalSettingData data = response.data;
            if (data != null) {
                noticeState = data.Notice;
                taskState = data.Task;
                albumState = data.Album;
                parentAlbumState = data.ParentAlbum;

                // For example, data.Notice of 1 checks the first switch, while 0 or any other
                // value leaves it unchecked.
                getView().getWifiSwitch().setChecked(noticeState == 1);
                getView().getAutoPlaySwitch().setChecked(taskState == 1);
                getView().getNotifySwitch().setChecked(albumState == 1);
                getView().getDarkModeSwitch().setChecked(parentAlbumState == 1);
                // listeners are attached later so the initial setChecked calls don't trigger saves
                BaseApp.getMainHandler().postDelayed(this::bindSwitchListeners, 1000L);
            }
        } else {
            handleError(responseCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.error2) : response.msg));
        }
    }

    private void bindSwitchListeners() {
        getView().getWifiSwitch().setOnCheckedChangeListener(this::onNoticeChanged);
        getView().getAutoPlaySwitch().setOnCheckedChangeListener(this::onTaskChanged);
        getView().getNotifySwitch().setOnCheckedChangeListener(this::onAlbumChanged);
        getView().getDarkModeSwitch().setOnCheckedChangeListener(this::confirmParentAlbumOff);
    }


    private void onNoticeChanged(SwitchButton view, boolean isChecked) {
        // The field is updated before saving so that this save and later saves from the other
        // switches carry the new value.
        noticeState = isChecked ? 1 : 0;
        saveApprovalSettings(true, noticeState, taskState, albumState, parentAlbumState);
    }

    private void onTaskChanged(SwitchButton view, boolean isChecked) {
        taskState = isChecked ? 1 : 0;
        saveApprovalSettings(true, noticeState, taskState, albumState, parentAlbumState);
    }

    private void onAlbumChanged(SwitchButton view, boolean isChecked) {
        albumState = isChecked ? 1 : 0;
        saveApprovalSettings(true, noticeState, taskState, albumState, parentAlbumState);
    }


    /**
     * Only the off direction asks for confirmation. Switching on saves at once.
     */
    private void confirmParentAlbumOff(SwitchButton view, boolean isChecked) {
        if (!isChecked) {
            activity.showTwoButtonDialog("关闭后，请留意家长是否发布暴力、黄赌毒等有害信息", "确定", "取消",
                    v -> onParentAlbumConfirmed(isChecked, v),
                    v -> onParentAlbumCancelled(view, isChecked, v)
            );
        } else {
            // isChecked is always true in this branch, so parentAlbumState becomes 1.
            parentAlbumState = isChecked ? 1 : 0;
            saveApprovalSettings(true, noticeState, taskState, albumState, parentAlbumState);
        }
    }

    /**
     * This is reached only from the off path, so isChecked is false here and the saved value is 0.
     */
    private void onParentAlbumConfirmed(boolean isChecked, View v) {
        activity.dismissDialog();
        parentAlbumState = isChecked ? 1 : 0;
        saveApprovalSettings(true, noticeState, taskState, albumState, parentAlbumState);
    }

    /**
     * This puts the switch back to its earlier state and saves nothing. parentAlbumState is left
     * unchanged.
     */
    private void onParentAlbumCancelled(SwitchButton view, boolean isChecked, View v) {
        view.setChecked(!isChecked);
        activity.dismissDialog();
    }
}
