/*
 * Shows a bottom sheet for sharing a web page link to WeChat and sends the share request through
 * the given IWXAPI. The constructors store the share content and call init, which inflates the
 * sheet, wires its buttons and anchors it to parentView. togglePopup then shows or hides the
 * sheet. Choosing chat or moments dismisses the sheet and starts a new thread that hands the send
 * to BaseApp.runOnMainThread. There the message, with title, description, link and a 150 by 150
 * thumbnail, is built and sent. An optional extra row switches between two icons and labels, or
 * takes an outside click listener.
 */
package com.syderio.director.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WeChatSharePopup {
    private BaseActivity activity;
    private View anchorView;
    private View parentView;
    private IWXAPI wxApi;
    private String title;
    private String description;
    private String webpageUrl;
    private Bitmap thumbBitmap;
    private int thumbResId;
    private AnchoredPopupWindow popupWindow;
    /**
     * Both flags stay false with the shorter constructor, which hides the extra row.
     */
    private boolean displayEnabled;
    private boolean displayAction;

    public WeChatSharePopup(BaseActivity activity, IWXAPI wxApi, View anchorView, View parentView, String title, String description, int thumbResId, Bitmap thumbBitmap, String webpageUrl) {
        this.activity = activity;
        this.wxApi = wxApi;
        this.anchorView = anchorView;
        this.parentView = parentView;
        this.title = title;
        this.description = description;
        this.thumbResId = thumbResId;
        this.thumbBitmap = thumbBitmap;
        this.webpageUrl = webpageUrl;
        init();
    }

    public WeChatSharePopup(BaseActivity activity, IWXAPI wxApi, View anchorView, View parentView, String title, String description, int thumbResId, Bitmap thumbBitmap, String webpageUrl, boolean displayEnabled, boolean displayAction) {
        this.activity = activity;
        this.wxApi = wxApi;
        this.anchorView = anchorView;
        this.parentView = parentView;
        this.title = title;
        this.description = description;
        this.thumbResId = thumbResId;
        this.thumbBitmap = thumbBitmap;
        this.webpageUrl = webpageUrl;
        this.displayAction = displayAction;
        this.displayEnabled = displayEnabled;
        init();
    }

    /**
     * Produces "webpage" followed by the current millisecond count, so transactions differ unless
     * two sends fall in the same millisecond. A null url yields the digits alone.
     */
    private String appendTimestamp(String url) {
        if (url == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return url + System.currentTimeMillis();
    }

    private View popupView;

    private void bindViews(View popView) {
        popView.findViewById(R.id.ll_weixin).setOnClickListener(this::onSessionClick);
        popView.findViewById(R.id.ll_friend).setOnClickListener(this::onTimelineClick);
        popView.findViewById(R.id.ll_fav).setVisibility(View.GONE);
        popView.findViewById(R.id.ll_pvq).setVisibility(View.GONE);
        popView.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        if (displayEnabled) {
            popView.findViewById(R.id.ll_far).setVisibility(View.VISIBLE);
            // displayAction picks the row's look: true shows the circle_kaoqinjizhanshi_yes icon
            // with its label, false shows the _no icon with the other label. No click listener is
            // set here; setClickListener adds one.
            if (displayAction){
                popView.findViewById(R.id.im_far).setBackgroundResource(R.drawable.circle_kaoqinjizhanshi_yes);
                ((TextView)popView.findViewById(R.id.tv_far)).setText("考勤机展示");
            }else {
                popView.findViewById(R.id.im_far).setBackgroundResource(R.drawable.circle_kaoqinjizhanshi_no);
                ((TextView)popView.findViewById(R.id.tv_far)).setText("取消展示");
            }

        } else {
            popView.findViewById(R.id.ll_far).setVisibility(View.GONE);
        }
    }

    /**
     * Exceptions from building or sending are printed and reported to the user with a short
     * message.
     */
    private void sendWebpageSafely(int scene) {
        try {
            sendWebpageMessage(webpageUrl, scene);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showErrorToast("分享失败");
        }
    }

    /**
     * The worker thread from shareAsync only posts this call. Building, sending and any error
     * toast run wherever BaseApp.runOnMainThread executes them.
     */
    private void postSend(int scene) {
        BaseApp.runOnMainThread(() -> sendWebpageSafely(scene));
    }

    private void onSessionClick(View v) {
        popupWindow.dismiss();
        shareAsync(SendMessageToWX.Req.WXSceneSession);
    }

    private void onTimelineClick(View v) {
        popupWindow.dismiss();
        shareAsync(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void onCancelClick(View v) {
        popupWindow.dismiss();
    }

    private void sendWebpageMessage(String webpageUrl, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        Bitmap bmp;
        // The thumbnail is always 150 by 150, stretched if the source is not square.
        // Bitmap.createScaledBitmap returns the source itself when it already has that size, which
        // is why ownership is judged by reference below.
        if (thumbBitmap != null) {
            // 缩放传入的位图作为缩略图
            Bitmap scaledBmp = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
            bmp = scaledBmp;
            // The caller's bitmap is left intact so that it can be scaled again on a later send.
        } else {
            // 使用资源图片作为缩略图
            Bitmap originalBmp = BitmapFactory.decodeResource(activity.getResources(), thumbResId);
            bmp = originalBmp;
        }

        // The flag is true when bmp is a new bitmap, either scaled or decoded from thumbResId. It
        // is false when a caller's bitmap that was already 150x150 passed through unchanged.
        msg.thumbData = BitmapUtils.bmpToByteArray(bmp, bmp != thumbBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        req.scene = scene;

        wxApi.sendReq(req);

        
    }

    public void shareAsync(int scene) {
        new Thread(() -> postSend(scene)).start();
    }

    public void init() {
        // The null guard makes repeated init calls reuse the existing sheet instead of inflating
        // and wiring a second one.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(activity).inflate(R.layout.pop_share_wechat, null);
            bindViews(popupView);
            popupWindow = new AnchoredPopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.BottomToTopCustomAnim);
            popupWindow.setAnimStyle(-1);
            // Black at alpha 0xA0 out of 0xFF, drawn over the content behind the sheet.
            popupWindow.setMaskColor(Color.parseColor("#a0000000"));
            popupWindow.clearAnchors();
            popupWindow.setBottomAnchor(parentView);
        }
    }

    public void togglePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Placed at the bottom of anchorView's window at full width, as set when the window
            // was created.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        // Makes the extra row visible and clickable even when the sheet was built with
        // displayEnabled false. It relies on popupView, which init set during construction.
        popupView.findViewById(R.id.ll_far).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.ll_far).setOnClickListener(listener);
    }

    
}
