/*
 * Shows the detail of one record, whose id comes either from push extras or from the intent. The
 * id is stored in workId and passed to OvertimeWorkPresenter.loadDetail. The presenter fills the
 * screen through the DetailInfoViews getters, each of which returns a bound view. initData
 * registers the activity with EventBus, and onDestroy unregisters it. While it is registered, a
 * MessageEvent with code 30024 reloads the detail using the stored id.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.OvertimeWorkPresenter;
import com.syderio.director.view.DetailInfoViews;
import com.syderio.director.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own view for the presenter. The getters hand out views by role rather than
 * by field name, so each pair must be checked whenever the layout changes.
 */
public class OverTimeWorkDetailMainActivity extends BaseActivity<DetailInfoViews, OvertimeWorkPresenter> implements DetailInfoViews {
    @BindView(R.id.deny_reason)
    TextView               deny_reason;
    @BindView(R.id.ll_1)
    LinearLayout           ll_1;
    @BindView(R.id.ll_3)
    LinearLayout           ll_3;
    @BindView(R.id.ll_appointment)
    LinearLayout           ll_appointment;
    @BindView(R.id.ll_time)
    LinearLayout           ll_time;
    @BindView(R.id.tv_apply_time)
    TextView               tv_apply_time;
    @BindView(R.id.tv_appointment)
    TextView               tv_appointment;
    @BindView(R.id.tv_approve_time)
    TextView               tv_approve_time;
    @BindView(R.id.tv_change)
    TextView               tv_change;
    @BindView(R.id.tv_delete)
    TextView               tv_delete;
    @BindView(R.id.tv_leave_name)
    TextView               tv_leave_name;
    @BindView(R.id.tv_reason)
    TextView               tv_reason;
    @BindView(R.id.tv_status)
    TextView               tv_status;
    @BindView(R.id.tv_time)
    TextView               tv_time;
    @BindView(R.id.tv_time_name)
    TextView               tv_time_name;
    @BindView(R.id.tv_type)
    TextView               tv_type;
    @BindView(R.id.view_mid)
    View                   view_mid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_overtime_work_detail_main;
    }

    @Override
    protected OvertimeWorkPresenter createPresenter() {
        return new OvertimeWorkPresenter(this);
    }

    @Override
    public void initData() {
        setTitle("请假详情");
        String id;
        // Push extras win when both sources are present. If the JSON cannot be parsed or has no
        // "id" key, the exception is swallowed, nothing is loaded and workId stays null.
        if (!StringUtils.isEmpty(jpushExtras)) {
            try {
                id = new JSONObject(jpushExtras).getString("id");
                // The id is stored so that the event handler can reload the same record later.
                workId = id;
                presenter.loadDetail(id);
            } catch (JSONException jsonException) { }
        } else if (getIntent() != null && getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            workId = id;
            presenter.loadDetail(id);
        }
        // The guard avoids registering twice if initData runs again, because EventBus throws when
        // the same subscriber is registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Stays null until initData finds an id. A reload event arriving before then calls loadDetail
     * with null.
     */
    private String workId;


    /**
     * The role names do not match the views they return. For example, getStatusText returns
     * tv_apply_time, getNameText returns tv_status and getDateText returns tv_reason.
     */
    @Override
    public LinearLayout getTitleLayout() {
        return ll_1;
    }

    @Override
    public LinearLayout getTopLayout() {
        return ll_time;
    }

    @Override
    public LinearLayout getContentLayout() {
        return ll_3;
    }

    @Override
    public LinearLayout getBottomLayout() {
        return ll_appointment;
    }

    @Override
    public TextView getCaptionText() {
        return tv_leave_name;
    }

    @Override
    public TextView getTagText() {
        return tv_change;
    }

    @Override
    public TextView getTitleText() {
        return tv_delete;
    }

    @Override
    public TextView getCountText() {
        return tv_time;
    }

    @Override
    public TextView getSubtitleText() {
        return deny_reason;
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
    public TextView getRemarkText() {
        return tv_appointment;
    }

    @Override
    public TextView getAmountText() {
        return tv_approve_time;
    }

    @Override
    public TextView getTimeText() {
        return tv_time_name;
    }

    @Override
    public TextView getNameText() {
        return tv_status;
    }

    @Override
    public TextView getPriceText() {
        return tv_type;
    }

    @Override
    public View getDividerView() {
        return view_mid;
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before the base teardown, so no event is delivered to the activity
        // while it is being destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // Reload the detail when this event arrives
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Any other message code is ignored. The handler runs on the main thread, so the presenter
        // call starts there.
        if (messageEvent.getMessage() == 30024) {
            presenter.loadDetail(workId);
        }
    }
}
