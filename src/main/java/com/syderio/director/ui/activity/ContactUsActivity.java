/*
 * A contact screen. Tapping either shadow card dials the number shown in the matching phone
 * TextView through AppUtils2.dialPhone, so the number dialed is whatever text the layout displays.
 * There is no presenter and no network call.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.widget.FpShadowLayout;

public class ContactUsActivity extends BaseActivity {

    @BindView(R.id.fp_shadow1)
    FpShadowLayout fp_shadow1;

    @BindView(R.id.fp_shadow2)
    FpShadowLayout fp_shadow2;

    @BindView(R.id.tv_phone_1)
    TextView tv_phone_1;

    @BindView(R.id.tv_phone_2)
    TextView tv_phone_2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the screen only reacts to clicks.
        return null;
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.contact_us));
    }

    @Override
    public void afterInitData() {
        // Each card is paired with one phone TextView: the first card with tv_phone_1, the second
        // with tv_phone_2.
        fp_shadow1.setOnClickListener(this::onPhone1Click);
        fp_shadow2.setOnClickListener(this::onPhone2Click);
    }

    private void onPhone1Click(View view) {
        // Reads the text when the card is tapped, so any change to the displayed number is picked
        // up.
        AppUtils2.dialPhone(this, tv_phone_1.getText().toString());
    }

    private void onPhone2Click(View view) {
        AppUtils2.dialPhone(this, tv_phone_2.getText().toString());
    }
}
