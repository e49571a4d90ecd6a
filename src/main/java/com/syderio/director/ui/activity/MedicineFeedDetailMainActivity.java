/*
 * Shows the detail of one medicine-feeding record. The activity exposes its views to
 * MedicineFeedPresenter through the MediaInfoHolder getters, and loadDetail uses them to fill in
 * the record's text and avatars. The record id comes either from a JSON push payload in
 * jpushExtras or from the intent's "id" extra.
 */
package com.syderio.director.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.MedicineFeedPresenter;
import com.syderio.director.view.MediaInfoHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.MyRoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicineFeedDetailMainActivity extends BaseActivity<MediaInfoHolder, MedicineFeedPresenter> implements MediaInfoHolder {

    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_name_handle)
    TextView tv_name_handle;
    @BindView(2131364474)
    TextView tv_class_name;
    @BindView(R.id.tv_name_creator)
    TextView tv_name_creator;
    @BindView(R.id.round_iv_01)
    MyRoundImageView round_iv_01;
    @BindView(R.id.round_iv_02)
    MyRoundImageView round_iv_02;
    @BindView(R.id.round_iv_03)
    MyRoundImageView round_iv_03;
    @BindView(R.id.round_iv_04)
    MyRoundImageView round_iv_04;

    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_02)
    LinearLayout ll_02;
    @BindView(R.id.ll_03)
    LinearLayout ll_03;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_symptoms)
    TextView tv_symptoms;
    @BindView(R.id.tv_medicine_name)
    TextView tv_medicine_name;
    @BindView(R.id.tv_instructions)
    TextView tv_instructions;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.tv_approve_time)
    TextView tv_approve_time;
    @BindView(R.id.tv_time_name)
    TextView tv_time_name;
    @BindView(R.id.tv_appointment_name)
    TextView tv_appointment_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_feed_detail_main;
    }

    @Override
    protected MedicineFeedPresenter createPresenter() {
        return new MedicineFeedPresenter(this);
    }

    @Override
    public LinearLayout getFirstLayout() {
        return ll_02;
    }

    @Override
    public LinearLayout getHeaderLayout() {
        return ll_time;
    }

    /**
     * The presenter fills labels by ordinal, and this mapping does not follow field order: the
     * first label is tv_sure and the third is tv_sign. Changing a getter changes which view
     * receives that ordinal's text.
     */
    @Override
    public TextView getFirstLabel() {
        return tv_sure;
    }

    @Override
    public TextView getSecondLabel() {
        return tv_name_handle;
    }

    @Override
    public TextView getThirdLabel() {
        return tv_sign;
    }

    @Override
    public TextView getFourthLabel() {
        return tv_instructions;
    }

    @Override
    public TextView getFifthLabel() {
        return tv_status;
    }

    @Override
    public TextView getSixthLabel() {
        return tv_class_name;
    }

    @Override
    public TextView getSeventhLabel() {
        return tv_name_creator;
    }

    @Override
    public TextView getEighthLabel() {
        return tv_symptoms;
    }

    @Override
    public TextView getNinthLabel() {
        return tv_apply_time;
    }

    @Override
    public TextView getTenthLabel() {
        return tv_approve_time;
    }

    @Override
    public TextView getEleventhLabel() {
        return tv_medicine_name;
    }

    @Override
    public TextView getTwelfthLabel() {
        return tv_time_name;
    }

    @Override
    public TextView getThirteenthLabel() {
        return tv_appointment_name;
    }

    @Override
    public LinearLayout getFooterLayout() {
        return ll_03;
    }

    /**
     * The avatars map in reverse: the first avatar is round_iv_04 and the fourth is round_iv_01.
     */
    @Override
    public MyRoundImageView getFirstAvatar() {
        return round_iv_04;
    }

    @Override
    public MyRoundImageView getSecondAvatar() {
        return round_iv_03;
    }

    @Override
    public MyRoundImageView getThirdAvatar() {
        return round_iv_02;
    }

    @Override
    public MyRoundImageView getFourthAvatar() {
        return round_iv_01;
    }

    @Override
    public void initData() {
        setTitle("喂药详情");

        // A non-empty payload is always used instead of the intent. If its JSON is invalid or has
        // no "id", the exception is swallowed and nothing loads, because the else-if means the
        // intent extra is never checked; a payload of "{}" shows an empty screen.
        if (!StringUtils.isEmpty(jpushExtras)) {
            String id = "";
            try {
                JSONObject json = new JSONObject(jpushExtras);
                id = json.getString("id");
                presenter.loadDetail(id);
                return;
            } catch (JSONException e) {
            }

        } else if(getIntent() != null && getIntent().getStringExtra("id") != null){
            presenter.loadDetail(getIntent().getStringExtra("id"));
        }
    }

}
