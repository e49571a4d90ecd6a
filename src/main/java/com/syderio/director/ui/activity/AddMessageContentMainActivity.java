/*
 * Lets the user edit one piece of text and hands it back to the activity that started it. initView
 * prefills the field from the "content" extra, and the toolbar subtitle tap calls returnResult,
 * which returns the edited text and the received position with RESULT_OK.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

public class AddMessageContentMainActivity extends BaseActivity {
    @BindView(R.id.edt_content)
    EditText edt_content;

    /**
     * Taken from the "pos" extra, or 0 when that extra is absent, and echoed back unchanged so the
     * caller can tell which entry was edited.
     */
    int position;

    String content;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_message_content_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        position = getIntent().getIntExtra("pos", 0);
        content = getIntent().getStringExtra("content");
        edt_content.setText(content);
        setTitle("通知内容");

        setSubTitle("完成");
        setToolbarSubTitleClickListener(this::returnResult);
    }

    private void returnResult(View v){
        Intent intent = new Intent();
        // The field is read at tap time, so the result carries the user's edits, not the prefilled
        // content.
        intent.putExtra("content", edt_content.getText().toString());
        intent.putExtra("pos", position);
        setResult(RESULT_OK, intent);
        finish();
    }
}
