/*
 * Wraps the Tencent IM SDK for the app. initIM starts the SDK and its listener, and login or
 * loginWithSig signs in the stored userId. On success, loginWithSig also fills the static caches
 * of joined groups and conversations, registers vendor offline push and reports the login to the
 * backend. State lives in public static fields that SDK callbacks write and other code reads, such
 * as isConnected, isOnline and the cached lists. A failed initIM sets needsRelogin, and the next
 * login call then reinitializes instead of signing in. Connection and unread-count changes are
 * broadcast as EventBus MessageEvents.
 */
package com.syderio.director.util;

import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_FACE;
import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_FILE;
import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE;
import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_SOUND;
import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
import static com.tencent.imsdk.v2.V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;

import rx.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class IMUtils {
    /**
     * Signature that login passes to TUILogin; loginWithSig uses its own argument and does not
     * store it here.
     */
    public static String userSig;
    /**
     * Written only by the initIM listener: true on connect success, false on connect failure.
     */
    public static boolean isConnected;
    /**
     * Set true only by a successful loginWithSig. It is cleared by a successful logout, a
     * loginWithSig error, being kicked offline or an expired signature; login alone never sets it.
     */
    public static boolean isOnline = false;

    // 用户签名是否过期, 只有 isOnline == false 时该标志位才有意义
    public static boolean isUserSigExpired = false;

    // 当前用户是否已被踢下线
    public static boolean isKickedOffline = false;

    /**
     * Null until the first successful loadConversations; each success replaces the whole list.
     */
    public static List<V2TIMConversation> conversations = null;
    /**
     * Filled by loadJoinedGroups; once the list is non-empty it is not fetched again.
     */
    public static List<V2TIMGroupInfo> joinedGroups = null;

    /**
     * Set when initIM throws; the next login or loginWithSig clears it and reinitializes in place
     * of signing in.
     */
    private static boolean needsRelogin = false;

    private static String TAG = "IMUtils";

    public static void login(V2TIMCallback callback) {
        /**
         * 如果sdk初始化失败需要重新初始化后才能登录，
         */
        if (IMUtils.needsRelogin) {
            // This branch only reinitializes: no login request is made and callback is never
            // invoked, so a later call is needed to sign in.
            IMUtils.needsRelogin = false;
            IMUtils.initIM(BaseApp.getAppContext2());
        } else {
            // userId comes from SPUtils. The login record is synced right after the request is
            // sent, without waiting for the callback's result.
            TUILogin.login(SPUtils.getInstance().getString("userId"), userSig, callback);
            IMUtils.syncLoginRecord();
        }

    }

    public static void loginWithSig(String sig) {
        /**
         * 如果sdk初始化失败需要重新初始化后才能登录，
         */
        if (IMUtils.needsRelogin) {
            IMUtils.needsRelogin = false;
            IMUtils.initIM(BaseApp.getAppContext2());
        } else {
            // This path owns its callback, so it is the one that updates the session flags and
            // caches.
            TUILogin.login(SPUtils.getInstance().getString("userId"), sig, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    IMUtils.isUserSigExpired = false;
                    IMUtils.isKickedOffline = false;
                    IMUtils.isOnline = true;

                    // After the flags are reset, the session loads joined groups, then every
                    // conversation (count Integer.MAX_VALUE, no callback), then registers offline
                    // push and records the login.
                    IMUtils.refreshAfterLogin();

                    IMUtils.loadConversations(Integer.MAX_VALUE, null);
                    // 注册离线推送
                    registerOfflinePush();
                    IMUtils.syncLoginRecord();
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    // Any error marks the session offline. Only code 6013 also reinitializes the
                    // SDK, and no login retry follows here.
                    IMUtils.isOnline = false;
                    if (errCode == 6013) {
                        IMUtils.initIM(BaseApp.getAppContext2());
                    }
                }
            });
        }

    }

    public static void logout() {
        // isOnline is cleared only when logout succeeds; a failed logout leaves every flag
        // unchanged.
        TUILogin.logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                IMUtils.isOnline = false;
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    //更新离线推送配置
    public static void registerOfflinePush() {
        //pushTokenType  1:小米，2:华为，3:魅族，4：OPPO，5:VIVO
        String otherPushToken = SPUtils.getInstance().getString("PUSH_TOKEN");
        // A missing type defaults to -1, which matches no branch.
        int pushTokenType = SPUtils.getInstance().getInt("PUSH_TOKEN_TYPE", -1);
        V2TIMOfflinePushConfig v2config = null;
        String token = "极光推送返回厂商token类型=" + pushTokenType;

        // The first branch whose device check or stored type matches wins, in the order shown.
        // Example: stored type 5 on a device matched by the first check uses that first channel,
        // not the type-5 one. With no match, v2config stays null and nothing is registered.
        if (RomUtils.isHuawei() || pushTokenType == 2) {
            token = "华为token==" + otherPushToken;
            // The channel id depends on this app's package as well as the vendor key; see
            // RoleUtils.getPushChannelId.
            v2config = new V2TIMOfflinePushConfig(RoleUtils.getPushChannelId("huawei"), otherPushToken);
        } else if (RomUtils.isXiaomi() || pushTokenType == 1) {
            token = "小米token==" + otherPushToken;
            v2config = new V2TIMOfflinePushConfig(RoleUtils.getPushChannelId("xiaomi"), otherPushToken);
        } else if (RomUtils.isMeizu() || pushTokenType == 3) {
            token = "魅族token==" + otherPushToken;
            v2config = new V2TIMOfflinePushConfig(RoleUtils.getPushChannelId("meizu"), otherPushToken);
        } else if (RomUtils.isOppo() || pushTokenType == 4) {
            token = "OPPO token==" + otherPushToken;
            v2config = new V2TIMOfflinePushConfig(RoleUtils.getPushChannelId("oppo"), otherPushToken);
        } else if (RomUtils.isVivo() || pushTokenType == 5) {
            token = "VIVO token==" + otherPushToken;

            v2config = new V2TIMOfflinePushConfig(RoleUtils.getPushChannelId("vivo"), otherPushToken);
        }
        if (v2config != null) {
            // Both results of the config call are ignored, so a failed registration goes unnoticed
            // here.
            V2TIMManager.getOfflinePushManager().setOfflinePushConfig(v2config, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String desc) {
                }
            });

        }
    }

    static void refreshAfterLogin() {
        loadJoinedGroups();
    }

    private static void loadJoinedGroups() {
        // Synchronous exceptions and onError are both ignored, leaving joinedGroups as it was.
        try {
            // The fetch runs only when nothing is cached, so an already filled list is kept as is.
            if (joinedGroups == null || joinedGroups.size() == 0) {
                V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                        IMUtils.joinedGroups = v2TIMGroupInfos;
                    }

                    @Override
                    public void onError(int code, String info) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the sender's nickname plus a colon, followed by the text of a text message or a
     * fixed string resource for face, file, image, sound and video messages. Other types yield
     * only the prefix, such as "nick:". A conversation without a last message yields an empty
     * string, because both lookups throw and are caught.
     */
    public static String getLastMessageSummary(V2TIMConversation conversation) {
        String contentStr = "";
        String name = "";
        try {
            name = conversation.getLastMessage().getNickName();
            // An empty or null nickname gets no prefix, so the result never starts with a bare
            // colon.
            if (!TextUtils.isEmpty(name)) {
                name = name + ":";
            } else {
                name = "";
            }
        } catch (Exception e) {
            name = "";
        }
        try {
            switch (conversation.getLastMessage().getElemType()) {
                case V2TIM_ELEM_TYPE_TEXT:
                    // A null text leaves contentStr empty, so only the name prefix is returned.
                    if (conversation.getLastMessage().getTextElem().getText() != null) {
                        contentStr = conversation.getLastMessage().getTextElem().getText();
                    }
                    break;
                case V2TIM_ELEM_TYPE_FACE:
                    contentStr = UiUtils.getString(2131886762);
                    break;
                case V2TIM_ELEM_TYPE_FILE:
                    contentStr = UiUtils.getString(2131886917);
                    break;
                case V2TIM_ELEM_TYPE_IMAGE:
                    contentStr = UiUtils.getString(2131887475);
                    break;
                case V2TIM_ELEM_TYPE_SOUND:
                    contentStr = UiUtils.getString(2131886507);
                    break;
                case V2TIM_ELEM_TYPE_VIDEO:
                    contentStr = UiUtils.getString(2131887896);
                    break;
                default:
                    break;
            }
            return name + contentStr;
        } catch (Exception e) {
        }
        // Reached only when the switch throws. Each case assigns contentStr as its last step, so
        // it is still empty here and the name is dropped too.
        return contentStr;
    }

    public static String getLastMessageTime(V2TIMConversation conversation) {
        // A missing conversation, a missing last message or a zero timestamp all yield an empty
        // string.
        if (conversation == null || conversation.getLastMessage() == null
                || conversation.getLastMessage().getTimestamp() == 0) {
            return "";
        }
        try {
            // The SDK timestamp is in seconds and Date takes milliseconds, so 90 becomes 90000.
            String time = TimeFormatter.formatRelativeDate(new Date(conversation.getLastMessage().getTimestamp() * 1000));
            if (time != null) {
                return time;
            }
        } catch (Exception e) {
        }
        return "";
    }






    /**
     * Starts the SDK with a fixed app id and a listener that owns the connection and session
     * flags. Success clears needsRelogin, while any exception sets it so the next login call
     * retries initialization.
     */
    public static void initIM(Context context) {
        try {
            ChatLauncher.initSdk(context, 1400508903, null, new V2TIMSDKListener() {
                @Override
                public void onConnectFailed(int code, String error) {
                    IMUtils.isConnected = false;
                    // Connect failure and connect success each post their own MessageEvent code,
                    // so subscribers can follow connectivity.
                    EventBus.getDefault().post(new MessageEvent(20061));
                }

                @Override
                public void onConnectSuccess() {
                    IMUtils.isConnected = true;
                    EventBus.getDefault().post(new MessageEvent(20060));
                }

                @Override
                public void onConnecting() {
                    super.onConnecting();
                }

                @Override
                public void onKickedOffline() {
                    // Being kicked offline and an expired signature both mark the session offline,
                    // and each sets its own flag; no relogin is started here.
                    IMUtils.isKickedOffline = true;
                    IMUtils.isOnline = false;
                }

                @Override
                public void onSelfInfoUpdated(V2TIMUserFullInfo v2TIMUserFullInfo) {
                    super.onSelfInfoUpdated(v2TIMUserFullInfo);
                }

                @Override
                public void onUserSigExpired() {
                    IMUtils.isUserSigExpired = true;
                    IMUtils.isOnline = false;
                }
            });
            IMUtils.needsRelogin = false;
        } catch (Exception e) {
            IMUtils.needsRelogin = true;
        }
    }

    /**
     * Asks the SDK for the total unread count and posts it on the main thread. intValue keeps only
     * the low 32 bits, so a count above Integer.MAX_VALUE would wrap.
     */
    public static void refreshUnreadCount() {

        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                BaseApp.runOnMainThread(() ->{
                    EventBus.getDefault().post(new MessageEvent(20058, aLong.intValue()));
                });
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    public static void syncLoginRecord() {
        // Reports the IM login to the backend with no follow-up. The request runs on the io
        // scheduler, and both the response and any error are ignored.
        DirectorApi.getInstance().loginedTim()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, error -> {
                });
    }


    /**
     * Completion callback for loadConversations. onError also receives -1 and the exception
     * message when the request cannot even be started.
     */
    public interface ConversationCallback {
        public void onSuccess();
        public void onError(int code, String desc);
    }





    public static void loadConversations(int count, ConversationCallback callback) {
        try {
            // Fetches up to count conversations, starting at offset 0.
            V2TIMManager.getConversationManager().getConversationList(0, count, new V2TIMValueCallback<V2TIMConversationResult>() {

                @Override
                public void onError(int code, String desc) {
                    if (callback != null) {
                        callback.onError(code, desc);
                    }
                }

                @Override
                public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                    // The whole cache is replaced and the unread count is refreshed before the
                    // caller hears of success.
                    conversations = v2TIMConversationResult.getConversationList();
                    IMUtils.refreshUnreadCount();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                // A synchronous failure is reported as code -1 with the exception's localized
                // message, which may be null.
                callback.onError(-1, e.getLocalizedMessage());
            }
        }
    }

}
