/*
 * Shows a waiting screen with a progress bar, and switches it to a success or failure state when
 * EventBus messages arrive. initView registers the activity with the default EventBus.
 * onMessageEvent then receives MessageEvent objects on the main thread: code 20087 selects the
 * success views and 20092 the failure views. onDestroy unregisters the activity. Both back buttons
 * try to close an open SchoolIntroducDetailActivity, found in BaseApp.activityStack, together with
 * this screen. The look button returns RESULT_OK to the caller.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SchoolIntroducUploadStateActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.btn_back2)
    Button btn_back2;
    @BindView(R.id.btn_look)
    Button btn_look;
    /**
     * This TextView's ID comes from a library's R class, not from this app's R.
     */
    @BindView(com.tencent.qcloud.tuicore.R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_button1)
    LinearLayout ll_button1;
    @BindView(R.id.ll_button2)
    LinearLayout ll_button2;
    @BindView(R.id.iv_succeed)
    ImageView iv_succeed;
    @BindView(R.id.iv_fail)
    ImageView iv_fail;
    @BindView(R.id.pb_load)
    ProgressBar pb_load;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_introduc_upload_state;
    }

    @Override
    public void initView() {
        super.initView();
        // The title reads "waiting for result".
        setTitle("等待结果");

        btn_back.setOnClickListener(view -> onBackClick(view));
        btn_back2.setOnClickListener(view -> onBackSecondClick(view));
        btn_look.setOnClickListener(view -> onLookClick(view));

        // The isRegistered check stops a repeated initView call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * 关闭校园介绍详情及本界面
     */
    private void onBackClick(View view) {
        finishWithDetail();
    }

    /**
     * 关闭校园介绍详情及本界面
     */
    private void onBackSecondClick(View view) {
        finishWithDetail();
    }

    private void finishWithDetail(){
        try {
            // The loop scans the app-wide activity stack. It finishes the first
            // SchoolIntroducDetailActivity it finds and then this activity; the return stops the
            // scan at that point.
            List<Activity> activityStack = BaseApp.activityStack;
            if (activityStack != null) {
                for (Activity m : activityStack) {
                    if (m instanceof SchoolIntroducDetailActivity) {
                        m.finish();
                        finish();
                        return;
                    }
                }
            }
        }catch (Exception e){
           // If anything in the lookup throws, this screen is still closed.
           finish();
        }

    }


    /**
     * 设置返回码并关闭界面
     */
    private void onLookClick(View view) {
        // Only this button sets RESULT_OK, so an activity that started this one for a result can
        // tell it apart from the back buttons.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 上传成功后等方法
     */
    private void showUploadSucceeded(){
        try {
            // Success replaces the first button row with the second, and replaces the progress bar
            // with the success icon. The tip reads "generated successfully".
            ll_button1.setVisibility(View.GONE);
            ll_button2.setVisibility(View.VISIBLE);
            pb_load.setVisibility(View.GONE);
            iv_succeed.setVisibility(View.VISIBLE);
            tv_tip.setText("生成成功");
        }catch (Exception e){

        }

    }

    /**
     * 上传失败后等方法
     */
    private void showUploadFailed(){
        try {
            // Failure swaps the progress bar for the failure icon and changes the tip, but leaves
            // both button rows as they were. The tip says the upload or save failed and asks the
            // user to retry.
            pb_load.setVisibility(View.GONE);
            iv_fail.setVisibility(View.VISIBLE);
            tv_tip.setText("上传失败或保存失败，请重试");
        }catch (Exception e){

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only these two codes change the screen; any other MessageEvent is ignored. Delivery on
        // the main thread lets both handlers update views directly.
        if (event.getMessage() == 20087){
            showUploadSucceeded();
        } else if (event.getMessage() == 20092){
            showUploadFailed();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no event reaches views that are being torn
        // down. The check keeps unregister from running for an activity that never registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter; none of its shown methods call one.
        return null;
    }


}
