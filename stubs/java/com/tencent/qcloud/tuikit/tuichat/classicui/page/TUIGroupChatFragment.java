// Stand-in for Tencent TUIKit TUIChat com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatFragment: the group
// chat of the argument "chatInfo" in a ChatView.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;

public class TUIGroupChatFragment extends Fragment {
    private GroupChatPresenter presenter;
    private ChatView.OnAdminRevokeMessageListener onAdminRevokeMessageListener;
    private ChatView.OnSendSuccessMessageListener onSendSuccessMessageListener;
    // set on the main thread once the view exists; other threads wait for it
    private volatile ChatView chatView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ChatView view = new ChatView(requireContext());
        view.setOnAdminRevokeMessageListener(onAdminRevokeMessageListener);
        view.setOnSendSuccessMessageListener(onSendSuccessMessageListener);
        if (presenter != null) {
            presenter.setChatView(view);
        }
        view.setChatInfo((ChatInfo) requireArguments().getSerializable("chatInfo"));
        chatView = view;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroyPresenter();
        }
    }

    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void setListener(ChatView.OnAdminRevokeMessageListener listener) {
        this.onAdminRevokeMessageListener = listener;
    }

    public void setOnSendSuccessMessageListener(ChatView.OnSendSuccessMessageListener listener) {
        this.onSendSuccessMessageListener = listener;
    }

    public ChatView getChatView() {
        return chatView;
    }
}
