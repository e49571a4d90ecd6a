// Stand-in for Tencent TUIKit TUIChat com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity: the
// one-to-one chat page.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.view.ViewGroup;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;

public class TUIC2CChatActivity extends TUIBaseChatActivity {

    @Override
    public void initChat(ChatInfo chatInfo) {
        ViewGroup container = findViewById(R.id.empty_view);
        container.removeAllViews();
        ChatView chatView = new ChatView(this);
        container.addView(chatView);
        chatView.setChatInfo(chatInfo);
    }
}
