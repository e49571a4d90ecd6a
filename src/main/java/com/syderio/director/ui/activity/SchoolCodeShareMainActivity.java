/*
 * Shows a QR code that points to the school's web enrollment page, for either the whole school or
 * one class, and lets the user save or share a picture of a card holding it. afterInitData picks
 * one of two modes. If the intent carries classId and className, the code is built at once for
 * that class. Otherwise the class list is requested, a school-wide entry is put in front of it,
 * and the class picker rebuilds the code on each choice. qrBitmap is the shared state, and null
 * means no code yet. Share and download show the card, post a task to the main handler, and that
 * task crops a window snapshot to the card, writes it as a PNG, adds it to the media store and
 * hides the card again.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.king.zxing.util.CodeUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileOpenUtil;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.WeChatShareHelper;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.R;

import rx.Subscription;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolCodeShareMainActivity extends BaseActivity {

    @BindView(R.id.ll_class_select)
    LinearLayout ll_class_select;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_code_)
    ImageView iv_code_;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    /**
     * Holds the class-list request so that cancelRequest can unsubscribe when the loading dialog
     * is dismissed; it stays null until loadClasses runs.
     */
    public Subscription subscription;

    /**
     * After a successful load, index 0 is an added school-wide entry whose Key is "uncheck".
     * Picker positions index straight into this list, and onClassPicked relies on position 0
     * meaning "whole school".
     */
    private List<GetTeachClassesResponse.TeachClassesData> classes = new ArrayList<>();
    private SinglePicker<GetTeachClassesResponse.TeachClassesData> classPicker;

    private IWXAPI wxApi;

    /**
     * Null until some QR has been generated. startShare and startDownload check it before
     * capturing, and onDestroy recycles it.
     */
    private Bitmap qrBitmap = null;

    /**
     * Reads the image file at path, decodes it and passes the bitmap to
     * WeChatShareHelper.shareImage with 0 as the second argument. On an IOException the trace is
     * printed and nothing is shared.
     */
    private void saveImageToGallery(String path) {
        Bitmap bitmap;
        InputStream in;
        try {
            in = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            WeChatShareHelper.getInstance(this).shareImage(bitmap, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The span offsets are character indices into noticeText with an exclusive end, so any edit to
     * the text before or inside the highlighted names means 46–53 and 63–69 must be recounted.
     */
    private SpannableString buildNoticeText() {
        String noticeText = "亲爱的家长：\n您好！请您长按图片，识别下方二维码，填写入学登记表，登记成功后按照指引下载安装“星苗家长版”APP。\n我园将通过“星苗亲亲”平台向您展示您的宝宝在园动态、精彩课堂、园所食谱、通知、亲子任务等内容，请您登录查看，共同呵护宝宝的成长！";
        SpannableString spannableString = new SpannableString(noticeText);
        // Highlight the two quoted app names
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF6F61")), 46, 53, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF6F61")), 63, 69, 0);
        return spannableString;
    }

    /**
     * The card rl_content is made visible and ll_content hidden before capture, because
     * captureViewToFile crops to the card's on-screen area. Posting the task, rather than calling
     * it, defers the capture to a later main-thread message and lets cancelShare remove it if the
     * dialog is dismissed first.
     */
    public void startShare() {
        if (qrBitmap != null) {
            rl_content.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            showDialogWithDismiss("分享中...", this::cancelShare);
            BaseApp.getMainHandler().post(shareQrTask);
        }else {
            // With no bitmap, only a failure message is shown and nothing is posted.
            showProgress("二维码获取失败，请重试");
        }
    }

    /**
     * Removing the callback only helps while shareQrTask is still queued; once it has run, this
     * does nothing.
     */
    private void cancelShare(LoadingDialog dialog) {
        BaseApp.getMainHandler().removeCallbacks(shareQrTask);
    }

    /**
     * Same sequence as startShare, except that the posted task ends with a success toast instead
     * of a share.
     */
    public void startDownload() {
        if (qrBitmap != null) {
            rl_content.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            showDialogWithDismiss("下载中", this::cancelDownload);
            BaseApp.getMainHandler().post(downloadQrTask);
        }else {
            showProgress("二维码获取失败，请重试");
        }
    }

    /**
     * Runs on the main thread. Code 200 installs the list and builds the school-wide code, codes
     * 10010 and 10011 are handled as an expired login, and any other code shows the server message
     * prefixed with the code.
     */
    private void onClassesLoaded(GetTeachClassesResponse resp) {
        int code = resp.code;
        if (code == 200) {
            classes = resp.data;
            GetTeachClassesResponse.TeachClassesData temp_ = new GetTeachClassesResponse.TeachClassesData();
            temp_.Name = SPUtils.getInstance().getString("schoolName");
            temp_.Key = "uncheck";
            // After this insert, entry 0 is the school itself, named by the stored schoolName, so
            // loadQrTask below produces the school-wide URL without a cid.
            classes.add(0, temp_);
            if (classes != null && classes.size() > 0) {
                tv_class.setText(classes.get(0).Name);
                // The loading dialog opened by loadClasses stays up until loadQrTask dismisses it.
                BaseApp.runOnMainThread(loadQrTask);
            }
        } else if (code == 10011 || code == 10010) {
            dismissProgress();
            // Confirming the dialog calls onLoginExpired.
            showSimpleDialog(UiUtils.getString(R.string.login_expired), "确定", true, this::onLoginExpired);
        } else {
            dismissProgress();
            // A null resp.msg falls back to the generic network-error text.
            showProgress(FaceErrorMessages.prefixErrorMessage(resp.code, resp.msg != null ? resp.msg : UiUtils.getString(R.string.prompt_network_error)));
        }
    }

    /**
     * Clears the stored user data and opens the teacher login, then finishes this screen so Back
     * cannot return to it.
     */
    private void onLoginExpired(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    public void onRequestError(Throwable throwable) {
        dismissProgress();
        showProgress(UiUtils.getString(R.string.prompt_network_error));
    }

    public Runnable saveQrTask = () -> saveQrToAlbum();

    /**
     * Each task is kept in a field so the exact instance given to post can later be passed to
     * removeCallbacks by the cancel handlers.
     */
    public Runnable downloadQrTask = () -> downloadQrCode();

    public Runnable shareQrTask = () -> shareQrCode();

    /**
     * Builds the school-wide URL. sid is the Base64 of the URL-encoded schoolId; for example,
     * schoolId "12" becomes "MTI=", giving "…enrollment.html?sid=MTI=". It then renders the code,
     * puts it in both image views, fills the card labels and closes the loading dialog.
     */
    private Runnable loadQrTask = new Runnable() {
        @Override
        public void run() {
            try {
                // className also names the file written by saveQrToAlbum.
                className = classes.get(0).Name;
                EncodeUtils.base64Encode(URLEncoder.encode(classes.get(0).Key, "UTF-8"));
                EncodeUtils.base64Encode(URLEncoder.encode(SPUtils.getInstance().getString("schoolName"), "UTF-8"));
                EncodeUtils.base64Encode(URLEncoder.encode(classes.get(0).Name, "UTF-8"));
                String schoolIdEnc_ = new String(EncodeUtils.base64Encode(URLEncoder.encode(SPUtils.getInstance().getString("schoolId"), "UTF-8")), StandardCharsets.UTF_8);
                EncodeUtils.base64Encode(URLEncoder.encode(SPUtils.getInstance().getString("Cookie"), "UTF-8"));
                String qrUrl = AppConstants.BASE_URL + "mobileWeb/enrollment.html?sid=" + schoolIdEnc_;
                // 600 is the size in pixels passed to CodeUtils.createQRCode, and null means no
                // logo in the centre.
                qrBitmap = CodeUtils.createQRCode(qrUrl,600, null);
                iv_code.setImageBitmap(qrBitmap);
                iv_code_.setImageBitmap(qrBitmap);
                tv_class_name.setText(classes.get(0).Name);
                tv_school_name.setText(SPUtils.getInstance().getString("schoolName"));
                KeyboardUtils.hideSoftInput(SchoolCodeShareMainActivity.this);
                dismissProgress();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Set only from the intent extras in afterInitData.
     */
    private String classId;
    /**
     * The current school or class name, shown on the card and used in saved file names.
     */
    private String className;

    /**
     * Does nothing until classes holds at least one entry. The picker is built once, on the first
     * open, from the list as it is then, and is only shown again after that.
     */
    private void showClassPicker(View view) {
        if (classes != null && classes.size() != 0) {
            if (classPicker == null) {
                classPicker = new SinglePicker<>(this, classes);
                classPicker.setTopLineColor(Color.parseColor("#F2F2F2"));
                classPicker.setTextColor(Color.parseColor("#FFFF6F61"));
                classPicker.setOnItemPickListener(this::onClassPicked);
            }
            classPicker.show();
        }
    }

    /**
     * Position 0 gives a URL with only sid. Any other position adds cid, the Base64 of the
     * URL-encoded Key; for example, Key "7" becomes "&cid=Nw==". The new bitmap replaces qrBitmap
     * and both image views.
     */
    private void onClassPicked(int position, GetTeachClassesResponse.TeachClassesData data) {
        tv_class.setText(data.Name);
        className = data.Name;
        try {
            String classIdEnc_ = new String(EncodeUtils.base64Encode(URLEncoder.encode(data.Key, "UTF-8")), StandardCharsets.UTF_8);
            EncodeUtils.base64Encode(URLEncoder.encode(SPUtils.getInstance().getString("schoolName"), "UTF-8"));
            EncodeUtils.base64Encode(URLEncoder.encode(data.Name, "UTF-8"));
            String schoolIdEnc_ = new String(EncodeUtils.base64Encode(URLEncoder.encode(SPUtils.getInstance().getString("schoolId"), "UTF-8")), StandardCharsets.UTF_8);
            EncodeUtils.base64Encode(URLEncoder.encode(SPUtils.getInstance().getString("Cookie"), "UTF-8"));
            // The first entry stands for the whole school, so no class id is added
            String qrUrl = position == 0 ? (AppConstants.BASE_URL + "mobileWeb/enrollment.html?sid=" + schoolIdEnc_) : (AppConstants.BASE_URL + "mobileWeb/enrollment.html?sid=" + schoolIdEnc_ + "&cid=" + classIdEnc_);
            qrBitmap = CodeUtils.createQRCode(qrUrl,600, null);
            iv_code.setImageBitmap(qrBitmap);
            iv_code_.setImageBitmap(qrBitmap);
            tv_class_name.setText(data.Name);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void onShareClick(View view) {
        startShare();
    }

    private void onDownloadClick(View view) {
        startDownload();
    }

    /**
     * Writes the bare QR bitmap, not the card, to the image directory as "<className>_qr.jpg" and
     * registers it with the media store, then closes the dialog.
     */
    private void saveQrToAlbum() {
        File saveFile = FileUtils2.saveBitmap(qrBitmap, FileUtils2.getImageDir() + className + "_qr.jpg");
        if (saveFile.exists()) {
            // The path decides whether it is added as a video or as an image.
            if (MediaTypeUtils.isVideo(saveFile.getAbsolutePath())) {
                FileOpenUtil.insertVideo(BaseApp.getAppContext2(), saveFile.getAbsolutePath());
            } else {
                FileOpenUtil.insertImage(BaseApp.getAppContext2(), saveFile.getAbsolutePath());
            }
        }
        dismissProgress();
    }

    private void cancelDownload(LoadingDialog dialog) {
        BaseApp.getMainHandler().removeCallbacks(downloadQrTask);
    }

    /**
     * The request runs on the io scheduler and its result arrives on the main thread. Dismissing
     * the dialog unsubscribes, so neither callback runs after that.
     */
    public void loadClasses() {
        subscription = DirectorApi.getInstance()
                .getClasses(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClassesLoaded, this::onRequestError);

        showDialogWithDismiss(UiUtils.getString(R.string.prompt_loading), this::cancelRequest);
    }

    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Captures the visible card to a PNG, adds it to the media store, and shows the success toast
     * only when a path came back. It always restores ll_content and hides the card afterwards.
     */
    private void downloadQrCode() {
        String picPath = captureViewToFile(this, rl_content);
        if (!StringUtils.isEmpty(picPath)) {
            File saveFile = new File(picPath);
            if (saveFile.exists()) {
                if (MediaTypeUtils.isVideo(saveFile.getAbsolutePath())) {
                    FileOpenUtil.insertVideo(BaseApp.getAppContext2(), saveFile.getAbsolutePath());
                } else {
                    FileOpenUtil.insertImage(BaseApp.getAppContext2(), saveFile.getAbsolutePath());
                }
            }
        }
        dismissProgress();
        if (!StringUtils.isEmpty(picPath)) {
            showSuccessToast("下载成功");
        }
        rl_content.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
    }

    /**
     * Like downloadQrCode, it captures the card and adds it to the media store, then hands the
     * same file to saveImageToGallery for sharing; it shows no success toast.
     */
    private void shareQrCode() {
        String picPath = captureViewToFile(this, rl_content);
        if (!StringUtils.isEmpty(picPath)) {
            File saveFile = new File(picPath);
            if (saveFile.exists()) {
                if (MediaTypeUtils.isVideo(saveFile.getAbsolutePath())) {
                    FileOpenUtil.insertVideo(BaseApp.getAppContext2(), saveFile.getAbsolutePath());
                } else {
                    FileOpenUtil.insertImage(BaseApp.getAppContext2(), saveFile.getAbsolutePath());
                }
            }
            saveImageToGallery(picPath);
        }
        rl_content.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);
        dismissProgress();
    }

    /**
     * Snapshots the whole window through the decor view's drawing cache, crops it to the view's
     * screen position and size, and writes it as a PNG to one fixed path, overwriting any earlier
     * capture. For example, a view at (0, 200) sized 1080×1400 keeps rows 200–1599. It returns the
     * path, or null on an IOException or an IllegalArgumentException.
     */
    public static String captureViewToFile(Activity context, View view) {
        String picPath = FileUtils2.getImageDir() + "/preview.png";
        View decorView = context.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bmp = decorView.getDrawingCache();

        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        try {
            // Crop the window snapshot to the area of the given view
            bmp = Bitmap.createBitmap(bmp, location[0], location[1], view.getWidth(), view.getHeight());

            FileOutputStream fos = new FileOutputStream(picPath);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the null returns, so the drawing cache is always
            // released.
            decorView.destroyDrawingCache();
        }

        return picPath;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_code_share_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; requests are made directly from this activity.
        return null;
    }


    @Override
    public void initView() {
        setTitle("入校邀请码");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        tv_content.setText(buildNoticeText());
    }

    /**
     * Both listeners are wired first. With both extras present, the class picker is never attached
     * and the class list is never loaded.
     */
    @Override
    public void afterInitData() {
        ll_share.setOnClickListener(this::onShareClick);
        tv_download.setOnClickListener(this::onDownloadClick);
        if (getIntent() != null && getIntent().getStringExtra("classId") != null && getIntent().getStringExtra("className") != null) {
            classId = getIntent().getStringExtra("classId");
            className = getIntent().getStringExtra("className");
            tv_class.setText(className);
            try {
                String classIdEnc_ = new String(EncodeUtils.base64Encode(URLEncoder.encode(classId, "UTF-8")), StandardCharsets.UTF_8);
                String schoolNameEnc_ = URLEncoder.encode(SPUtils.getInstance().getString("schoolName"), "UTF-8");
                String schoolIdEnc_ = URLEncoder.encode(SPUtils.getInstance().getString("schoolId"), "UTF-8");
                EncodeUtils.base64Encode(schoolNameEnc_);
                // As on the other paths, sid is the Base64 of the URL-encoded school id.
                String schoolIdEnc = new String(EncodeUtils.base64Encode(schoolIdEnc_), StandardCharsets.UTF_8);
                EncodeUtils.base64Encode(URLEncoder.encode(className, "UTF-8"));
                String qrUrl = AppConstants.BASE_URL + "mobileWeb/enrollment.html?sid=" + schoolIdEnc + "&cid=" + classIdEnc_;
                qrBitmap = CodeUtils.createQRCode(qrUrl,600, null);
                iv_code.setImageBitmap(qrBitmap);
                iv_code_.setImageBitmap(qrBitmap);
                tv_class_name.setText(className);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            ll_class_select.setOnClickListener(this::showClassPicker);
            loadClasses();
        }
    }


    @Override
    protected void onDestroy() {
        // Frees the QR pixels and nulls the field, so any later null check sees that there is no
        // code.
        if (qrBitmap != null) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
        super.onDestroy();
    }
}
