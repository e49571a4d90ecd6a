// Stand-in for Tencent TUIKit TUIChat com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView: the chat's
// input bar, a text field and a send button (the stand-in has no panels for faces, photos or videos).
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.input;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

public class InputView extends LinearLayout {

    public interface MessageHandler {
        void sendMessage(TUIMessageBean message);
    }

    private final EditText textInput;
    private MessageHandler messageHandler;
    // handles a picked video before it is sent; kept for the video panel, which the stand-in does not have
    private ChatView.OnVideoHandleListener onVideoHandleListener;

    public InputView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        textInput = new EditText(context);
        textInput.setHint("输入消息");
        addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> send());
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void send() {
        String text = textInput.getText().toString().trim();
        if (text.isEmpty() || messageHandler == null) {
            return;
        }
        messageHandler.sendMessage(ChatMessageBuilder.buildTextMessage(text));
        textInput.setText("");
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setOnVideoHandleListener(ChatView.OnVideoHandleListener onVideoHandleListener) {
        this.onVideoHandleListener = onVideoHandleListener;
    }

    /**
     * Closes the input: the soft keyboard goes away and the text field loses focus.
     */
    public void onEmptyClick() {
        post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
            textInput.clearFocus();
        });
    }
}
