// Stand-in for Tencent TUIKit TUIChat com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIBaseChatActivity: a chat
// page; reads the chat from the extras "chatId", "chatName" and "chatType" and hands it to initChat.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

public abstract class TUIBaseChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // R.id.empty_view holds the chat
        setContentView(R.layout.chat_activity);
        chat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        chat(intent);
    }

    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        int type = bundle.getInt("chatType", ChatInfo.TYPE_C2C);
        ChatInfo chatInfo = TUIChatUtils.isGroupChat(type) ? new GroupInfo() : new ChatInfo();
        chatInfo.setType(type);
        chatInfo.setId(bundle.getString("chatId"));
        chatInfo.setChatName(bundle.getString("chatName"));
        setTitle(chatInfo.getChatName());
        initChat(chatInfo);
    }

    public abstract void initChat(ChatInfo chatInfo);
}
