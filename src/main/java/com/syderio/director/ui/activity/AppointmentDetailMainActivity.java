/*
 * Shows one appointment's details, which AppointmentPresenter loads from an id. The id comes from
 * the jpushExtras JSON when that string is non-empty, and otherwise from the "id" intent extra.
 * The presenter reads and fills the screen through the ProfileViews getters, each of which returns
 * one bound view.
 */
package com.syderio.director.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.presenter.AppointmentPresenter;
import com.syderio.director.view.ProfileViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.MyRoundImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约详情
 */

public class AppointmentDetailMainActivity extends BaseActivity<ProfileViews, AppointmentPresenter> implements ProfileViews {
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.tv_appointment_name)
    TextView tv_appointment_name;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_time_name)
    TextView tv_time_name;
    @BindView(R.id.tv_approve_time)
    TextView tv_approve_time;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_03)
    LinearLayout ll_03;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_modify)
    TextView tv_modify;
    @BindView(R.id.iv_head)
    MyRoundImageView iv_head;

    @Override
    protected AppointmentPresenter createPresenter() {
        return new AppointmentPresenter(this);
    }

    @Override
    public void initData() {
        setTitle("预约详情");
        // A push payload takes precedence over the intent extra. A payload without an "id" key
        // makes getString throw, and the JSONException is swallowed, so no detail is loaded.
        if (!StringUtils.isEmpty(jpushExtras)) {
            try {
                JSONObject jsonObject = new JSONObject(jpushExtras);
                String id = jsonObject.getString("id");
                presenter.loadDetail(id);
            } catch (JSONException e) {
            }
        } else {
            // If neither source gives an id, nothing is loaded and the views keep their layout
            // defaults.
            if (getIntent() != null && getIntent().getStringExtra("id") != null) {
                presenter.loadDetail(getIntent().getStringExtra("id"));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appiontment_list_detail;
    }

    @Override
    public MyRoundImageView getAvatarImage() {
        // No avatar view is supplied, although iv_head is bound.
        return null;
    }

    /**
     * Getter names do not match the views; each hands back the view in its return. For example,
     * getNameText gives the status label and getStatusText gives the apply-time label, so follow
     * the returns when changing the layout.
     */
    @Override
    public TextView getNameText() {
        return tv_status;
    }

    @Override
    public TextView getLevelText() {
        return tv_modify;
    }

    @Override
    public TextView getCountText() {
        return tv_time;
    }

    @Override
    public TextView getFollowText() {
        return tv_card;
    }

    @Override
    public TextView getFansText() {
        return tv_target;
    }

    @Override
    public TextView getLikeText() {
        return tv_cancel;
    }

    @Override
    public TextView getBioText() {
        return tv_phone;
    }

    @Override
    public TextView getAmountText() {
        return tv_approve_time;
    }

    @Override
    public TextView getDateText() {
        return tv_reason;
    }

    @Override
    public TextView getStatusText() {
        return tv_apply_time;
    }

    @Override
    public TextView getNicknameText() {
        return tv_sure;
    }

    @Override
    public TextView getSummaryText() {
        return tv_appointment_name;
    }

    @Override
    public TextView getTimeText() {
        return tv_time_name;
    }

    /**
     * The two layout getters return the time row and ll_03.
     */
    @Override
    public LinearLayout getRootLayout() {
        return ll_time;
    }

    @Override
    public LinearLayout getHeaderLayout() {
        return ll_03;
    }
}
