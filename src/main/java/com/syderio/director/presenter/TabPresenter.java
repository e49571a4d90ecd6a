/*
 * Holds the conversation tab pager adapter and keeps the chat login and chat cache up to date.
 * refreshUserState checks IMUtils flags and, if the user is offline, kicked off or holding an
 * expired signature, shows a toast and fetches a new signature. It then logs in with that
 * signature on the main thread, and request errors are ignored. refreshAll runs that check and
 * then ChatCacheUtil.refreshCache.
 */
package com.syderio.director.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.ui.adapter.ConversationPagerAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.ChatCacheUtil;
import com.syderio.director.util.IMUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TabPresenter extends BasePresenter{
    public ConversationPagerAdapter tabAdapter;

    public TabPresenter(BaseActivity activity) {
        super(activity);
        // The pager uses the activity's support fragment manager.
        tabAdapter = new ConversationPagerAdapter(activity.getSupportFragmentManager(),activity);
    }

    public void refreshUserState() {
        // Nothing happens while the user is online, not kicked off and the signature is still
        // valid.
        if (!IMUtils.isOnline || IMUtils.isKickedOffline || IMUtils.isUserSigExpired) {
            ToastUtils.showShort(activity.getString(2131887621));
            DirectorApi
                    .getInstance()
                    .generateUserSig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> IMUtils.loginWithSig(response.data),
                        throwable -> {

                    });
        }
    }

    /**
     * 设置第一个标签的选中状态并刷新标签
     **/
    public void setFirstTabVisible(boolean isFirstCheck){
        // The flag is written only when the fragments exist, but refreshTabs runs either way. Any
        // exception, including one from a null tabAdapter, is caught and ignored.
        try {
            if(tabAdapter!=null && tabAdapter.fragments!=null) {
                tabAdapter.selectedDrawableFlags[0] = isFirstCheck;
            }
            tabAdapter.refreshTabs();
        }catch (Exception e){
        }
    }
    public void refreshAll() {
        // The login check runs before the cache refresh; only its network request runs off the
        // main thread.
        refreshUserState();
        ChatCacheUtil.refreshCache();
    }

}
