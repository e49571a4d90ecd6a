/*
 * Drives an article detail screen: loadContent fetches the detail and keeps it in detail, then
 * loads its page URL into the view's WebView. like, showReportDialog and share then act on that
 * stored detail. Every network call runs on the io scheduler and delivers its result on the main
 * thread. Each call stores its handle in the shared subscription field and shows a progress dialog
 * whose dismiss callback can unsubscribe it. A response with code 200 updates state; any other
 * code goes to handleError, using a default text when msg is null and passing it with the code
 * through FaceErrorMessages.prefixErrorMessage. Sharing also needs setShareInfo first.
 */
package com.syderio.director.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.InfromationDetailBean;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.CustomResponse3;
import com.syderio.director.model.response.GetContentDetailResponse;
import com.syderio.director.view.InformationDetailView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.WeChatSharePopup;
import com.syderio.director.widget.DialogChooseReport;
import com.syderio.director.widget.MessageDialog;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InformationDetailPresenter extends BasePresenter<InformationDetailView> {

    /**
     * Null until a content response with code 200 arrives. like, showReportDialog and the like,
     * report and share handlers all read it, so those calls need a successful loadContent first.
     */
    InfromationDetailBean detail;
    /**
     * Created on first use by showReportDialog and reused afterwards.
     */
    DialogChooseReport reportDialog;
    /**
     * Built once by showReportSuccessDialog; onCancelReport closes it.
     */
    MessageDialog successDialog;

    /**
     * contentId is set by loadContent and sent by the like, report and share-link requests.
     * shareLink stays null until the first successful share-link response and is then reused by
     * every later share.
     */
    private String contentId, shareDesc, shareImageUrl, shareLink;

    private IWXAPI wxApi;
    /**
     * Built once by showToast and reused, so each toast gets the same styled view with new text.
     */
    private TextView toastView;

    public InformationDetailPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * On 200 the link is kept in shareLink, so later share calls skip this request, and the flow
     * continues into prepareShare.
     */
    private void onShareLinkResponse(CustomResponse2 response) {
        int errorCode = response.code;
        String errorMessage = response.msg;
        if (errorCode == 200) {
            shareLink = response.data;
            prepareShare();
        } else {
            if (errorMessage == null) {
                errorMessage = UiUtils.getString(R.string.text_error_default);
            }
            errorMessage = FaceErrorMessages.prefixErrorMessage(errorCode, errorMessage);
            handleError(errorCode, errorMessage);
        }
        activity.dismissProgress();
    }

    /**
     * Dismiss callback of the share progress dialog. It unsubscribes whatever request last stored
     * itself in subscription; the dialog argument is unused.
     */
    private void cancelShareRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * On 200 the local detail is updated, a toast is shown and the new count is pushed into the
     * page. For example, LikedCount 4 becomes 5 and the WebView runs returnResult(5).
     */
    private void onLikeResponse(CustomResponse3 response) {
        int errorCode = response.code;
        String errorMessage = response.msg;
        if (errorCode == 200) {
            //点赞没问题，进行其他操作
            detail.Liked = true;
            detail.LikedCount++;
            showToast("点赞+1");
            // The local like state is already updated at this point; when the view is gone only
            // the page update is skipped, and so is the dismissProgress call below.
            if (getView() == null)
                return;
            getView().getWebView().loadUrl(buildLikeScript());
        } else {
            if (errorMessage == null) {
                errorMessage = UiUtils.getString(R.string.text_error_default);
            }
            errorMessage = FaceErrorMessages.prefixErrorMessage(errorCode, errorMessage);
            handleError(errorCode, errorMessage);
        }
        activity.dismissProgress();
    }

    private void onLikeError(Throwable throwable) {
        handleThrowable(throwable);
    }

    private void cancelLikeRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Runs on the main thread after loadShareBitmap. bitmap is null when no image URL was set or
     * the download produced none. Any exception while building or showing the popup is printed,
     * and the progress dialog is dismissed either way.
     */
    private void shareWithBitmap(Bitmap bitmap) {
        try {
            WeChatSharePopup popup = new WeChatSharePopup(activity, wxApi, getView().getWebView(), getView().getAppBar(), detail.Title, shareDesc, R.mipmap.icon_ask_expert_header_bg, bitmap, ImageLoader.getImageUrl(shareLink, 0));
            popup.togglePopup();
            activity.dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissProgress();
        }
    }

    // Runs on a worker thread: downloads the share thumbnail, then shows the popup on the main thread
    private void loadShareBitmap() {
        Bitmap loadedImage = null;
        // With no image URL the share still goes ahead, just with a null thumbnail.
        if (!TextUtils.isEmpty(shareImageUrl)) {
            // The image URL is built with 300 as the second argument, where the page and link URLs
            // use 0.
            loadedImage = UiUtils.downloadBitmap(ImageLoader.getImageUrl(shareImageUrl, 300));
        }
        // Copied into an effectively final local so the lambda below can capture it.
        final Bitmap finalLoadedImage = loadedImage;
        BaseApp.runOnMainThread(() -> shareWithBitmap(finalLoadedImage));
    }

    /**
     * Button handler of the report success dialog; it only closes that dialog.
     */
    private void onCancelReport(View v) {
        successDialog.cancel();
    }

    /**
     * On 200 TodayReported is set, so showReportDialog answers with a toast instead of the dialog
     * until the detail is loaded again.
     */
    private void onReportResponse(CustomResponse3 response) {
        int errorCode = response.code;
        String errorMessage = response.msg;
        if (errorCode == 200) {
            detail.TodayReported = true;
            showReportSuccessDialog();
        } else {
            if (errorMessage == null) {
                errorMessage = UiUtils.getString(R.string.text_error_default);
            }
            errorMessage = FaceErrorMessages.prefixErrorMessage(errorCode, errorMessage);
            handleError(errorCode, errorMessage);
        }
        activity.dismissProgress();
    }

    private void onReportError(Throwable throwable) {
        handleThrowable(throwable);
    }

    private void cancelReportRequest(LoadingDialog dialog) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * A new Toast is created on each call, but all of them share one TextView. Padding is given in
     * dp and converted, text size is 16, alpha is 0.8, and the toast is centered with the short
     * duration.
     */
    private void showToast(String message) {
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        if (toastView == null) {
            toastView = new TextView(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            toastView.setLayoutParams(params);
            toastView.setPadding(UiUtils.dp2px(22), UiUtils.dp2px(7), UiUtils.dp2px(22), UiUtils.dp2px(7));
            toastView.setTextColor(activity.getResources().getColor(com.tencent.qcloud.tuicore.R.color.white));
            toastView.setTextSize(16);
            toastView.setBackgroundColor(activity.getResources().getColor(R.color.text_black_70));
            toastView.setAlpha(0.8f);
        }
        toastView.setText(message);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Opens a progress dialog with no dismiss callback, then downloads the thumbnail on a plain
     * new thread because the download blocks. shareWithBitmap dismisses the dialog when done.
     */
    private void prepareShare() {
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), null);
        new Thread(() -> loadShareBitmap()).start();
    }

    private void showReportSuccessDialog() {
        if (successDialog == null) {
            successDialog = new MessageDialog.MessageDialogBuilder(activity)
                    .setMessage("举报成功", "感谢您的反馈", v -> onCancelReport(v));
        }
        successDialog.show();
    }

    /**
     * Called from the report dialog's onReportSubmitted with the entered text. Sends the content
     * id, the phone number stored under userPhoneNum in SPUtils, and that text.
     */
    private void submitReport(String content) {
        subscription = DirectorApi.getInstance().appContentReport(contentId, SPUtils.getInstance().getString("userPhoneNum"), content)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onReportResponse(response), throwable -> onReportError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), dialog -> cancelReportRequest(dialog));
    }

    /**
     * Builds a javascript: URL that calls the page's returnResult with the current count, e.g.
     * javascript:returnResult(5).
     */
    private String buildLikeScript() {
        return "javascript:returnResult(" + detail.LikedCount + ")";
    }

    /**
     * The refresh spinner is stopped before the code is checked. On 200 the detail is stored, its
     * ContentUrl is loaded and pull-to-refresh is turned off. On failure pull-to-refresh stays on,
     * so the user can retry by pulling.
     */
    private void onContentResponse(GetContentDetailResponse response) {
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        int errorCode = response.code;
        String errorMessage = response.msg;
        if (errorCode == 200) {
            detail = response.data;
            getView().getWebView().loadUrl(ImageLoader.getImageUrl(detail.ContentUrl, 0));
            getView().getSwipeRefreshLayout().setEnabled(false);
        } else {
            if (errorMessage == null) {
                errorMessage = UiUtils.getString(R.string.text_error_default);
            }
            errorMessage = FaceErrorMessages.prefixErrorMessage(errorCode, errorMessage);
            handleError(errorCode, errorMessage);
            getView().getSwipeRefreshLayout().setEnabled(true);
        }
        activity.dismissProgress();
    }

    /**
     * Transport failures get the same treatment as a failed response: the spinner stops, refresh
     * is re-enabled, then handleThrowable reports the error.
     */
    private void onContentError(Throwable throwable) {
        if (getView() == null)
            return;
        getView().getSwipeRefreshLayout().setRefreshing(false);
        getView().getSwipeRefreshLayout().setEnabled(true);
        handleThrowable(throwable);
    }

    private void cancelContentRequest(LoadingDialog dialog) {
        if (subscription != null && detail != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Reads detail.Liked, so content must be loaded. An item already liked only shows an error
     * toast and sends nothing.
     */
    public void like() {
        if (detail.Liked) {
            activity.showErrorToast("已点赞");
        } else {
            subscription = DirectorApi.getInstance().appContentLike(contentId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onLikeResponse(response), throwable -> onLikeError(throwable));
            activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), dialog -> cancelLikeRequest(dialog));
        }
    }

    /**
     * The dialog is an anonymous subclass whose submit callback forwards the text to submitReport.
     * While TodayReported is true, a toast is shown instead of the dialog.
     */
    public void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = new DialogChooseReport(activity) {
                @Override
                public void onReportSubmitted(String reportText) {
                    submitReport(reportText);
                }
            };
        }
        if (detail.TodayReported) {
            activity.showErrorToast("已举报");
        } else {
            reportDialog.show();
        }
    }

    /**
     * Stores contentId before fetching, because the like, report and share requests reuse it.
     */
    public void loadContent(String contentId) {
        this.contentId = contentId;
        subscription = DirectorApi.getInstance().getContentDetail(contentId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onContentResponse(response), throwable -> onContentError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), dialog -> cancelContentRequest(dialog));
    }

    // The share link is requested once and reused afterwards
    public void share() {
        if (shareLink == null) {
            // A successful response stores the link and continues into prepareShare; transport
            // failures go straight to handleThrowable.
            subscription = DirectorApi.getInstance().appContentGetShareUrl(contentId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onShareLinkResponse(response), this::handleThrowable);
            activity.showDialogWithDismiss(UiUtils.getString(R.string.text_request_running), dialog -> cancelShareRequest(dialog));
        } else {
            prepareShare();
        }
    }

    /**
     * Must run before share, because shareWithBitmap passes shareDesc and wxApi to the popup.
     * Calling it again replaces both values and creates a new IWXAPI.
     */
    public void setShareInfo(String desc, String shareImageUrl) {
        this.shareDesc = desc;
        this.shareImageUrl = shareImageUrl;
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
    }
}
