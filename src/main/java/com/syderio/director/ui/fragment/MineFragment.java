/*
 * Personal-center screen. It binds a list of row views and sends each row tap either to its
 * destination screen or to a confirm dialog. A CacheCleanPresenter fills in the avatar, name,
 * phone and cache-size views through the IMineView getters. initViews registers the fragment on
 * the default EventBus and wires the taps, and onDestroy unregisters it. The presenter reloads
 * user info on every onResume and whenever a MessageEvent with code 20022 arrives. Logout and
 * cache clearing each go through a two-button dialog on the host BaseActivity, and each confirm
 * handler dismisses that dialog first.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.presenter.CacheCleanPresenter;
import com.syderio.director.view.IMineView;
import com.syderio.director.ui.activity.AboutUsActivity;
import com.syderio.director.ui.activity.ApproveSetActivity;
import com.syderio.director.ui.activity.DownloadAndUploadMainActivity;
import com.syderio.director.ui.activity.HelpAndReplyActivity;
import com.syderio.director.ui.activity.LeaveApplyActivity;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.ui.activity.MessageSetActivity;
import com.syderio.director.ui.activity.ModifyPwdActivity;
import com.syderio.director.ui.activity.MyAttendanceActivity;
import com.syderio.director.ui.activity.PersonalInformationMainActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BaseFragment;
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

/**
 * 个人中心页
 */
public class MineFragment extends BaseFragment<IMineView, CacheCleanPresenter> implements IMineView {

    /**
     * Row views are injected by MineFragment_ViewBinding, which throws if any id is missing from
     * fragc_mine, so every field here is non-null after binding.
     */
    @BindView(R.id.item_01)
    RelativeLayout item_01;     // 个人信息

    @BindView(R.id.item_02)
    RelativeLayout item_02;     // 修改密码

    @BindView(R.id.item_03)
    RelativeLayout item_03;     // 帮助与反馈

    @BindView(R.id.item_04)
    RelativeLayout item_04;     // 消息推送设置

    @BindView(R.id.item_06)
    RelativeLayout item_06;     // 清除缓存

    @BindView(R.id.item_07)
    RelativeLayout item_07;     //关于我们

    @BindView(R.id.item_08)
    RelativeLayout item_08;

    @BindView(R.id.item_09)
    RelativeLayout item_09;     //退出登录

    @BindView(R.id.item_11)
    RelativeLayout item_11;     //审批管理

    @BindView(R.id.iv_head)
    RoundedImageView mIvHead;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvPhone)
    TextView tvPhone;

    /**
     * The text is filled by presenter.showCacheSize, which bindItemClicks calls after wiring the
     * rows.
     */
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;

    @BindView(R.id.item_14)
    RelativeLayout item_14;     //下载上传管理

    @BindView(R.id.item_15)
    RelativeLayout item_15;     //我的假单
    @BindView(R.id.item_16)
    RelativeLayout item_16;     //我的考勤
    @Override
    protected int getLayoutId() {
        return R.layout.fragc_mine;
    }

    @Override
    public void onPreCreate() {

    }

    /**
     * Registration is guarded because EventBus throws when the same subscriber is registered
     * twice, which would happen if initViews ran more than once for this instance.
     */
    @Override
    public void initViews(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindItemClicks();
    }

    /**
     * The host context is cast to BaseActivity, so this fragment can only be attached to a
     * BaseActivity; any other host fails with ClassCastException.
     */
    @Override
    protected CacheCleanPresenter createPresenter() {
        return new CacheCleanPresenter((BaseActivity) getContext());
    }

    /**
     * 刷新个人信息
     */
    public void refreshInfo() {
        // The null check makes this a no-op if it runs before createPresenter has supplied a
        // presenter.
        if (presenter != null) {
            presenter.showUserInfo();
        }
    }

    /**
     * These four getters hand the bound views to the presenter through IMineView, and the
     * presenter writes user info and cache size into them.
     */
    @Override
    public ImageView getHeadImageView() {
        return mIvHead;
    }

    @Override
    public TextView getNameView() {
        return tvName;
    }

    @Override
    public TextView getPhoneView() {
        return tvPhone;
    }

    @Override
    public TextView getCacheSizeView() {
        return tv_cache_size;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy means no further events are delivered while the
        // fragment is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, where view updates are allowed; only code 20022 triggers a
     * reload, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage() == 20022) {
            refreshInfo();
        }
    }

    @Override
    public void onResume() {
        // User info is fetched again each time the page returns to the foreground, for example
        // after the personal-information or change-password screen closes.
        super.onResume();
        if (presenter != null) {
            presenter.showUserInfo();
        }
    }

    /**
     * Attaches one click handler to each row except item_08, then asks the presenter for the cache
     * size; unlike refreshInfo, this uses presenter without a null check, so it must already exist
     * when initViews runs.
     */
    public void bindItemClicks(){
        //个人信息
        item_01.setOnClickListener(view -> openPersonalInfo(view));
        //修改密码
        item_02.setOnClickListener(view -> openModifyPwd(view));
        //帮助与反馈
        item_03.setOnClickListener(view -> openHelpAndReply(view));
        //消息推送设置
        item_04.setOnClickListener(view -> openMessageSet(view));
        //审批推送设置
        item_11.setOnClickListener(view -> openApproveSet(view));
        //清除缓存
        item_06.setOnClickListener(view -> onClearCacheClick(view));
        //关于我们
        item_07.setOnClickListener(view -> openAboutUs(view));
        //退出登录
        item_09.setOnClickListener(view -> showLogoutDialog(view));
        //我的考勤
        item_16.setOnClickListener(view -> openAttendance(view));
        //下载上传管理
        item_14.setOnClickListener(view -> openDownloadUpload(view));
        item_15.setOnClickListener(view -> openLeaveApply(view));
        presenter.showCacheSize(getActivity());
    }

    /**
     * 打开下载上传管理
     */
    private void openDownloadUpload(View view) {
        openActivity(DownloadAndUploadMainActivity.class);
    }

    /**
     * 打开假单页面
     */
    private void openLeaveApply(View view) {
        openActivity(LeaveApplyActivity.class);
    }

    /**
     * 跳转到帮助与反馈页面
     */
    private void openHelpAndReply(final View view) {
        openActivity(HelpAndReplyActivity.class);
    }

    /**
     * 跳转到推送设置界面
     */
    private void openMessageSet(final View view) {
        openActivity(MessageSetActivity.class);
    }

    /**
     * 跳转到审批设置界面
     */
    private void openApproveSet(final View view) {
        openActivity(ApproveSetActivity.class);
    }

    /**
     * 弹出清除缓存提示
     */
    private void onClearCacheClick(final View view) {
        showClearCacheDialog();
    }

    /**
     * 跳转到关于我们页面
     */
    private void openAboutUs(final View v) {
        openActivity(AboutUsActivity.class);
    }

    /**
     * 点击确定后，用户账户注销
     */
    private void logout(View view) {
        ((BaseActivity) getActivity()).dismissDialog();

        // MessageEvent 20021 is posted before BaseApp.clearUserData, so subscribers that handle it
        // synchronously still see the current user's data.
        EventBus.getDefault().post(new MessageEvent(20021));        //退出登录事件
        BaseApp.clearUserData();
        // 退出IM
        IMUtils.logout();
        // The login screen is started and then the host activity is finished, so pressing back on
        // the login screen does not return to this page.
        openActivity(LoginActivityTeacher.class);
        getActivity().finish();
    }

    /**
     * 点击取消后，关闭dialog
     */
    private void dismissLogoutDialog(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
    }

    /**
     * 显示退出提示对话框
     */
    private void showLogoutDialog(View view) {
        // 显示退出登录对话框
        ((BaseActivity) getActivity()).showTwoButtonDialog("确定退出登录吗？", "确定", "取消",
                view1 -> logout(view1), view12 -> dismissLogoutDialog(view12));
    }

    /**
     * 显示清除缓存提示信息
     */
    private void showClearCacheDialog() {
        // 显示清除缓存对话框
        ((BaseActivity) getActivity()).showTwoButtonDialog("清除缓存后，您需要重新下载视频与图片", "确定", "取消",
                view -> clearCache(view), view -> dismissClearCacheDialog(view));
    }

    /**
     * 清除缓存
     */
    private void clearCache(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
        // 清除缓存
        CacheManager.getInstance().clearImageCache();
        CacheManager.getInstance().clearVideoCache();
        CacheManager.getInstance().clearVoiceCache();
        // PictureSelector's cache directory is emptied for all media types, and then every cache
        // directory it created is deleted.
        PictureFileUtils.deleteCacheDirFile(getActivity(), SelectMimeType.ofAll());
        PictureFileUtils.deleteAllCacheDirFile(getActivity());

        // All download and upload task records in OkGo's database are removed as well.
        DownloadManager.getInstance().deleteAll();
        UploadManager.getInstance().deleteAll();

        // startClean is called only after every deletion above has returned.
        presenter.startClean();
    }

    /**
     * 点击取消后，关闭dialog
     */
    private void dismissClearCacheDialog(View view) {
        ((BaseActivity) getActivity()).dismissDialog();
    }

    /**
     * 打开个人信息页
     *
     * @param v 个人信息item
     */
    private void openPersonalInfo(View v) {
        openActivity(PersonalInformationMainActivity.class);
    }

    /**
     * 打开修改密码页
     *
     * @param v 修改密码item
     */
    private void openModifyPwd(View v) {
        openActivity(ModifyPwdActivity.class);
    }

    private void openAttendance(View view) {
        openActivity(MyAttendanceActivity.class);
    }

}
