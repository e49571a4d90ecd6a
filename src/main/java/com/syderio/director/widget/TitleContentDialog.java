/*
 * Shows a title and body text in a dialog with a close icon. The constructor only stores the
 * activity and the two strings. onCreate inflates the layout, fills each text view only when its
 * string is non-empty, and makes the close icon and taps outside cancel the dialog.
 */
package com.syderio.director.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syderio.director.ui.base.BaseActivity;
import com.tencent.qcloud.tuikit.tuichat.R;

public class TitleContentDialog extends Dialog {
    /**
     * Used only to look up the title colour resource.
     */
    private BaseActivity activity;

    private String title;
    private String content;

    private TextView titleView;
    private TextView contentView;

    public TitleContentDialog(BaseActivity activity,String title,String content) {
        super(activity, 2131951619);
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    private void dismissDialog(View view) {
        // cancel() rather than dismiss(), so any cancel listener also fires.
        this.cancel();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_student_health_text);
        titleView = (TextView) findViewById(R.id.tv_title);
        // An empty or null title leaves the layout's own title text and colour untouched.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setTextColor(activity.getResources().getColor(2131100551));
        }
        contentView = (TextView) findViewById(com.tencent.qcloud.tuicore.R.id.tv_content);
        // An empty or null content string leaves the layout's own body text.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        findViewById(R.id.iv_close).setOnClickListener(this::dismissDialog);
        setCanceledOnTouchOutside(true);
    }
}
