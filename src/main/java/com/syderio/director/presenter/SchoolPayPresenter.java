/*
 * Drives payment for school orders, albums and videos from a web-page screen, either by launching
 * a WeChat mini program or, for school orders, by requesting an H5 payment URL and loading it into
 * the view's web view. Each launch path builds a trade number from the current time and a random
 * suffix and saves it in SPUtils under SCHOOL_FOR_PAY_RESULT. pollPayResult later reads that key
 * to query the payment state, and handlePayStatus turns the answer into a screen state through
 * showPayState. The start methods store orderId, the album details, payType and useMiniProgram in
 * fields. The launch methods and the confirm-dialog retry read those fields, so a start method
 * must run before either of them.
 */
package com.syderio.director.presenter;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEventPayResult;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.view.WebPageViews;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.TwoButtonDialog;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolPayPresenter extends BasePresenter<WebPageViews>{
    /**
     * Created the first time a pending status arrives and reused afterwards, so its button
     * listeners are bound only once.
     */
    private TwoButtonDialog confirmDialog;
    private String orderId;
    private String receiverName;
    private String receiverPhone;
    private String receiverArea;
    private String receiverAddress;
    /**
     * createOrder and pollPayResult both return early while this is true.
     */
    private boolean isPaying = false;
    /**
     * Once true, pollPayResult returns at once without querying. queryPayStatus and markPaid set
     * it, and nothing in this class resets it.
     */
    private boolean isPaid = false;
    /**
     * 1 selects the school (campus) flow, 2 the video flow and 3 the album flow. It stays -1 until
     * a start method sets it, and with -1 onConfirmClick only dismisses the dialog.
     */
    private int payType = -1;
    /**
     * For the current payType, chooses between launching a WeChat mini program and the in-app
     * alternative.
     */
    private boolean useMiniProgram = true;
    private String albumId;
    private int quantity;

    private final TwoButtonDialog.TwoButtonDialogBuilder dialogBuilder;
    private final IWXAPI wxapi;

    /**
     * Registers a WeChat API handle and prepares the dialog builder. The launch methods create
     * their own IWXAPI instances instead of using this field.
     */
    public SchoolPayPresenter(BaseActivity activity){
        super(activity);
        this.wxapi = WXAPIFactory.createWXAPI(activity,
                null);
        this.wxapi.registerApp("YOUR_WECHAT_APP_ID");
        dialogBuilder = new TwoButtonDialog.TwoButtonDialogBuilder(activity)

                ;
    }

    /**
     * Handles the payment-state query on the main thread. For code 200 the data string must hold a
     * decimal integer, because Integer.parseInt throws on anything else. For other codes, the
     * server message, or a fallback string when it is null, is prefixed with the code and passed
     * to handleError. The progress dialog is dismissed after either branch.
     */
    private void handlePayStatus(CustomResponse2 response) {
        int code = response.code;
        if (code == 200) {
            int payResult = Integer.parseInt(response.data);
            switch (payResult) {
                // Status 2: shows success, posts a pay-result event with code 0 and clears the
                // saved trade number, so a later pollPayResult finds the key empty.
                case 2: {
                    //支付成功
                    showPayState(3, null);
                    EventBus.getDefault().post(new MessageEventPayResult(0));
                    SPUtils.getInstance().put("SCHOOL_FOR_PAY_RESULT", "");
                    break;
                }
                case 3: {
                    //支付失败
                    showPayState(2, activity.getString(R.string.alert_pay_failed));
                    break;
                }
                // Status 6 has no statements of its own and falls through to the status 1
                // handling, so both count as still paying.
                case 6: {
                }
                case 1:
                    //支付中
                    showPayState(1, null);
                    // The confirm button reruns the flow chosen by payType with the stored fields,
                    // and the cancel button only dismisses the dialog.
                    if (confirmDialog == null) {
                        confirmDialog = dialogBuilder
                                .setButtonListeners(this::onConfirmClick,this::onCancelClick);
                    }
                    // Repeated polls that return a pending status must not show the dialog a
                    // second time while it is open.
                    if (!confirmDialog.isShowing()) {
                        confirmDialog.show();
                    }
                    break;

                // Any other status value leaves the screen as it is, though the progress dialog is
                // still dismissed below.
                default:
                    break;
            }
        } else {
            String msg = response.msg;
            if (msg == null){
                msg = UiUtils.getString(R.string.loading_error);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, msg));
        }
        activity.dismissProgress();
    }

    /**
     * Dismiss callback of the polling progress dialog. It unsubscribes whatever request
     * subscription holds at that moment and does not use the dialog argument.
     */
    private void cancelPaySubscription(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * On code 200 with non-empty data, treats data as the payment page URL: it shows the header
     * and loads the URL into the web view. Empty data shows the failure state with a retry
     * message.
     */
    private void handleOrderUrl(CustomResponse2 response) {
        int code = response.code;
        if (code == 200) {
            String orderResult = response.data;
            if (!android.text.TextUtils.isEmpty(orderResult)){
                // 订单创建成功，进行支付
                WebPageViews view = getView();
                // Returning here when the view is detached also skips dismissProgress at the end
                // of the method.
                if (view == null) {
                    return;
                }
                view.getHeaderLayout().setVisibility(View.VISIBLE);
                view.getWebView().loadUrl(orderResult);
            } else {
                showPayState(2, "订单创建失败，请重试");
            }

        } else {
            String msg = response.msg;
            if (msg == null){
                msg = UiUtils.getString(R.string.loading_error);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, msg));
        }
        activity.dismissProgress();
    }

    private void cancelQuerySubscription(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Runs two seconds after a mini program launch. It hides the progress dialog and switches the
     * screen to the paying state, and the campus and video handlers below do the same.
     */
    private void onIntegratedPayReturn() {
        activity.dismissProgress();
        showPayState(1, null);
    }

    private void onCampusPayReturn() {
        activity.dismissProgress();
        showPayState(1, null);
    }

    private void onVideoPayReturn() {
        activity.dismissProgress();
        showPayState(1, null);
    }

    /**
     * Requests an H5 payment URL for orderId. The new trade number is saved before any guard is
     * checked, so an early return still leaves it stored for pollPayResult.
     */
    private void createOrder() {
        long time = System.currentTimeMillis();
        int r = (new Random()).nextInt(1000000);
        // The two numbers are joined as text without padding. For example, time 1000 and r 42 give
        // "100042", so the suffix can be one to six digits long.
        String outTradeNo = time + String.valueOf(r);
        SPUtils.getInstance().put("SCHOOL_FOR_PAY_RESULT", outTradeNo);
        if (StringUtils.isEmpty(outTradeNo)) {
            showPayState(2, "订单创建失败，请重试");
            return;
        }
        // Skips the request when the activity is gone or already finishing.
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        if (isPaying) {
            return;
        }
        // The response is handled on the main thread by handleOrderUrl, and errors go to
        // handleThrowable.
        subscription = DirectorApi.getInstance().placeOrder_H5(orderId, outTradeNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleOrderUrl,
                        this::handleThrowable
                );
        // Dismissing this progress dialog cancels the order request through subscription.
        this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_progress), dialog -> {
            cancelQuerySubscription(dialog);
        });
    }

    //支付专辑微信小程序
    private void launchAlbumPayment() {
        // Opens the album payment page of the mini program. The album id, quantity, new trade
        // number and stored userId go in as query parameters, and the receiver details are added
        // only when receiverName is non-empty.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_progress), null);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName = "YOUR_MINI_PROGRAM_ID";
        Random random = new Random();
        long time = System.currentTimeMillis();
        int r = random.nextInt(1000000);
        String outTradeNo = time + String.valueOf(r);
        SPUtils.getInstance().put("SCHOOL_FOR_PAY_RESULT", outTradeNo);
        // When receiverName is set, phone, area and address are URL-encoded as well, so they must
        // be non-null. URLEncoder.encode throws NullPointerException on a null string.
        if (!StringUtils.isEmpty(receiverName)) {
            try {
                String urlReceiverName = URLEncoder.encode(receiverName, "utf-8");
                byte[] byteReceiverName = EncodeUtils.base64Encode(urlReceiverName);
                new String(byteReceiverName, StandardCharsets.UTF_8);

                String urlReceiverPhone = URLEncoder.encode(receiverPhone, "utf-8");
                byte[] byteReceiverPhone = EncodeUtils.base64Encode(urlReceiverPhone);
                new String(byteReceiverPhone, StandardCharsets.UTF_8);

                String urlReceiverArea = URLEncoder.encode(receiverArea, "utf-8");
                byte[] byteReceiverArea = EncodeUtils.base64Encode(urlReceiverArea);
                new String(byteReceiverArea, StandardCharsets.UTF_8);

                String urlReceiverAddress = URLEncoder.encode(receiverAddress, "utf-8");
                byte[] byteReceiverAddress = EncodeUtils.base64Encode(urlReceiverAddress);
                new String(byteReceiverAddress, StandardCharsets.UTF_8);

                // Only the URL-encoded values go into the path. Reserved characters become percent
                // escapes and spaces become plus signs, so a name "A B" is sent as "A+B".
                launchMiniProgramReq.path =
                        "publicSector/IntegratedPayment/IntegratedPayment?"
                                + "payType=albumOrder&albumId="
                                + albumId
                                + "&quantity="
                                + quantity
                                + "&mainOrdrNo="
                                + outTradeNo
                                + "&parentId="
                                + SPUtils.getInstance().getString("userId")
                                + "&receiverName="
                                + urlReceiverName
                                + "&receiverPhone="
                                + urlReceiverPhone
                                + "&receiverArea="
                                + urlReceiverArea
                                + "&receiverAddress="
                                + urlReceiverAddress;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


        } else {
            // Without a receiver name, the path carries only the album, quantity, trade number and
            // parent id.
            launchMiniProgramReq.path =
                    "publicSector/IntegratedPayment/IntegratedPayment?"
                            + "payType=albumOrder&albumId="
                            + albumId
                            + "&quantity="
                            + quantity
                            + "&mainOrdrNo="
                            + outTradeNo
                            + "&parentId="
                            + SPUtils.getInstance().getString("userId");
        }
        // sendReq hands the request to WeChat. The delayed callback below then treats the payment
        // as in progress, whatever the outcome of the launch.
        api.sendReq(launchMiniProgramReq);

        // 延时 2 秒再接受回调
        BaseApp.getMainHandler().postDelayed(() -> onIntegratedPayReturn(), 2000);

    }

    private void payAlbumInApp() {
    }

    //支付微信小程序
    private void launchCampusPayment() {
        // Opens the campus payment page of the mini program with orderId, a fresh trade number and
        // the stored Cookie value as the auth parameter.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_progress), null);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName = "YOUR_MINI_PROGRAM_ID";
        Random random = new Random();
        long time = System.currentTimeMillis();
        int r = random.nextInt(1000000);
        String outTradeNo = time + String.valueOf(r);
        SPUtils.getInstance().put("SCHOOL_FOR_PAY_RESULT", outTradeNo);
        launchMiniProgramReq.path = "publicSector/CampusPayment/CampusPayment?" + "orderId=" + orderId + "&mainOrdrNo=" + outTradeNo + "&auth="+SPUtils.getInstance().getString("Cookie");
        String temp = "openWXPayForSchool" + " path=" + launchMiniProgramReq.path;
        // 正式环境打开正式版，否则打开体验版
        launchMiniProgramReq.miniprogramType = AppConstants.BASE_URL.indexOf("www") != -1 ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        api.sendReq(launchMiniProgramReq);

        // 延时 2 秒再接受回调
        BaseApp.getMainHandler().postDelayed(() -> onCampusPayReturn(), 2000);
    }

    //支付微信小程序
    private void launchVideoPayment() {
        // Follows the same steps as the campus launch, but sets no path or query parameters on the
        // request.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_progress), null);
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
        launchMiniProgramReq.userName = "YOUR_MINI_PROGRAM_ID";
        Random random = new Random();
        long time = System.currentTimeMillis();
        int r = random.nextInt(1000000);
        String outTradeNo = time + String.valueOf(r);
        SPUtils.getInstance().put("SCHOOL_FOR_PAY_RESULT", outTradeNo);
        String temp = "openWXPayForVideo" + " path=" + launchMiniProgramReq.path;
        // 正式环境打开正式版，否则打开体验版
        launchMiniProgramReq.miniprogramType = AppConstants.BASE_URL.indexOf("www") != -1 ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
        api.sendReq(launchMiniProgramReq);

        // 延时 2 秒再接受回调
        BaseApp.getMainHandler().postDelayed(() -> onVideoPayReturn(), 2000);
    }

    /**
     * Shows one of three screens. State 1 (paying) shows the bottom bar and hides the toolbar and
     * title. State 2 (failed) shows the title and errorMsg, or a default text when errorMsg is
     * empty. State 3 (succeeded) shows the toolbar. Any other value, or a detached view, changes
     * nothing.
     */
    private void showPayState(int state, String errorMsg) {
        WebPageViews view = getView();
        if (view == null) {
            return;
        }
        switch (state) {
            case 1://支付中
                view.getBottomLayout().setVisibility(View.VISIBLE);
                view.getToolbarLayout().setVisibility(View.GONE);
                view.getTitleText().setVisibility(View.GONE);
                view.getBackImage().setImageResource(R.drawable.ic_back_pay);
                view.getProgressText().setText(R.string.title_paying);
                break;
            case 2://支付失败
                view.getBottomLayout().setVisibility(View.GONE);
                view.getToolbarLayout().setVisibility(View.GONE);
                view.getTitleText().setVisibility(View.VISIBLE);
                view.getBackImage().setImageResource(R.drawable.ic_back_pay_error);
                view.getProgressText().setText(TextUtils.isEmpty(errorMsg) ? "支付错误" : errorMsg);
                break;
            case 3://支付成功
                view.getBottomLayout().setVisibility(View.GONE);
                view.getToolbarLayout().setVisibility(View.VISIBLE);
                view.getTitleText().setVisibility(View.GONE);
                view.getBackImage().setImageResource(R.drawable.ic_back_pay_success);
                view.getProgressText().setText(R.string.success_pay);
                break;
        }
    }

    /**
     * Handles the payZero result. True data shows success, and false shows the failure state with
     * its default text. Codes other than 200 go to handleError, and the progress dialog is
     * dismissed in every case.
     */
    private void handleCheckResult(CustomResponse response) {
        int code = response.code;
        if (code == 200) {
            boolean payResult = response.data;
            if (payResult) {
                //支付成功
                showPayState(3, null);
            } else {
                showPayState(2, null);
            }

        } else {
            String msg = response.msg;
            if (msg == null){
                msg = UiUtils.getString(R.string.loading_error);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(code, msg));
        }
        activity.dismissProgress();
    }

    /**
     * Retries the flow selected by payType using the stored fields. payType 3 and unset values
     * match no case, so they only dismiss the dialog.
     */
    private void onConfirmClick(View view) {
        confirmDialog.dismiss();
        switch (payType) {
            case 1:
                if (useMiniProgram) {
                    launchCampusPayment();
                } else {
                    createOrder();
                }
                break;
            case 2:
                if (useMiniProgram) {
                    launchVideoPayment();
                }else {
                    payVideoInApp();
                }
                break;
        }
    }

    private void onCancelClick(View view) {
        confirmDialog.dismiss();
    }

    //专辑跳转小程序
    public void startAlbumPay(String albumId, int quantity, String receiverName, String receiverPhone,
                              String receiverArea,String receiverAddress, boolean useMiniProgram, int payType) {
        // Every argument is stored before launching, because launchAlbumPayment reads them from
        // fields. Nothing is launched unless payType is 3.
        this.albumId = albumId;
        this.quantity = quantity;
        this.useMiniProgram = useMiniProgram;
        this.payType = payType;

        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
        this.receiverArea = receiverArea;
        this.receiverAddress =receiverAddress;
        if (payType == 3) {
            if (useMiniProgram) {
                launchAlbumPayment();
            } else {
                payAlbumInApp();
            }
        }
    }

    //校园跳转小程序
    public void startCampusPay(String orderId, boolean useMiniProgram,int payType) {
        // orderId is kept for createOrder, launchCampusPayment and a later retry from the confirm
        // dialog. Only payType 1 starts a flow.
        this.orderId = orderId;
        this.useMiniProgram = useMiniProgram;
        this.payType = payType;
        if (payType == 1) {
            if (useMiniProgram) {
                launchCampusPayment();
            }else {
                createOrder();
            }
        }
    }

    //视频跳转小程序
    public void startVideoPay(boolean useMiniProgram, int payType) {
        // Only payType 2 starts a flow. The video launch takes no order details.
        this.useMiniProgram = useMiniProgram;
        this.payType = payType;
        if (payType == 2) {
            if (useMiniProgram) {
                launchVideoPayment();
            }else {
                payVideoInApp();
            }
        }
    }

    /**
     * Queries the state of the given order directly. It marks the presenter paid first, so any
     * later pollPayResult returns without querying. This request is not stored in subscription,
     * and dismissing its progress dialog does not cancel it.
     */
    public void queryPayStatus(String packetOrderId) {
        isPaid = true;
        DirectorApi.getInstance()
                .queryPaymentState(packetOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handlePayStatus,
                        this::handleThrowable
                );
        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_progress), dialog -> {
        });

    }

    /**
     * After this call, pollPayResult no longer queries the server.
     */
    public void markPaid() {
        this.isPaid = true;
    }

    /**
     * Queries the status of the trade number saved by the last launch. It returns early once paid,
     * while isPaying is set or when the activity is finishing, and shows the failure state when no
     * number is saved. With showProgress false no dialog appears, so the query cannot be cancelled
     * from the screen.
     */
    public void pollPayResult(boolean showProgress) {
        if (isPaid) {
            return;
        }
        String packetOrderId = SPUtils.getInstance().getString("SCHOOL_FOR_PAY_RESULT");
        if (StringUtils.isEmpty(packetOrderId)) {
            showPayState(2, "订单创建失败，请重试");
            return;
        }
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        if (isPaying) {
            return;
        }
        subscription = DirectorApi.getInstance().queryPaymentState(packetOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handlePayStatus,
                        this::handleThrowable
                );
        if (showProgress) {
            this.activity.showDialogWithDismiss(UiUtils.getString(R.string.loading_progress), dialog -> {
                cancelPaySubscription(dialog);
            });
        }
    }

    private void payVideoInApp() {
    }

    /**
     * A school order of amount 0 is settled with PayZero instead of a payment.
     */
    public void submitFreeSchoolOrder(String orderId) {
        this.orderId = orderId;
        // Stored in subscription, and the boolean result is handled by handleCheckResult on the
        // main thread.
        subscription = DirectorApi.getInstance().payZero(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCheckResult, this::handleThrowable);
    }

    /**
     * A committee order of amount 0 has nothing to pay, so it counts as paid.
     */
    public void submitFreeCommitteeOrder() {
        // Marking the order paid first stops pollPayResult from querying the server for it.
        markPaid();
        showPayState(3, null);
    }
}
