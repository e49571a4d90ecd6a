/*
 * Hosts a group chat in a TUIGroupChatFragment and adds admin message recall through DirectorApi
 * and pre-processing of picked videos. Once the fragment's ChatView exists, the activity registers
 * itself as the input layout's video handler. onHandle then shows the loading dialog and starts a
 * crop, whose CutVideoCallback either sends the result or uploads it first. The callbacks close
 * the dialog through the public loadingDialog and dismissLoadingDialog.
 */
package com.syderio.director.ui.activity;

import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.VideoCropper;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.dialog.listener.DialogClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIBaseChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatFragment;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TUIGroupChatCustomActivity extends TUIBaseChatActivity implements ChatView.OnAdminRevokeMessageListener, ChatView.OnSendSuccessMessageListener, ChatView.OnVideoHandleListener {

    /**
     * The log tag is the simple name of TUIC2CChatActivity, not of this class.
     */
    private static final String TAG = TUIC2CChatActivity.class.getSimpleName();

    private TUIGroupChatFragment chatFragment;
    private GroupChatPresenter chatPresenter;
    public LoadingDialog loadingDialog;

    @Override
    public void initChat(ChatInfo chatInfo) {
        TUIChatLog.i(TAG, "inti chat " + chatInfo);
        // A non-group type is only logged and toasted; execution still goes on to the cast below.
        if (!TUIChatUtils.isGroupChat(chatInfo.getType())) {
            TUIChatLog.e(TAG, "init group chat failed , chatInfo = " + chatInfo);
            com.xuexiang.xutil.tip.ToastUtils.toast("init group chat failed.");
        }
        GroupInfo groupInfo = (GroupInfo) chatInfo;
        groupInfo.setOppoChannelID("104564");
        chatFragment = new TUIGroupChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", groupInfo);
        chatFragment.setArguments(bundle);
        chatPresenter = new GroupChatPresenter();
        chatPresenter.initListener();
        chatFragment.setPresenter(chatPresenter);
        chatFragment.setListener(this);
        chatFragment.setOnSendSuccessMessageListener(this);
        // A fragment transaction commit runs asynchronously, so getChatView() can still be null
        // just after this line; the thread below waits for it.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, chatFragment).commitAllowingStateLoss();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls without sleeping until the ChatView exists, registers this activity as the
                // video handler, then exits.
                while (true) {
                    if (chatFragment.getChatView() == null) {

                    } else {
                        // 视频剪辑回调
                        chatFragment.getChatView().getInputLayout().setOnVideoHandleListener(TUIGroupChatCustomActivity.this);
                        break;
                    }
                }
            }
        }).start();
    }

    @Override
    public void onAdminRevokeMessageListener(String msgId, long msgSeq, String groupId) {
        revokeMessageByAdmin(msgId, msgSeq, groupId);
    }

    // 撤回消息
    private void revokeMessageByAdmin(String msgId, long msgSeq, String groupId) {
        // The acting user id is read from the default SPUtils store under "userId".
        String userId = SPUtils.getInstance().getString("userId");
        DirectorApi.getInstance().revokeMessage(msgId, msgSeq, userId, groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A 200 response toasts success or failure from the boolean data. Any other
                    // code shows the server message, and a thrown error shows a generic retry
                    // toast.
                    if (response.code == 200) {
                        ToastUtils.showShort(response.data ? "撤回成功" : "撤回失败");
                    } else {
                        ToastUtils.showShort(response.msg);
                    }
                }, e -> ToastUtils.showShort("撤回错误请重试"));
    }

    private void resetSendState() {
    }

    @Override
    public void onSendSuccess() {
        resetSendState();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    public void showLoadingDialog(String message, DialogClickListener listener) {
        // The dialog is built once per activity, so only the first caller's dismiss listener is
        // kept.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setOnDismissListener(listener);
        }
        loadingDialog.setMessage(message);
        // An already visible dialog only has its text updated.
        if (loadingDialog.isShowing())
            return;
        loadingDialog.showMessage(message, LoadingDialog.DialogMode.Clear);
    }

    @Override
    public void onHandle(String source, IUIKitCallback callback, ArrayList<LocalMedia> mediaList) {
        chatFragment.getChatView().getInputLayout().onEmptyClick();
        showLoadingDialog("视频处理中，请稍等", new DialogClickListener() {
            @Override
            public void onDismiss(LoadingDialog dialog) {
            }
        });
        // The name is the app directory plus the current millis; a time of 1234 gives
        // 1234_cut_video.mp4, so each crop gets its own file.
        String outputPath = FileUtils2.getAppDir() + TimeUtils.getNowMills() + "_cut_video.mp4";
        // The callback carries the source, output path, media list and chat callback, so the crop
        // result can be sent or uploaded later.
        VideoCropper.crop(source, outputPath, new CutVideoCallback(this, source, outputPath, mediaList, callback));
    }
}
