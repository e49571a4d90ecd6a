/*
 * Screen for sending Wi-Fi settings to a device. It hands its name label, footer layout and
 * password field to WifiConfigPresenter through the InputFooterHolder methods. It starts the
 * presenter in initData and passes the confirm button on to the presenter's next step. The only
 * logic kept here is the eye icon, which switches the password field between hidden and plain
 * text.
 */
package com.syderio.director.ui.activity;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.WifiConfigPresenter;
import com.syderio.director.view.InputFooterHolder;
import com.syderio.director.ui.base.BaseActivity;

public class CampusDeviceSetWifiMainActivity extends BaseActivity<InputFooterHolder, WifiConfigPresenter> implements InputFooterHolder, AdapterView.OnItemSelectedListener {

    @BindView(R.id.btn_sure)
    Button btn_sure;

    @BindView(R.id.et_secret)
    EditText edt_secret;

    @BindView(R.id.tv_wifi_name)
    TextView tv_wifi_name;

    @BindView(R.id.ll_wifi)
    LinearLayout ll_wifi;

    @BindView(R.id.iv_secret)
    ImageView iv_secret;

    /**
     * 点击确定配网
     */
    private void onSureClick(View v) {
        // All confirm handling is left to the presenter.
        presenter.onNextClick();
    }

    @Override
    public TextView getTitleView() {
        return tv_wifi_name;
    }

    @Override
    public LinearLayout getFooterLayout() {
        return ll_wifi;
    }

    @Override
    public EditText getInputView() {
        return edt_secret;
    }

    @Override
    protected WifiConfigPresenter createPresenter() {
        return new WifiConfigPresenter(this);
    }

    @Override
    public void afterInitData() {
        btn_sure.setOnClickListener((View) -> onSureClick(View));
        iv_secret.setOnClickListener(v -> onTogglePasswordClick(v));
    }

    @Override
    public void initData() {
        presenter.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setwifi_main;
    }

    @Override
    public void initView() {
        setTitle("设备配网");
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * 切换密码的可见性
     */
    private void onTogglePasswordClick(View v) {
        // Only an exact plain-text type counts as visible; any other type, such as the password
        // type set below, is treated as hidden and switched to plain text.
        if (edt_secret.getInputType() == InputType.TYPE_CLASS_TEXT) {
            edt_secret.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The icon follows the state: the not-see image while the text is hidden, the see
            // image while it is shown.
            iv_secret.setBackgroundResource(R.drawable.hp_not_see_password);
        } else {
            edt_secret.setInputType(InputType.TYPE_CLASS_TEXT);
            iv_secret.setBackgroundResource(R.drawable.hp_see_password);
        }
        // Changing the input type can move the cursor, so it is put back after the last character;
        // empty text needs no move.
        if (!StringUtils.isEmpty(edt_secret.getText().toString())) {
            edt_secret.setSelection(edt_secret.getText().toString().length());
        }
        // Keeps focus in the field after the icon tap.
        edt_secret.requestFocus();
    }
}
