/*
 * Runs a chat group's info screen: group details from the backend, a face image upload, a parents'
 * mute switch, and clearing of locally stored group history through the Tencent IM SDK.
 * setChatInfo must come first, since every request uses chatInfo's id, and it attaches the member
 * adapter, which shares memberList so refills appear after notifyDataSetChanged. Changing the face
 * image takes two steps, a VodUploadUtil file upload and then a backend call with the resulting
 * object name, coordinated by uploadCancelled and faceRequestStarted so the loading dialog can
 * cancel either step. Network callbacks land on the main thread and check that the view is
 * attached before touching it.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MemberListBean;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.CustomResponse3;
import com.syderio.director.model.response.GetGroupDetailsResponse;
import com.syderio.director.view.ChatGroupInfoView;
import com.syderio.director.ui.adapter.ChatGroupUserListAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.VodUploadUtil;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.google.gson.Gson;
import com.luck.picture.lib.config.SelectMimeType;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatGroupInfoPresenter extends BasePresenter<ChatGroupInfoView> {

    private String tag = "ChatGroupInfoAtPresente";
        private ChatInfo chatInfo;
    private int pendingIndex = -1;
    /**
     * Set when the upload dialog is dismissed; checked after the file upload finishes so the
     * backend call is skipped.
     */
    private boolean uploadCancelled = false;
    /**
     * True once the backend face request has been issued, meaning subscription now holds that
     * request and can be unsubscribed.
     */
    private boolean faceRequestStarted = false;
    /**
     * Counters for deleteLocalMessages; deleteCount grows with each successful local deletion
     * until it equals the list size.
     */
    int deleteCount=0,messageCount=0;


    public ChatGroupInfoPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * One instance for the presenter's life: refreshes clear and refill it so the adapter built on
     * it sees the change.
     */
    List<MemberListBean> memberList = new ArrayList<>();
    ChatGroupUserListAdapter memberAdapter = new ChatGroupUserListAdapter(memberList);


    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        if (getView() == null) {
            return;
        }

        getView().getMemberRecyclerView().setAdapter(memberAdapter);
    }

    public void uploadFaceImage(String objectName) {
        // Needs chatInfo to be set; the result handler shows the new image, while errors go
        // straight to handleThrowable.
        subscription = DirectorApi.getInstance().modifyGroupFaceImgV2(chatInfo.getId(), objectName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> onFaceUploaded(result), this::handleThrowable);
    }

    public void pickImage(ActivityResultLauncher<Intent> activityResultLauncher) {
        // App configuration is initialised before the picture selector opens; the chosen image
        // comes back through the given launcher, not through this method.
        AppUtils2.initAppConfig();
        PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofImage(), 1, true, true, false, 1, 0, new ArrayList<>(), 188, 3, activityResultLauncher, null);
    }

    public void uploadFile(String fileUri) {
        // A null path, or one for a file that does not exist, returns without any dialog or
        // message.
        if (fileUri == null) {
            return;
        }

        if (new File(fileUri).exists()) {
            // Both flags are reset for each upload so a cancel from an earlier attempt does not
            // block this one.
            uploadCancelled = false;
            faceRequestStarted = false;
            VodUploadUtil.uploadImage(fileUri, new VodUploadUtil.VodUploadListener() {
                @Override
                public void onSuccess(String objectName) {
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread so the flags are read there; if the dialog
                            // was dismissed during the file upload, the group face is left
                            // unchanged.
                            if (uploadCancelled) {
                                return;
                            }
                            // Set before the request so that any cancel from now on unsubscribes
                            // it.
                            faceRequestStarted = true;
                            uploadFaceImage(objectName);
                        }
                    });
                }

                @Override
                public void onError(int code) {
                    BaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.dismissProgress();
                            ToastUtils.showShort("上传失败");
                        }
                    });
                }

                @Override
                public void onProgress(long progress, long max) {
                }

                @Override
                public void onFinish(String message) {
                }
            });
            activity.showDialogWithDismiss(UiUtils.getString(R.string.txt_loading), (dialog) -> cancelUploadRequest(dialog));
        }
    }

    private void cancelUploadRequest(LoadingDialog dialog) {
        uploadCancelled = true;
        // Before the backend request starts, subscription may still hold another call, so
        // cancelling then only marks the flag and lets onSuccess skip the request.
        if (faceRequestStarted && subscription != null) {
            subscription.unsubscribe();
        }
    }


    private void onFaceUploaded(CustomResponse2 response) {
        activity.dismissProgress();
        int code = response.code;
        if (code == 200) {
            // Success needs code 200 and a non-empty data string, the stored image path passed to
            // ImageLoader.getImageUrl; the toast shows even if the view has been detached.
            if (!TextUtils.isEmpty(response.data)) {
                ToastUtils.showShort("设置成功");
                if (getView() == null) {
                    return;
                }

                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(response.data, 0), 2, 4, R.drawable.ic_default_group, true, -2, getView().getFaceImageView());
            } else {
                ToastUtils.showShort("设置失败请重试");
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.err_system) : response.msg));
        }
    }

    public void refresh() {
        loadGroupDetails(false);
    }

    public void loadGroupDetails(boolean showDialog) {
        // With a dialog requested but no view attached nothing is loaded; the refresh path skips
        // this check.
        if (showDialog) {
            if (getView() == null) {
                return;
            }

            activity.showDialogWithDismiss(UiUtils.getString(R.string.txt_loading), (dialog) -> cancelRefresh(dialog));
        }
        // Two fetches run side by side: the IM SDK group info, which is only logged, and the
        // backend details that fill the screen.
        loadGroupInfo();
        // This subscription is not stored, so cancelRefresh only stops the spinner and the
        // response is still applied when it arrives.
        DirectorApi.getInstance().getGroupDetails(chatInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> onGroupDetailsLoaded(response), (error) -> onGroupDetailsFailed(error));
    }

    private void cancelRefresh(LoadingDialog dialog) {
        getView().getSwipeRefreshLayout().setRefreshing(false);
    }


    private void onGroupDetailsLoaded(GetGroupDetailsResponse response) {
        activity.dismissProgress();

        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
        if (response.code != 200 || response.data == null) {
            ToastUtils.showShort("获取群信息失败，请下拉刷新重试");
            return;
        }
        memberList.clear();
        // At most 20 members are listed, and 20 or more shows the more-members view. For 25
        // members the grid shows 20, the more view is visible and the title counts all 25.
        if (response.data.MemberList.size() >= 20) {
            memberList.addAll(response.data.MemberList.subList(0, 20));
            getView().getMoreMembersView().setVisibility(ImageView.VISIBLE);
        } else {
            memberList.addAll(response.data.MemberList);
            getView().getMoreMembersView().setVisibility(ImageView.GONE);
        }
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }

        // Type 1 or 2 enables editing and shows the arrow; only type 2 shows the add-member view.
        getView().getEditLayout().setEnabled(response.data.Type == 2 || response.data.Type == 1);
        getView().getArrowView().setVisibility(response.data.Type == 2 || response.data.Type == 1 ? ImageView.VISIBLE : ImageView.GONE);
        getView().getAddMemberView().setVisibility(response.data.Type == 2 ? ImageView.VISIBLE : ImageView.GONE);

        getView().getGroupNameView().setText(response.data.Name);
        activity.setTitle("群信息(" + response.data.MemberList.size() + ")");

        ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(response.data.FaceImgPath, 0), 1, 4, 33, ImageLoader.getGroupPlaceholder(response.data.Type), getView().getFaceImageView());

        // The mute switch reacts to user taps only after this first call, since updateMuteSwitch
        // is where its listener is attached.
        updateMuteSwitch(response.data.IsParentsShutUp);
    }

    private void onGroupDetailsFailed(Throwable e) {
        // The toast shows before the view check, so the user is told even if the screen is gone.
        ToastUtils.showShort("获取群信息失败，请下拉刷新重试");
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }

        getView().getSwipeRefreshLayout().setRefreshing(false);
    }

    private void loadGroupInfo() {
        if (null != chatInfo) {
            V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(chatInfo.getId()), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfoResult> resultList) {
                    // Only the first result is used; its group info is serialized with Gson into a
                    // log string and the screen is not changed.
                    if (resultList.size() > 0) {
                        V2TIMGroupInfoResult v2TIMGroupInfoResult = resultList.get(0);
                        Gson gson = new Gson();
                        String message = gson.toJson(v2TIMGroupInfoResult.getGroupInfo());
                        String logText = "获取群资料=" + message;
                    }

                }

                @Override
                public void onError(int code, String desc) {
                    String logText = "getGroupsInfo failed, code: " + code + "|desc: " + desc;

                }
            });
        }
    }

    private void onMuteSwitchChanged(CompoundButton compoundButton, boolean checked) {
        setMute(checked);
    }

    private void setMute(boolean isOpen) {
        // Enabling sends a duration of 3600 * 8760 = 31,536,000 and disabling sends 0.
        subscription = DirectorApi.getInstance().parentsForbidSendMsg(chatInfo.getId(), isOpen ? 3600 * 8760L : 0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((response) -> onMuteResult(isOpen, response), (error) -> onMuteFailed(isOpen, error));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.txt_loading), (dialog) -> cancelMuteRequest(dialog));
    }

    /**
     * On a non-200 code the switch is put back to !isOpen, the state from before the tap, and then
     * the error is shown.
     */
    private void onMuteResult(boolean isOpen, CustomResponse3 response) {
        int code = response.code;

        activity.dismissProgress();

        if (code == 200) {
            ToastUtils.showShort(isOpen ? "已开启禁言" : "已关闭禁言");
        } else {
            updateMuteSwitch(!isOpen);
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.err_system) : response.msg));
        }
    }

    private void onMuteFailed(boolean isOpen, Throwable e) {
        handleThrowable(e);
        updateMuteSwitch(!isOpen);
    }

    private void cancelMuteRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void updateMuteSwitch(boolean value) {
        if (getView() == null) {
            return;
        }

        // The listener is removed while setting the value so a programmatic change does not call
        // setMute and send another request; it is then reattached for user taps.
        getView().getMuteSwitch().setOnCheckedChangeListener(null);
        getView().getMuteSwitch().setChecked(value);
        getView().getMuteSwitch().setOnCheckedChangeListener((compoundButton, checked) -> onMuteSwitchChanged(compoundButton, checked));
        String logText = "设置禁言控件=" + value;
    }

    public void loadHistoryMessages() {
        // The dismiss handler is empty, so closing the dialog stops neither the fetch nor the
        // deletions.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.txt_loading), (dialog) -> {

        });
        // Fetches up to 9999 history messages of the group; on success each returned message is
        // deleted from local storage.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), 9999, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                Gson gson = new Gson();
                String message = gson.toJson(v2TIMMessages);
                String logText = "获取消息=" + message;
                deleteLocalMessages(v2TIMMessages);
            }

            @Override
            public void onError(int code, String desc) {
                String logText = "获取消息=getHistoryMessageList failed, code: " + code + "|desc: " + desc;
                activity.dismissProgress();

            }
        });

    }

    private void deleteLocalMessages(List<V2TIMMessage> historyMessageList) {
        deleteCount=0;
        messageCount=historyMessageList.size();
        // An empty history closes the dialog and reports no local messages, since no delete
        // callback would ever run.
        if (messageCount==0){
            activity.dismissProgress();
            ToastUtils.showShort("本地无消息");
            return;
        }
        for (V2TIMMessage v2TIMMessage : historyMessageList) {
            // One asynchronous delete per message; the counter, not the loop, decides when all are
            // done.
            V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(v2TIMMessage, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    //提示删除成功
                    deleteCount++;
                    // Finishes when the count reaches the list size: with 3 messages, the third
                    // successful callback closes the dialog and shows the success toast.
                    if (deleteCount>=historyMessageList.size()){
                        activity.dismissProgress();
                        ToastUtils.showShort("删除成功");
                        return;
                    }
                    Gson gson = new Gson();
                    String message = gson.toJson(v2TIMMessage);
                    String logText = "删除成功"+deleteCount+"message= " + message;


                }

                @Override
                public void onError(int code, String desc) {
                    String message = "deleteMessageFromLocalStorage failed, code: " + code + "|desc: " + desc;
                    // A failure closes the dialog and shows a failure toast; other deletions keep
                    // running, but the count can no longer reach the size, so the success toast
                    // never appears.
                    activity.dismissProgress();
                    ToastUtils.showShort("删除失败");
                }
            });
        }
    }

}
