/*
 * Shows one leave record, found by id, and reloads it when a change event arrives. initData takes
 * the id from the push payload in jpushExtras (a JSON object with "id") or from the "leaveId"
 * extra. It then asks LeaveDetailPresenter to load the record and registers with the default
 * EventBus. The getters hand the presenter this screen's text views, layouts and divider for it to
 * fill. onDestroy unregisters, so the bus no longer holds this activity.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.LeaveDetailPresenter;
import com.syderio.director.view.ProfileDetailViews;
import com.syderio.director.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaveDetailMainActivity extends BaseActivity<ProfileDetailViews, LeaveDetailPresenter>
        implements ProfileDetailViews {
    @BindView(R.id.ll_1)
    LinearLayout ll_1;

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_apply_time)
    TextView tv_apply_time;
    @BindView(R.id.tv_leave_name)
    TextView tv_leave_name;
    @BindView(R.id.tv_appointment)
    TextView tv_appointment;

    @BindView(R.id.ll_3)
    LinearLayout ll_3;

    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.deny_reason)
    TextView deny_reason;

    @BindView(R.id.tv_approve_time)
    TextView tv_approve_time;
    @BindView(R.id.tv_time_name)
    TextView tv_time_name;

    @BindView(R.id.ll_appointment)
    LinearLayout ll_appointment;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_change)
    TextView tv_change;
    @BindView(R.id.view_mid)
    View view_mid;

    @Override
    protected LeaveDetailPresenter createPresenter() {
        return new LeaveDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_detail_main;
    }

    /**
     * Kept so the event handler can reload the same record. It stays null when neither source
     * supplies an id.
     */
    private String leaveId;

    @Override
    public void initData() {
        setTitle("请假详情");
        // The push payload wins over the intent extra. A payload that is not valid JSON or has no
        // "id" raises JSONException, which is caught, and nothing is loaded.
        if (!StringUtils.isEmpty(jpushExtras)) {
            try {
                JSONObject json = new JSONObject(jpushExtras);
                leaveId = json.getString("id");
                presenter.loadLeaveDetail(leaveId);
            } catch (JSONException e) {
            }
        } else if (getIntent() != null && getIntent().getStringExtra("leaveId") != null) {
            leaveId = getIntent().getStringExtra("leaveId");
            presenter.loadLeaveDetail(leaveId);
        }
        // The isRegistered check keeps a repeat call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // 20300: the leave record changed, reload it
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Messages with any other code are ignored.
        if (event.getMessage() == 20300) {
            presenter.loadLeaveDetail(leaveId);

        }
    }


    /**
     * Each getter maps one of the presenter's names to a view: getNameText gives the status,
     * getDateText the reason, getPriceText the type, getAmountText the approve time. The presenter
     * sees only the getter names, so changing a return value changes which view it writes.
     */
    @Override
    public TextView getNameText() {
        return tv_status;
    }

    @Override
    public TextView getDateText() {
        return tv_reason;
    }

    @Override
    public TextView getPriceText() {
        return tv_type;
    }

    @Override
    public TextView getAmountText() {
        return tv_approve_time;
    }

    @Override
    public TextView getExtraText() {
        return tv_leave_name;
    }

    @Override
    public TextView getStatusText() {
        return tv_apply_time;
    }

    @Override
    public TextView getTagText() {
        return tv_change;
    }

    @Override
    public TextView getRemarkText() {
        return tv_appointment;
    }

    @Override
    public TextView getCountText() {
        return tv_time;
    }

    @Override
    public LinearLayout getBottomLayout() {
        return ll_appointment;
    }

    @Override
    public LinearLayout getTopLayout() {
        return ll_time;
    }

    @Override
    public TextView getSubtitleText() {
        return deny_reason;
    }

    @Override
    public LinearLayout getTitleLayout() {
        return ll_1;
    }

    @Override
    public LinearLayout getContentLayout() {
        return ll_3;
    }

    @Override
    public TextView getTitleText() {
        return tv_delete;
    }

    @Override
    public TextView getTimeText() {
        return tv_time_name;
    }

    /**
     * view_mid is a plain View and is bound without a type check.
     */
    @Override
    public View getDividerView() {
        return view_mid;
    }


}
