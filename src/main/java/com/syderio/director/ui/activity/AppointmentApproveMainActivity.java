/*
 * Hosts the appointment approval screen: two pager tabs for unconfirmed and confirmed records,
 * each with a count badge, plus a school QR code fetched from DirectorApi. initView builds the
 * tabs and looks up the badge views, so the count setters depend on it having run. setSureCount
 * updates its badge and then triggers the QR request, whose success adds the toolbar "预约码" action.
 * The decoded QR bitmap is shared by the preview dialog, the save task and onDestroy, which
 * recycles it.
 */
package com.syderio.director.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.AppointmentRecordSureFragment;
import com.syderio.director.ui.fragment.AppointmentRecordUnSureFragment;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileOpenUtil;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.PhotoPreviewDialog;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import rx.Subscription;

import java.io.File;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 预约
 */
public class AppointmentApproveMainActivity extends BaseActivity {
    @BindView(R.id.smart_tab)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.vp)
    ViewPager viewPager;
    /**
     * Tab views captured in initView: index 0 is the unconfirmed tab and index 1 the confirmed
     * one; afterInitData recolors both on page change.
     */
    View sureTab;
    View unsureTab;
    TextView sureBadge;
    TextView unsureBadge;
    /**
     * Decoded from the Base64 QR payload on a 200 response; null until then, and recycled in
     * onDestroy.
     */
    private Bitmap qrBitmap;
    int unsureCount;
    int sureCount;

    /**
     * Holds the latest QR request; each loadPendingCount call replaces it, and the loading
     * dialog's cancel handler and onDestroy unsubscribe it.
     */
    private Subscription subscription;
    /**
     * Built on the first subtitle tap and reused for every later tap.
     */
    private PhotoPreviewDialog dialog;
    private PhotoPreviewDialog.PhotoPreviewDialogBuilder dialogBuilder;
    /**
     * Raw Base64 text of the QR image; while it is null or empty, tapping the subtitle does
     * nothing.
     */
    private String appointmentCode;

    private void onSaveClick(View view) {
        saveQrCode();
    }

    private void onDialogCancel(View view) {
        dialog.dismiss();
    }

    /**
     * Opens the QR preview only after a code has arrived; the dialog is built once, with the save
     * and cancel handlers and the bitmap held at that moment.
     */
    private void onSubtitleClick(View view) {
        if (!StringUtils.isEmpty(appointmentCode)) {
            if (dialog == null) {
                dialog = dialogBuilder.setPreviewImage(this::onSaveClick, this::onDialogCancel, qrBitmap);
            }
            dialog.show();
        }
    }

    /**
     * Clears stored user data and replaces this screen with the teacher login screen.
     */
    private void onLogoutClick(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Dispatches on the response code. 200 decodes the image and shows the QR action, 10010 and
     * 10011 show the logout prompt, and any other code shows its message prefixed through
     * FaceErrorMessages, falling back to the unknown-error string when msg is null.
     */
    private void handleQrResponse(CustomResponse2 listResponse) {
        final int code = listResponse.code;
        dismissProgress();
        switch (code) {
            case 200:
                appointmentCode = listResponse.data;
                // Base64.decode throws on malformed text, and decodeByteArray returns null for
                // bytes that do not form an image.
                byte[] bytes = Base64.decode(appointmentCode, Base64.DEFAULT);
                qrBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                setMoreButtonBackground(R.drawable.selector_bg_appointment);
                setSubTitle("预约码");
                setToolbarSubTitleClickListener(this::onSubtitleClick);
                setMoreButtonBackground(R.drawable.selector_bg_appointment);
                break;
            case 10010:
            case 10011:
                showSimpleDialog(UiUtils.getString(R.string.global_logout_tips), "确定", true, this::onLogoutClick);
                break;
            default:
                showProgress(FaceErrorMessages.prefixErrorMessage(listResponse.code,
                        listResponse.msg == null ? UiUtils.getString(R.string.global_unknown_error) : listResponse.msg));
                break;
        }
    }

    /**
     * Cancel handler for the loading dialog; it stops the pending QR request.
     */
    private void cancelRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * Counts above 1 drop by one; 1 or less clamps to 0 and hides the badge. From 100 the badge
     * shows (99); from 1 its text becomes (0) while hidden.
     */
    public void decrementUnsureCount() {
        if (unsureCount > 1) {
            unsureCount = unsureCount - 1;
        } else {
            unsureCount = 0;
            unsureBadge.setVisibility(View.INVISIBLE);
        }
        unsureBadge.setText(" (" + (unsureCount > 99 ? "99+" : unsureCount) + ")");
    }

    /**
     * Returns at once until a bitmap exists; otherwise it shows a loading dialog and posts the
     * save to the main handler, so the write runs on the UI thread after this call returns.
     */
    public void saveQrCode() {
        if (qrBitmap == null) {
            return;
        }
        showDialogWithDismiss("下载中", loadingDialog -> {
        });
        BaseApp.getMainHandler().post(saveQrTask);
    }

    public Runnable saveQrTask = new Runnable() {
        @Override
        public void run() {
            // Writes the bitmap to a fixed file name under the app directory, then opens it in a
            // viewer chosen by the file's media type.
            final File file = FileUtils2.saveBitmap(qrBitmap, FileUtils2.getAppDir() + "schoolId_qr.jpg");
            if (MediaTypeUtils.isVideoFile(file.getAbsolutePath())) {
                FileOpenUtil.openVideo(AppointmentApproveMainActivity.this, file.getAbsolutePath());
            } else {
                FileOpenUtil.openImage(AppointmentApproveMainActivity.this, file.getAbsolutePath());
            }
            showSuccessToast("下载完成");
            dismissProgress();
            // Also closes the preview dialog that the save was started from.
            dialog.dismiss();
        }
    };

    /**
     * Requests the school QR code for the schoolId stored in SPUtils, on an IO thread. The result
     * is delivered on the main thread to handleQrResponse or onLoadError.
     */
    public void loadPendingCount(boolean loading) {
        subscription = DirectorApi.getInstance().getSchoolQRcode(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleQrResponse, this::onLoadError);
        // The cancellable loading dialog appears only when asked for; setSureCount requests a
        // silent load.
        if (loading) {
            showDialogWithDismiss(UiUtils.getString(R.string.global_loading_please_wait), this::cancelRequest);
        }
    }

    /**
     * The badge text is capped at 99+: 7 gives (7) and 150 gives (99+); zero or a negative count
     * hides the badge.
     */
    public void setUnsureCount(int count) {
        unsureCount = count;
        if (count > 0) {
            unsureBadge.setVisibility(View.VISIBLE);
            unsureBadge.setText(" (" + (count > 99 ? "99+" : count) + ")");
        } else {
            unsureBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void setSureCount(int count) {
        sureCount = count;
        if (count > 0) {
            sureBadge.setVisibility(View.VISIBLE);
            sureBadge.setText(" (" + (count > 99 ? "99+" : count) + ")");
        } else {
            sureBadge.setVisibility(View.INVISIBLE);
        }
        // Every confirmed-count update also refetches the QR code, without a loading dialog.
        loadPendingCount(false);
    }

    @Override
    public void afterInitData() {
        // Tab text colors follow the selected page: the selected tab's title and badge get the
        // first color and the other tab gets the second.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        ((TextView) unsureTab.findViewById(cn.jpush.client.android.R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) unsureTab.findViewById(R.id.tv_tip_number)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) sureTab.findViewById(cn.jpush.client.android.R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) sureTab.findViewById(R.id.tv_tip_number)).setTextColor(Color.parseColor("#FF999999"));
                        break;
                    case 1:
                        ((TextView) unsureTab.findViewById(cn.jpush.client.android.R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) unsureTab.findViewById(R.id.tv_tip_number)).setTextColor(Color.parseColor("#FF999999"));
                        ((TextView) sureTab.findViewById(cn.jpush.client.android.R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
                        ((TextView) sureTab.findViewById(R.id.tv_tip_number)).setTextColor(Color.parseColor("#FF333333"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.appointment_approve_title));
        // The page order fixes the tab indexes used elsewhere: unconfirmed first, confirmed
        // second.
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.appointment_approve_unsure), AppointmentRecordUnSureFragment.class));
        pages.add(FragmentPagerItem.of(getString(R.string.appointment_approve_has_sure), AppointmentRecordSureFragment.class));
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewPager);
        // Tab views exist only after setViewPager, so these lookups must come after it.
        unsureTab = smartTabLayout.getTabAt(0);
        sureTab = smartTabLayout.getTabAt(1);
        unsureBadge = (TextView) unsureTab.findViewById(R.id.tv_tip_number);
        sureBadge = (TextView) sureTab.findViewById(R.id.tv_tip_number);
        // 设置tab字体颜色变化
        ((TextView) unsureTab.findViewById(cn.jpush.client.android.R.id.text_title)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) unsureTab.findViewById(R.id.tv_tip_number)).setTextColor(Color.parseColor("#FF333333"));
        ((TextView) sureTab.findViewById(cn.jpush.client.android.R.id.text_title)).setTextColor(Color.parseColor("#FF999999"));
        ((TextView) sureTab.findViewById(R.id.tv_tip_number)).setTextColor(Color.parseColor("#FF999999"));
        // Kept so onSubtitleClick can create the preview dialog later.
        dialogBuilder = new PhotoPreviewDialog.PhotoPreviewDialogBuilder(this);
    }

    /**
     * Logs the error, closes any loading dialog and shows the generic unknown-error text through
     * showProgress.
     */
    public void onLoadError(Throwable throwable) {
        LogUtils.e(throwable.getLocalizedMessage());
        dismissProgress();
        showProgress(UiUtils.getString(R.string.global_unknown_error));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops a late QR response from reaching handleQrResponse after
        // destroy.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
        // The bitmap is recycled after the base teardown and then set to null, so saveQrCode
        // afterwards finds no image.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoitment_approve;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; this screen calls DirectorApi directly.
        return null;
    }
}
