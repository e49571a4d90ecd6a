/*
 * Screen that either binds an IC card to a student or unbinds an existing one, chosen by whether
 * the intent carries a "card" extra. initView reads the user, student, position and card from the
 * intent; with a card it shows it read-only and relabels the button for unbinding. On submit, a
 * card sends confirmUnbind to the presenter; otherwise a non-empty typed number leads to bindCard.
 * The presenter reaches the input field and button through getInputView and getSubmitButton.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.presenter.IcCardBindPresenter;
import com.syderio.director.view.ButtonInputHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.vanwei.app.avlibrary.R;

public class AddICCodeMainActivity extends BaseActivity<ButtonInputHolder, IcCardBindPresenter>
        implements ButtonInputHolder
{
    @BindView(R.id.rl)
    LinearLayout rl;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(2131362389)
    EditText edt_code;

    /**
     * All four are filled from the intent in initView and read later by onSubmitClick.
     */
    private String userId;
    private int pos;
    private String studentId;
    private String card;

    private void onSubmitClick(View view) {

        // A card passed in means this screen unbinds it
        if (!StringUtils.isEmpty(card)) {
            // The read-only field holds the same card, so the text typed by the user plays no part
            // in unbinding.
            presenter.confirmUnbind(card);
        } else {
            if (StringUtils.isEmpty(edt_code.getText().toString())) {
                // An empty number does not reach the presenter; the message is shown through
                // showProgress.
                showProgress("请输入IC卡号");
            } else {
                // The typed number is not passed here; the presenter can read it through
                // getInputView.
                presenter.bindCard(pos, userId, studentId);
            }
        }

    }

    @Override
    protected IcCardBindPresenter createPresenter() {
        return new IcCardBindPresenter(this);
    }

    @Override
    public EditText getInputView() {
        return edt_code;
    }

    @Override
    public Button getSubmitButton() {
        return btn_submit;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_ic_code_main;
    }

    @Override
    public void initView()
    {
        setTitle("绑定IC卡");

        // Defaults to 0 when the caller sends no position.
        pos = getIntent().getIntExtra("pos", 0);
        userId = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("studentName");
        studentId = getIntent().getStringExtra("studentId");
        card = getIntent().getStringExtra("card");
        boolean isMine = getIntent().getBooleanExtra("mine", false);
        tv_name.setText(userName);
        btn_submit.setOnClickListener(this::onSubmitClick);

        // Disabling the field keeps the card number fixed for the unbind path.
        if (!StringUtils.isEmpty(card)) {
            edt_code.setText(card);
            edt_code.setEnabled(false);
            btn_submit.setText("解绑IC卡");
        }

        // With "mine" set, the rl layout is hidden; the bind or unbind logic is the same either
        // way.
        if (isMine) {
            rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back always reports RESULT_CANCELED with no data.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResult(Activity.RESULT_CANCELED);
            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
