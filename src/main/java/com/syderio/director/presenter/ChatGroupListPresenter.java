/*
 * Keeps the instant-messaging login alive and refreshes the unread markers on the chat group tabs.
 * loadChatGroups checks the shared IM state flags and, if the user is not online, shows a toast
 * and fetches a new user signature to log in again. refreshAdapterItems copies each tab fragment's
 * flag into the adapter before redrawing the tabs. reloadAll runs the login check, then the tab
 * refresh, then clears the chat cache.
 */
package com.syderio.director.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.ui.adapter.ChatGroupPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.ChatCacheUtil;
import com.syderio.director.util.IMUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatGroupListPresenter extends BasePresenter {

    private String pageTag;
    private boolean isFirstLoad = true;

    private int unreadLimit = 999;
    public ChatGroupPagerAdapter chatGroupAdapter;

    public ChatGroupListPresenter(BaseActivity activity) {
        super(activity);
        pageTag = "ChatGroupListForAtPresenter";
        chatGroupAdapter = new ChatGroupPagerAdapter(activity.getSupportFragmentManager(), activity);
    }

    public void loadChatGroups() {
        // Any one of the three flags triggers a re-login: the signature request runs on the io
        // scheduler and loginWithSig runs on the main thread with the response data.
        if (!IMUtils.isOnline || IMUtils.isKickedOffline || IMUtils.isUserSigExpired) {
            ToastUtils.showShort(activity.getString(R.string.logoutMsg));
            DirectorApi.getInstance()
                    .generateUserSig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(r -> IMUtils.loginWithSig(r.data), e -> {});
        }

    }

    /**
     * Copies each fragment's unread flag into the matching tab slot, for positions 0 to 2
     * only. Any exception is caught, so the tab refresh cannot crash the caller.
     */
    public void refreshAdapterItems() {
        try {
            if (chatGroupAdapter != null && chatGroupAdapter.fragments != null) {
                for (int i = 0; i < chatGroupAdapter.fragments.size(); i++) {
                    switch (i) {
                        case 0:
                            chatGroupAdapter.iconFlags[i] = chatGroupAdapter.workGroupFragment.isLoadable();
                            break;
                        case 1:
                            chatGroupAdapter.iconFlags[i] = chatGroupAdapter.classGroupFragment.isLoadable();
                            break;
                        case 2:
                            // The third slot takes its flag from hasMoreData, while the first two
                            // use isLoadable.
                            chatGroupAdapter.iconFlags[i] = chatGroupAdapter.babyGroupFragment.hasMoreData();
                            break;
                    }
                }
            }
            // This call sits outside the null check, so it also runs when fragments is null; with
            // a null adapter the exception goes to the catch below.
            chatGroupAdapter.refreshTabs();
        } catch (Exception ignored) {

        }
    }

    public void onLoadError(Exception e) {
    }

    public void onTagChanged(String tag) {
    }

    public void reloadAll() {
        // Order matters: the login check runs first, the tabs are redrawn from the current
        // fragment state, and only then is the chat cache cleared.
        loadChatGroups();
        refreshAdapterItems();
        ChatCacheUtil.clearCache();
    }
}
