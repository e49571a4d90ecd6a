/*
 * Builds the about screen: it shows the installed version name, asks the server whether a newer
 * version exists, then fetches the agent phone numbers behind the contact dialog, and opens web
 * pages for the filing lookup, user agreement and privacy policy. The requests run in a fixed
 * order. initData starts the version request behind a cancellable loading dialog.
 * onVersionInfoLoaded closes that dialog and only then calls loadPhoneNumbers.
 * onPhoneNumbersLoaded is what makes contact_us clickable. Both requests share onRequestError,
 * which reports the failure and does not start the phone request.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.response.GetAgentPhoneNumberResponse;
import com.syderio.director.model.response.UpdateAppResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.ActivityNavigator;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.Dialogchoosephoto;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.bugly.crashreport.CrashReport;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_01)
    TextView tv_version;
    @BindView(R.id.tv_02)
    TextView tv_version2;
    @BindView(R.id.tv_03)
    TextView tv_version3;
    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.rl_about)
    RelativeLayout rl_about;
    @BindView(R.id.rl_version)
    RelativeLayout rl_version;
    @BindView(R.id.contact_us)
    RelativeLayout contact_us;
    @BindView(R.id.tv_private_01)
    TextView tv_private_01;
    @BindView(R.id.tv_private_02)
    TextView tv_private_02;
    /**
     * Holds entries formatted as "ServiceProvider PhoneNumber". It stays null until a successful
     * phone response, and contact_us gets its click listener only after it is assigned, so
     * showPhoneDialog never sees it null.
     */
    private List<String> phoneNumbers;
    /**
     * Kept so that cancelRequest can unsubscribe the version request when the loading dialog is
     * dismissed.
     */
    Subscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void afterInitData() {
        tv_top.setOnClickListener(this::openBeianQuery);
        rl_about.setOnClickListener(this::openAboutDetail);
        rl_version.setOnClickListener(this::onVersionRowClick);
        // Both labels show the same version name with a "v" prefix, so a version name of 2.3.1
        // becomes "v2.3.1".
        tv_version.setText("v" + AppUtils.getAppVersionName());
        tv_version2.setText("v" + AppUtils.getAppVersionName());


        tv_private_01.setOnClickListener(this::openUserAgreement);
        tv_private_02.setOnClickListener(this::openPrivacyPolicy);


    }

    @Override
    public void initData() {
        loadVersionInfo();
    }

    private void loadPhoneNumbers() {

        // The school id stored by SPUtils under "schoolId" is passed with the phone request.
        String schoolId = SPUtils.getInstance().getString("schoolId");
        // The network call runs on the io scheduler and the result arrives on the main thread,
        // because the handlers update views.
        DirectorApi.getInstance().getAgentPhoneNumber(schoolId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPhoneNumbersLoaded, this::onRequestError);
    }

    private void loadVersionInfo() {
        // The subscription is stored before the dialog is shown, so that dismissing the dialog can
        // cancel it. The installed version code is sent with the request.
        subscription = DirectorApi.getInstance().getNewVerson(2, AppUtils.getAppVersionCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVersionInfoLoaded, this::onRequestError);
        // Dismissing this dialog calls cancelRequest, which drops the version response, so
        // onVersionInfoLoaded and therefore the phone request never run.
        showDialogWithDismiss(UiUtils.getString(R.string.decoding), this::cancelRequest);
    }


    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.about_us));
    }

    private void showPhoneDialog(View v) {
        // A selected row opens the dialer through ACTION_DIAL with the number filled in; the call
        // is not placed.
        Dialogchoosephoto dialogchoosephoto = new Dialogchoosephoto(this, phoneNumbers) {
            @Override
            public void onItemSelected(String text) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Drops everything up to the first space added in onPhoneNumbersLoaded, so "Mobile
                // 4008001234" becomes "tel:4008001234". Text with no space gives indexOf -1 and is
                // dialed whole.
                Uri data = Uri.parse("tel:" + text.substring(text.indexOf(' ') + 1));
                intent.setData(data);
                startActivity(intent);
            }
        };
        dialogchoosephoto.show();
    }

    private void onPhoneNumbersLoaded(GetAgentPhoneNumberResponse response) {
        int code = response.code;
        // The loading dialog is dismissed whatever the response code.
        dismissProgress();
        if (code == 200) {
            if (response.data != null) {

                // A fresh list replaces any earlier one. Entries with an empty PhoneNumber are
                // skipped, so the dialog can open with no rows.
                phoneNumbers = new ArrayList<>();

                for (int i = 0; i < response.data.size(); i++) {
                    if (!StringUtils.isEmpty(response.data.get(i).PhoneNumber)) {
                        phoneNumbers.add(response.data.get(i).ServiceProvider + " "+response.data.get(i).PhoneNumber);
                    }
                }

                contact_us.setOnClickListener(this::showPhoneDialog);
            }
        } else {
            // A non-200 code goes to the presenter with the server message, or the generic
            // request_error text when msg is null. In that case contact_us keeps no listener.
            presenter.handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.request_error) : response.msg));

        }


    }

    private void onVersionInfoLoaded(UpdateAppResponse response) {
        int code = response.code;
        dismissProgress();
        if (code == 200) {
            // Whether an update is needed
            if (response.data != null) {
                // If the installed code is 10 and the server's VERSONCODE is 12, a newer version
                // exists; an equal or lower code falls to the else branch.
                if (AppUtils.getAppVersionCode() < response.data.VERSONCODE) {
                    // A newer version is hidden when ExceptSchools is non-empty and its text
                    // contains the stored school id. The label then reads as up to date, and the
                    // early return also skips loadPhoneNumbers.
                    if(!StringUtils.isEmpty(response.data.ExceptSchools)&& response.data.ExceptSchools.contains(SPUtils.getInstance().getString("schoolId"))) {
                        tv_version3.setTextColor(Color.parseColor("#888888"));
                        tv_version3.setText("已是最新版本");
                        return;
                    }else {
                        // Prompt user for update
                        tv_version3.setTextColor(Color.parseColor("#FFFF6F61"));
                        // The red label shows the server's VERSIONNUMBER. Tapping rl_version runs
                        // openUpdatePage whatever this label says.
                        tv_version3.setText("点击更新版本至" + response.data.VERSIONNUMBER);
                    }
                } else {
                    tv_version3.setTextColor(Color.parseColor("#888888"));
                    tv_version3.setText("已是最新版本");

                }
            }
        } else {
            presenter.handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.request_error) : response.msg));

        }
        // Reached on any non-200 code and on a 200 response without an excluded update, so in both
        // cases the phone request follows the version request.
        loadPhoneNumbers();
    }

    private void cancelRequest(LoadingDialog dialog) {
        // Relies on loadVersionInfo having assigned subscription, which holds because the dialog
        // appears only after that assignment.
        subscription.unsubscribe();
    }

    private void openBeianQuery(View v) {
        Intent i = new Intent(this, WebViewActivity.class);
        // WebViewActivity receives the page address and its heading as the "url" and "title"
        // extras.
        i.putExtra("url", "https://beian.miit.gov.cn");
        i.putExtra("title","备案号查询");
        startActivity(i);
    }

    private void openAboutDetail(View v) {
        openActivity(AboutUsActivityDetail.class);
    }

    private void onVersionRowClick(View view) {
        openUpdatePage();
    }

    private void openUserAgreement(View view) {
        // Both policy pages are built from AppConstants.BASE_URL at click time, so a base address
        // switched in AboutUsActivityDetail takes effect here.
        openWebView(AppConstants.BASE_URL + "read/index_two.html", "用户协议");
    }

    private void openPrivacyPolicy(View view) {
        openWebView(AppConstants.BASE_URL + "read/index_one.html", "隐私政策");
    }

    public void openUpdatePage() {
        // initAppConfig runs first, then ActivityNavigator.checkUpdate is called with this
        // activity and the flags true and false.
        AppUtils2.initAppConfig();
        ActivityNavigator.checkUpdate(this, true, false);
    }

    public void onRequestError(Throwable throwable) {
        // The throwable goes to the crash reporter. The loading dialog is then closed and the
        // request_error text is shown through showProgress.
        CrashReport.postCatchedException(throwable);
        dismissProgress();
        showProgress(UiUtils.getString(R.string.request_error));
    }

}
