/*
 * Shows the user's profile screen: a set of menu rows, most of which open another activity, with
 * CardInfoPresenter filling the head image and the texts through the TextIconHolder getters.
 * afterInitData wires the clicks, asks the presenter for the cache size and registers the result
 * launcher before loadCard receives it. The profile is shown again in onResume and whenever a
 * MessageEvent with code 20022 arrives. EventBus registration in initView is paired with
 * unregistration in onDestroy. Logout and cache clearing each ask for confirmation in a two-button
 * dialog first.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.CardInfoPresenter;
import com.syderio.director.view.TextIconHolder;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.CacheManager;
import com.syderio.director.util.IMUtils;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.db.UploadManager;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineActivity extends BaseActivity<TextIconHolder, CardInfoPresenter> implements TextIconHolder {
    @BindView(R.id.item_01)
    RelativeLayout item_01;
    @BindView(R.id.item_02)
    RelativeLayout item_02;
    @BindView(R.id.item_04)
    RelativeLayout item_04;
    @BindView(R.id.item_11)
    RelativeLayout item_11;
    @BindView(R.id.item_06)
    RelativeLayout item_06;
    @BindView(R.id.item_07)
    RelativeLayout item_07;
    @BindView(R.id.item_09)
    RelativeLayout item_09;
    @BindView(R.id.item_16)
    RelativeLayout item_16;
    @BindView(R.id.item_14)
    RelativeLayout item_14;
    @BindView(R.id.item_15)
    RelativeLayout item_15;
    @BindView(R.id.item_17)
    RelativeLayout item_17;
    @BindView(R.id.item_18)
    RelativeLayout item_18;
    @BindView(R.id.item_19)
    RelativeLayout item_19;
    @BindView(R.id.item_20)
    RelativeLayout item_20;
    @BindView(R.id.iv_head)
    RoundedImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;

    /**
     * Created in afterInitData and used both by loadCard and by onCardResult when a result is not
     * OK, so it must exist before either runs.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_main;
    }

    @Override
    protected CardInfoPresenter createPresenter() {
        return new CardInfoPresenter(this);
    }

    @Override
    public void afterInitData() {
        item_01.setOnClickListener(this::onPersonalInfoClick);
        item_02.setOnClickListener(this::onModifyPwdClick);
        item_04.setOnClickListener(this::onMessageSetClick);
        item_11.setOnClickListener(this::onApproveSetClick);
        item_06.setOnClickListener(this::onCacheItemClick);
        item_07.setOnClickListener(this::onAboutClick);
        item_09.setOnClickListener(this::onLogoutClick);
        item_16.setOnClickListener(this::onAttendanceClick);
        item_14.setOnClickListener(this::onDownloadClick);
        item_15.setOnClickListener(this::onLeaveClick);
        item_17.setOnClickListener(this::onRefreshClick);
        item_18.setOnClickListener(this::onOvertimeClick);
        item_19.setOnClickListener(this::openOrdersWebPage);
        item_20.setOnClickListener(this::openDeviceWebPage);
        presenter.updateCacheSize(this);

        // Assigned before loadCard, which is passed the launcher.
        resultLauncher = registerResultLauncher();
        presenter.loadCard(false, resultLauncher);
    }

    @Override
    public void initView() {
        // The check prevents EventBus from throwing on a repeated register if initView runs more
        // than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setSubTitle("意见反馈");
        setToolbarSubTitleClickListener(this::onFeedbackClick);
    }

    @Override
    public ImageView getIconView() {
        return mIvHead;
    }

    /**
     * Holder slots map to views as follows: the first text is the phone field, the second is the
     * name and the third is the cache size label.
     */
    @Override
    public TextView getFirstText() {
        return tvPhone;
    }

    @Override
    public TextView getSecondText() {
        return tvName;
    }

    @Override
    public TextView getThirdText() {
        return tv_cache_size;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only code 20022 triggers a refresh here. The null check skips events that arrive when no
        // presenter exists.
        if (event.getMessage() == 20022) {
            if (presenter != null) {
                presenter.showUserInfo();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the profile again each time the screen returns to the foreground.
        if (presenter != null) {
            presenter.showUserInfo();
        }
    }

    /**
     * 注册 ActivityResultLauncher
     */
    private ActivityResultLauncher<Intent> registerResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onCardResult(result));
    }

    // 意见反馈
    private void onFeedbackClick(View view) {
        openActivity(HelpAndReplyActivity.class);
    }

    private void onApproveSetClick(View view) {
        openActivity(ApproveSetActivity.class);
    }

    private void onMessageSetClick(View view) {
        openActivity(MessageSetActivity.class);
    }

    private void onModifyPwdClick(View view) {
        openActivity(ModifyPwdActivity.class);
    }

    /**
     * Builds the URL from BASE_URL plus the stored Cookie and schoolId values as query parameters.
     * The current time in milliseconds goes in "up", so every call produces a different URL.
     */
    private void openDeviceWebPage(View view) {
        String url = AppConstants.BASE_URL
                + "mobileWeb/h5MobileDevice/#/?key=" + SPUtils.getInstance().getString("Cookie")
                + "&schoolId=" + SPUtils.getInstance().getString("schoolId")
                + "&up=" + TimeUtils.getNowMills();
        Intent intent = new Intent(MineActivity.this, WebViewActivity.class);
        intent.putExtra("hideTopBar", false);
        intent.putExtra("title", "设备管理");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Same pattern as the device page, except that the cookie is passed as "token" and hideTopBar
     * is true.
     */
    private void openOrdersWebPage(View view) {
        String url = AppConstants.BASE_URL
                + "mobileWeb/appH5/#/pages/index/orders?token=" + SPUtils.getInstance().getString("Cookie")
                + "&up=" + TimeUtils.getNowMills();
        Intent intent = new Intent(MineActivity.this, WebViewActivity.class);
        intent.putExtra("hideTopBar", true);
        intent.putExtra("title", "我的订单");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void onOvertimeClick(View view) {
        openActivity(OvertimeWorkApplyActivity.class);
    }

    private void onRefreshClick(View view) {
        presenter.openCardEditor();
    }

    private void onLeaveClick(View view) {
        openActivity(LeaveApplyActivity.class);
    }

    private void onDownloadClick(View view) {
        openActivity(DownloadAndUploadMainActivity.class);
    }

    private void onAttendanceClick(View view) {
        openActivity(MyAttendanceActivity.class);
    }

    /**
     * On RESULT_OK, the "card" extra goes to the presenter, or null when the result carries no
     * Intent. Any other result code calls loadCard again with the same launcher.
     */
    private void onCardResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            String cardNo = null;
            if (result.getData() != null) {
                cardNo = result.getData().getStringExtra("card");
            }
            presenter.setCardNo(cardNo);
        } else {
            presenter.loadCard(false, resultLauncher);
        }
    }

    private void onCacheItemClick(View view) {
        showClearCacheDialog();
    }

    private void onAboutClick(View view) {
        openActivity(AboutUsActivity.class);
    }

    private void onLogoutClick(View logoutItem) {
        showTwoButtonDialog("确定退出登录吗？", "确定", "取消",
                view -> onLogoutConfirm(view), view -> onLogoutCancel(view));
    }

    /**
     * Order of steps: the dialog is closed, then event 20021 is posted while user data still
     * exists. After that the data is cleared, the IM session is logged out, the login screen opens
     * and this activity finishes.
     */
    private void onLogoutConfirm(View view) {
        dismissDialog();

        EventBus.getDefault().post(new MessageEvent(20021));

        BaseApp.clearUserData();
        IMUtils.logout();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onLogoutCancel(View view) {
        dismissDialog();
    }

    private void onPersonalInfoClick(View view) {
        openActivity(PersonalInformationMainActivity.class);
    }

    private void showClearCacheDialog() {
        showTwoButtonDialog("清除缓存后，您需要重新下载视频与图片", "确定", "取消", view -> clearCache(view), view -> onClearCacheCancel(view));
    }

    private void onClearCacheCancel(View view) {
        dismissDialog();
    }

    /**
     * Empties the CacheManager video, image and file caches, the picture selector's cache
     * directories, the internal cache and the OkGo download and upload records. Only then does it
     * call presenter.startClear.
     */
    private void clearCache(View view) {
        dismissDialog();

        CacheManager.getInstance().clearVideoCache();
        CacheManager.getInstance().clearImageCache();
        CacheManager.getInstance().clearFileCache();

        PictureFileUtils.deleteCacheDirFile(this, SelectMimeType.ofAll());
        PictureFileUtils.deleteAllCacheDirFile(this);
        CleanUtils.cleanInternalCache();
        DownloadManager.getInstance().deleteAll();
        UploadManager.getInstance().deleteAll();
        presenter.startClear();
    }
}
