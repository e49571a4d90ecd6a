/*
 * Teacher login screen offering WeChat login or a switch to phone login; both are allowed only
 * once the agreement checkbox (iv_read) is selected. WeChat login sends an auth request. Its
 * result comes back as a MessageEventWX on EventBus, and the returned code is exchanged with
 * DirectorApi.WXLogin. On success the account data is saved in SPUtils, the device's push
 * registration is uploaded, and the main screen opens. An account that is not yet bound goes to
 * WXBindActivity, and an OK result from there (request 30001) also opens the main screen. The
 * agreement dialog appears on start until a successful login stores its flag.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.MainActivity;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.MyApp;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEventWX;
import com.syderio.director.model.request.UpClientInfoRequest;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.LoginResponse;
import com.syderio.director.presenter.LoginPresenter2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.ActivityNavigator;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.SystemUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.ActionSheetDialog;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.statusbar.StatusBarUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivityTeacher extends BaseActivity {

  @BindView(R.id.ll_phone)
  LinearLayout ll_phone;
  @BindView(R.id.ll_wx)
  LinearLayout ll_wx;
  @BindView(R.id.ll_private)
  LinearLayout ll_private;

  @BindView(R.id.iv_read)
  ImageView iv_read;

  @BindView(R.id.iv_video)
  ImageView iv_video;

  @BindView(R.id.tv_register)
  TextView tv_register;
  /**
   * Rebuilt on every showAgreementDialog call; the dialog callbacks dismiss this instance.
   */
  public ActionSheetDialog dialog;
  /**
   * Shared by the login call and the client-info upload; cancelRequest unsubscribes whichever was
   * started last.
   */
  private Subscription subscription;
  /**
   * Set by onMessageEvent, then reused by requestWxLogin and passed on to WXBindActivity.
   */
  String wxCode = null;
  public ActionSheetDialog.ActionSheetDialogBuilder dialogBuilder;
  private IWXAPI wxApi;

  @Override
  public void afterInitData() {
    super.afterInitData();
    // Listeners are attached in afterInitData, after the views have been bound.
    ll_phone.setOnClickListener(this::onPhoneLoginClick);
    ll_wx.setOnClickListener(this::onWxLoginClick);
    ll_private.setOnClickListener(this::onAgreementClick);
    iv_read.setOnClickListener(this::toggleAgreement);
  }

  @Override
  public void initView() {
    super.initView();
    StatusBarUtils.setColor(this, UiUtils.getColor(R.color.white), 0);
    dialogBuilder = new ActionSheetDialog.ActionSheetDialogBuilder(this);
    // The flag is stored only after a successful WeChat login. Until then the agreement dialog
    // opens on each start, and JPush is started from the dialog rather than here.
    if (!SPUtils.getInstance().getBoolean("show_dialog_agreement", false)) {
      showAgreementDialog();
    } else {
      MyApp app = (MyApp) getApplicationContext();
      app.initJPush();
    }
    if (RoleUtils.getAppType(this) != 1) {
      tv_register.setVisibility(View.GONE);
      iv_video.setVisibility(View.GONE);
    }
    IMUtils.logout();
    // The check stops the activity from registering with EventBus twice, which EventBus rejects;
    // it is unregistered in onDestroy.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    ActivityNavigator.checkUpdate(this, false, true);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 30001:
        // Only an OK result from the binding screen completes the login; other results leave the
        // user on this screen.
        if (resultCode == RESULT_OK) {
          openActivity(MainActivity.class);
          finish();
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.ac_login_teacher;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // All open activities are finished after the default back handling.
    BaseApp.finishAllActivities();
  }

  @Nullable
  @Override
  protected LoginPresenter2 createPresenter() {
    return null;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The SDKs are started here only if MyApp has not already done so.
    if (!MyApp.x5Initialized) {
      MyApp app = (MyApp) getApplicationContext();
      app.initSdks();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  /**
   * 微信授权回调：授权成功则用授权码登录，否则提示登录取消
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(MessageEventWX event) {
    // Only a successful response carrying the state sent by loginWeChat starts the server login;
    // everything else ends the wait and reports that login was cancelled.
    if (event.errCode == 0 && "WXLogin".equals(event.statu)) {
      wxCode = event.code;
      requestWxLogin();
    } else {
      dismissProgress();
      showProgress("登录取消");
    }
  }

  @Override
  public void openWebView(String url, String title) {
    Intent intent = new Intent(this, WebViewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    bundle.putString("title", title);
    intent.putExtras(bundle);
    startIntent(intent);
  }

  private void onWxLoginClick(View v) {
    // Both login paths first require the agreement box to be ticked.
    if (iv_read.isSelected()) {
      loginWeChat();
    } else {
      showProgress("请先阅读并同意用户协议和隐私政策");
    }
  }

  private void onPhoneLoginClick(View v) {
    if (iv_read.isSelected()) {
      openActivity(LoginActivity.class);
      finish();
    } else {
      showProgress("请先阅读并同意用户协议和隐私政策");
    }
  }

  private void onAgreementClick(View v) {
    showAgreementDialog();
  }

  private void toggleAgreement(View v) {
    iv_read.setSelected(!iv_read.isSelected());
  }

  /**
   * 登陆微信
   */
  private void loginWeChat() {
    try {
      // The WeChat API object is created on first use and kept for later taps.
      if (wxApi == null) {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
      }
      if (wxApi.isWXAppInstalled()) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // This state value is what onMessageEvent checks on the returned event.
        req.state = "WXLogin";
        wxApi.sendReq(req);
        // The waiting dialog stays up until the EventBus callback ends it.
        showDialogWithDismiss("请稍等", null);
      } else {
        dismissProgress();
        showProgress("未安装微信或安装的版本不支持");
      }
    } catch (Exception e) {
      dismissProgress();
      showProgress("打开微信错误");
    }
  }

  private void openUserAgreement(View v) {
    String url = AppConstants.BASE_URL + "read/index_two.html";
    openWebView(url, "用户协议");
  }

  private void openPrivacyPolicy(View v) {
    String url = AppConstants.BASE_URL + "read/index_one.html";
    openWebView(url, "隐私政策");
  }

  private void onCancelAgreement(View v) {
    dialog.dismiss();
  }

  /**
   * Starts JPush through the application and closes the agreement dialog.
   */
  private void exitApp(View v) {
    MyApp app = (MyApp) getApplicationContext();
    app.initJPush();
    dialog.dismiss();
  }

  private void onDisagreeClick(View v) {
    dialog.dismiss();
    iv_read.setSelected(false);
  }

  private void showAgreementDialog() {
    dialog = dialogBuilder.setButtons(true, this::openUserAgreement, this::openPrivacyPolicy,
      this::onCancelAgreement, this::onDisagreeClick, this::exitApp);
    // Showing is skipped if this dialog is already on screen.
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  private void requestWxLogin() {
    // The call runs on the IO scheduler and its results come back on the main thread, where the UI
    // handlers run.
    subscription = DirectorApi.getInstance()
      .WXLogin(wxCode, RoleUtils.getAppRole(this))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::handleLoginResponse, this::onLoginError);
    showDialogWithDismiss(UiUtils.getString(R.string.progress_finding_account), this::cancelRequest);
  }

  private void cancelRequest(LoadingDialog dialog) {
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  private void handleLoginResponse(LoginResponse response) {
    if (response.code == 200) {
      SPUtils.getInstance().put("show_dialog_agreement", true);
      CrashReport.putUserData(this, "SchoolName", response.data.SchoolName);
      CrashReport.setUserId(response.data.UserId);
      SPUtils.getInstance().put("userId", response.data.UserId);
      SPUtils.getInstance().put("schoolId", response.data.SchoolId);
      SPUtils.getInstance().put("schoolName", response.data.SchoolName);
      SPUtils.getInstance().put("Cookie", response.data.Ticket);
      // The message tag falls back to "unknown" when the server sends no school id.
      SPUtils.getInstance().put("message_tag", response.data.SchoolId == null ? "unknown" : response.data.SchoolId);
      uploadClientInfo();
    } else if (!TextUtils.isEmpty(response.msg) && response.msg.indexOf("未绑定账号") != -1) {
      String msg = response.msg;
      startWxBind(msg.substring(msg.indexOf(",") + 1));
      dismissProgress();
    } else {
      dismissProgress();
      showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.progress_error_server) : response.msg));
    }
  }

  private void startWxBind(String tag) {
    Intent intent = new Intent(this, WXBindActivity.class);
    intent.putExtra("type", "login");
    intent.putExtra("wxCode", wxCode);
    intent.putExtra("tag", tag);
    startActivityForResult(intent, 30001);
  }

  private void onLoginError(Throwable thr) {
    dismissProgress();
    showProgress(UiUtils.getString(R.string.progress_error_server));
  }

  public void uploadClientInfo() {
    // Without a JPush registration id the upload is not attempted, and the user is asked to log in
    // again later. The id is read again for the request.
    if (StringUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
      dismissProgress();
      showProgress("应用初始化中，请稍候登录");
      return;
    }
    subscription = DirectorApi.getInstance().upClientInfo(new UpClientInfoRequest(
      JPushInterface.getRegistrationID(this),
      SystemUtils.getVendorId(),
      DeviceUtils.getModel(),
      String.valueOf(DeviceUtils.getSDKVersionCode()),
      AppUtils.getAppVersionName()
    ))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::handleAccountCheck, this::onCheckError);
  }

  private void handleAccountCheck(CustomResponse response) {
    if (response.code == 200) {
      // Only a 200 code whose data is true leads to the main screen, after a 100 ms delay on the
      // main handler.
      if (response.data) {
        BaseApp.getMainHandler().postDelayed(this::navigateToMain, 100);
      } else {
        dismissProgress();
        showProgress("登录失败，请重新登录");
      }
    } else {
      dismissProgress();
      showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.progress_error_server) : response.msg));
    }
  }

  private void onCheckError(Throwable thr) {
    dismissProgress();
    showProgress(UiUtils.getString(R.string.progress_error_server));
  }

  /**
   * hasLogined is set only here, once both server calls have succeeded.
   */
  private void navigateToMain() {
    dismissProgress();
    showSuccessToast(UiUtils.getString(R.string.success_login));
    SPUtils.getInstance().put("hasLogined", true);
    openActivity(MainActivity.class);
    finish();
  }
}
