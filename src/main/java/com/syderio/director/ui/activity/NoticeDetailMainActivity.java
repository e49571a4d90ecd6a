/*
 * Shows one school notice in either of two modes chosen by the launch extras: a preview of a
 * notice before it is published, or a published notice loaded from the server. initData reads the
 * extras and picks the mode. In preview mode it fills the views from the extras, and the submit
 * button calls submitNoticeWithMedia. In detail mode it calls loadNoticeDetail, whose success path
 * runs bindNoticeData to fill the views, build the more, share and approve popups, and report the
 * message as read. Delete, approve, load and publish each send a DirectorApi request on the io
 * scheduler and handle the CustomResponse on the main thread. Each keeps its request in the shared
 * subscription field, so the cancelable loading dialog can unsubscribe it; results go to other
 * screens through EventBus.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetNoticeResponse;
import com.syderio.director.ui.adapter.NoticeDetailImageAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.Subscription;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One layout serves both modes. The BindView fields are filled either from the extras or from the
 * fetched MessageRecord, and most private methods are small callbacks wired as method references
 * to dialogs and popups.
 */
public class NoticeDetailMainActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.view_line)
    View view_line;
    @BindView(R.id.rl_content)
    LinearLayout rl_content;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;

    /**
     * Title from the extras. It is also the title of the shared web page and the title sent when
     * publishing, and no shown code replaces it with the fetched record's title.
     */
    private String title;
    @BindView(R.id.ll_target)
    LinearLayout ll_target;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.view_line_)
    ImageView view_line_;

    /**
     * Sender name from the extras, shown for notice types 1 and 2 unless the fetched record has a
     * non-empty UserName.
     */
    private String fromUser;
    /**
     * Poster reference: a server path that ImageLoader.getImageUrl turns into a URL, or a local
     * file path when localFile is true. For banner launches it is replaced by the record's
     * PosterImg, and the share thumbnail is fetched from it.
     */
    private String posterImg;
    /**
     * Body text from the extras, or from the record for banner launches. When sharing it becomes
     * the description, cut to 60 characters.
     */
    private String content;
    private String uri;
    private String imgs;
    /**
     * Audience code used in preview mode. Values 1 to 7 pick a label for the target row, and the
     * code is also sent to addNoticeV3.
     */
    private int type;
    /**
     * Confirmation mode code used in preview mode. Values 0, 1 and 2 pick a label, and the code is
     * sent to addNoticeV3.
     */
    private int type2;
    private String time;
    /**
     * Message id used for the delete request and for the read report. When it is empty, no read
     * report is sent.
     */
    private String msgId;
    /**
     * Id passed to getNotice and placed in the shared link.
     */
    private String noticeId;
    /**
     * Creator id from the extras. When it equals the stored userId, bindNoticeData shows the
     * target and type rows.
     */
    private String creator;
    /**
     * List position of this notice in the calling screen, together with tabIndex below. It is only
     * passed back inside EventBus messages after a delete or an approval.
     */
    private int pos;
    private int tabIndex;

    /**
     * Notice category. initData reads it from the extras with a default of 0, and bindNoticeData
     * re-reads it from the intent with a default of 1. It is sent to getNotice, makes
     * initMorePopup hide entries for 4 and 2, and sets the screen title and sender for 1, 2 and 4.
     */
    private int noticeType;
    /**
     * Record from the "data" extra, replaced by the server copy once a load succeeds. The popup
     * and approval code dereferences it, so those paths need a loaded record. Its ApprovalStatus
     * is overwritten locally as soon as an option is tapped in the approve sheet.
     */
    public MessageRecord notice;

    /**
     * Paths shown by the image adapter: the upload paths of picked photos in preview mode, or the
     * comma-split Imgs of the record in detail mode.
     */
    private String[] imgArray;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * This starting empty list is replaced by the cast in initData whenever extras exist. It can
     * therefore be null afterwards when the "photos" extra is absent.
     */
    private ArrayList<LocalMedia> photos = new ArrayList<>();
    /**
     * True when the screen was opened to preview a notice before publishing. It selects the
     * preview branch in initData and skips the approval status display in bindNoticeData.
     */
    private boolean sendNotice = false;
    /**
     * True when posterImg is a local file path. The poster is then loaded from disk, and on submit
     * it is added as one more media item instead of being passed as a separate argument.
     */
    private boolean localFile = false;
    /**
     * When true, the fetched PosterImg and Content replace the values from the extras after a
     * successful load.
     */
    private boolean isBanner = false;

    private NoticeDetailImageAdapter imageAdapter;

    /**
     * reportRead sends nothing while this is true, and only onReadResult sets it.
     */
    private boolean isRead = false;

    /**
     * More menu. It stays null until a successful load builds it, so a tap on the more button
     * before then starts another load instead of opening a menu.
     */
    private CustomPopWindow CompPopWindow = null;

    @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.tv_send_time)
    TextView tv_send_time;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_approve)
    TextView tv_approve;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.tv_status_reason)
    TextView tv_status_reason;
    /**
     * Latest request. Load, delete, approve and submit each overwrite it, and every cancel handler
     * unsubscribes whatever it holds at that moment.
     */
    public Subscription subscription;
    /**
     * Content type from the extras, passed unchanged to addNoticeV3.
     */
    private int conType;
    /**
     * Created only in detail mode. The share sheet is also built only after a detail load, so
     * sendWebpageToWx runs only once this handle exists.
     */
    private IWXAPI wxApi;

    /**
     * Share and approve bottom sheets, each built once, anchored to mAppBar and shown at the
     * bottom of rl_content.
     */
    private AnchoredPopupWindow sharePopup;
    private View sharePopupView;
    private AnchoredPopupWindow approvePopup;
    private View approvePopupView;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the activity calls DirectorApi directly.
        return null;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initData() {
        // Without extras, no view is filled and no request is made.
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            title = bundle.getString("title");
            fromUser = bundle.getString("FromUser");
            content = bundle.getString("content");
            isRead = bundle.getBoolean("ISREAD");
            posterImg = bundle.getString("posterImg");
            sendNotice = bundle.getBoolean("sendNotice");
            localFile = bundle.getBoolean("local_file");
            uri = bundle.getString("uri");
            imgs = bundle.getString("Imgs");
            type = bundle.getInt("type");
            type2 = bundle.getInt("type2");
            conType = bundle.getInt("conType");
            time = bundle.getString("time");
            msgId = bundle.getString("msgId");
            noticeId = bundle.getString("noticeId");
            creator = bundle.getString("Creator");
            pos = bundle.getInt("pos");
            tabIndex = bundle.getInt("tab_index");

            noticeType = bundle.getInt("type_notice");
            // Unchecked cast of the extra. The result is null when the extra is absent, which the
            // preview code checks before use.
            photos = (ArrayList<LocalMedia>) bundle.getSerializable("photos");
            isBanner = getIntent().getBooleanExtra("isBanner",false);
            tv_content.setText(null != content ? content : "");
            tv_title.setText(null != title ? title : "");
            // The server copy replaces this record once onNoticeLoaded succeeds.
            notice = (MessageRecord) bundle.getSerializable("data");

            // An empty or null time falls back to today's date, in a year-month-day pattern with
            // Chinese unit characters.
            if (StringUtils.isEmpty(time)) {
                @SuppressLint("SimpleDateFormat") SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
                String noticeTime = TimeUtils.getNowString(fmt);
                tv_send_time.setText(noticeTime);
            } else {
                tv_send_time.setText(time);
            }

            // Remote posters go through getImageUrl and local ones are loaded from the file. With
            // an empty posterImg neither call runs, and iv_bg keeps its layout image.
            if (!StringUtils.isEmpty(posterImg) && !localFile) {
                ImageLoader.getInstance().loadImage(NoticeDetailMainActivity.this, ImageLoader.getImageUrl(posterImg, 0), 0, 0, iv_bg, R.drawable.ad_default);
            } else if (!StringUtils.isEmpty(posterImg) && localFile) {
                ImageLoader.getInstance().loadImage(NoticeDetailMainActivity.this, new File(posterImg), 0, 0, iv_bg, R.drawable.ad_default);
            }

            if (!sendNotice) {//发布过来的不显示
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                // The toolbar more button and the rl_toolBar_more container get the same handler
                // below.
                setMoreButtonStyle(R.drawable.bg_round_green, 20, 5);
                // If the menu is not built yet, because the load is still running or failed, the
                // tap reloads the detail. Otherwise the menu drops down 60dp to the left of the
                // toolbar container.
                setMoreButton(true, v -> {
                    if (null == CompPopWindow){
                        loadNoticeDetail(noticeId);
                    }else {
                        CompPopWindow.showAsDropDown(rl_toolBar_more, -UiUtils.dp2px(60),0);
                    }
                });
                rl_toolBar_more.setOnClickListener(v -> {
                    if (null == CompPopWindow){
                        loadNoticeDetail(noticeId);
                    }else {
                        CompPopWindow.showAsDropDown(rl_toolBar_more, -UiUtils.dp2px(60),0);
                    }
                });

                // First load. On success, bindNoticeData fills the views and builds all three
                // popups.
                loadNoticeDetail(noticeId);
            } else {
                // Preview mode. The target, type, separator and submit views are made visible, and
                // the sender and school names come from the stored trueName and schoolName.
                setTitle(getResources().getString(R.string.new_notice));
                view_line.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.VISIBLE);
                ll_target.setVisibility(View.VISIBLE);
                ll_type.setVisibility(View.VISIBLE);
                view_line_.setVisibility(View.VISIBLE);
                tv_name.setText(SPUtils.getInstance().getString("trueName"));
                tv_school_name.setText(SPUtils.getInstance().getString("schoolName"));

                // Codes outside 1 to 7 leave tv_target unchanged.
                switch (type) {//发布通知的目标
                    case 1://全校
                        tv_target.setText("全校家长及老师");
                        break;
                    case 2://老师
                        tv_target.setText("全校老师");
                        break;
                    case 3://家长
                        tv_target.setText("全校家长");
                        break;
                    case 4://大班
                        tv_target.setText("大班年级家长");
                        break;
                    case 5://中班
                        tv_target.setText("中班年级家长");
                        break;
                    case 6://小班
                        tv_target.setText("小班年级家长");
                        break;
                    case 7://小小班
                        tv_target.setText("小小班年级家长");
                        break;
                }
                switch (type2) {//确认方式
                    case 0://不需确认
                        tv_type.setText("不需确认");
                        break;
                    case 1://手动确认
                        tv_type.setText("手动确认");
                        break;
                    case 2://签名确认
                        tv_type.setText("签名确认");
                        break;
                }
                btnSubmit.setOnClickListener(this::submitNotice);

                // Each picked item is mapped to its upload path in the same order; for example,
                // two photos give a two-entry imgArray.
                if (photos!=null && photos.size() > 0 ) {//本地有照片
                    imgArray = new String[photos.size()];
                    for (int i = 0; i < photos.size(); i++) {
                        imgArray[i] = UploadRequestBuilder.getUploadPath(photos.get(i));
                    }
                }
                // imgArray is still null here when no photos were picked, so no adapter is set.
                if (imgArray!=null && imgArray.length > 0) {//如果有照片，显示
                    imageAdapter = new NoticeDetailImageAdapter(NoticeDetailMainActivity.this, imgArray, photos, sendNotice);
                    recyclerView.setAdapter(imageAdapter);
                }
            }

        }
    }

    private void submitNotice(View view) {
        // Passes the picked photos and the poster. submitNoticeWithMedia copies the list before
        // adding anything, so repeated submits start from the same photos.
        submitNoticeWithMedia(photos, posterImg);
    }

    /**
     * 初始化更多
     */
    private void initMorePopup(){
        // The menu is built from the record, so notice must be non-null when noticeType is 2.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_occ_more, null);
        LinearLayout workbenchShare = (LinearLayout) contentView.findViewById(R.id.workbenchShare);
        LinearLayout edit = (LinearLayout) contentView.findViewById(R.id.workbenchEdit);
        LinearLayout delete = (LinearLayout) contentView.findViewById(R.id.workbenchDelete);
        View viewLine = contentView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.view_line);
        View viewLine2 = contentView.findViewById(R.id.view_line2);
        // Entry rules. Type 4 leaves only share. Type 2 hides edit and keeps share only while
        // ApprovalStatus is 0 or 2, so status 1 or 3 leaves only delete. Any other type shows all
        // three entries.
        if (noticeType == 4) {
            delete.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            viewLine2.setVisibility(View.GONE);
        } else {
            if (noticeType == 2) {
                edit.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                if (notice.ApprovalStatus == 0 || notice.ApprovalStatus == 2) {//只有这两种状态显示分享
                } else {
                    workbenchShare.setVisibility(View.GONE);
                    viewLine2.setVisibility(View.GONE);
                }
            }
        }

        delete.setOnClickListener(this::onDeleteMenuClick);
        edit.setOnClickListener(this::onEditMenuClick);
        workbenchShare.setOnClickListener(this::onShareMenuClick);

        // A new window is built on every call. onApproveResult calls this again so that share
        // visibility follows the new status.
        CompPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }

    private void onEditMenuClick(View view) {
        CompPopWindow.dissmiss();
        // Opens the editor with the record and the edit flag under request code 1000.
        // onActivityResult closes this screen when that editor returns RESULT_OK.
        Intent editIntent = new Intent(this, AddMessageNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", notice);
        bundle.putBoolean("edit", true);
        editIntent.putExtras(bundle);
        startActivityForResult(editIntent, 1000);
    }

    private void onShareMenuClick(View view) {
        // The share entry toggles the share sheet. If the sheet was never built, the tap only
        // closes the menu.
        CompPopWindow.dissmiss();
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else {
            if (sharePopup != null) {
                sharePopup.showAtLocation(rl_content, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void onDeleteMenuClick(View view) {
        CompPopWindow.dissmiss();
        // Only asks for confirmation here; the delete request is sent from the dialog's confirm
        // button.
        confirmDeleteNotice(msgId, pos);
    }

    public void initSharePopup() {
        // The sheet is built only once; later calls do nothing.
        if (sharePopup == null) {
            sharePopupView = LayoutInflater.from(this).inflate(R.layout.item_notice_share_bottom_sheet_list, null);
            sharePopup = new AnchoredPopupWindow(sharePopupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setFocusable(true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setAnimationStyle(R.style.SelectpicPopupAnimation);
            sharePopup.setAnimStyle(-1);
            // Semi-transparent black mask: alpha a0 is 160 out of 255.
            sharePopup.setMaskColor(Color.parseColor("#a0000000"));
            bindSharePopupActions(sharePopupView);
            sharePopup.clearAnchors();
            sharePopup.setBottomAnchor(mAppBar);
        }
    }
    /**
     * Both share targets send the same link and differ only in the scene constant. The delete
     * entry of this layout is hidden.
     */
    private void bindSharePopupActions(View root) {
        root.findViewById(R.id.tv_wechat_friends).setOnClickListener(this::shareToSession);
        root.findViewById(R.id.tv_wechat_circle_friends).setOnClickListener(this::shareToTimeline);
        root.findViewById(R.id.workbenchDelete).setVisibility(View.GONE);
        root.findViewById(R.id.tv_cancel).setOnClickListener(this::dismissSharePopup);
    }

    private void shareToSession(View v) {
        // The sheet closes first; the share itself then runs on a background thread.
        sharePopup.dismiss();
        shareNotice(SendMessageToWX.Req.WXSceneSession);
    }

    private void shareToTimeline(View v) {
        sharePopup.dismiss();
        shareNotice(SendMessageToWX.Req.WXSceneTimeline);
    }

    private void dismissSharePopup(View v) {
        sharePopup.dismiss();
    }
    public void initApprovePopup() {
        // The sheet is built only once; later calls do nothing.
        if (approvePopup == null) {
            approvePopupView = LayoutInflater.from(this).inflate(R.layout.item_approve_bottom_sheet_list, null);
            approvePopup = new AnchoredPopupWindow(approvePopupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            approvePopup.setFocusable(true);
            approvePopup.setBackgroundDrawable(new BitmapDrawable());
            approvePopup.setAnimationStyle(R.style.SelectpicPopupAnimation);
            approvePopup.setAnimStyle(-1);
            approvePopup.setMaskColor(Color.parseColor("#a0000000"));
            bindApprovePopupActions(approvePopupView);
            approvePopup.clearAnchors();
            approvePopup.setBottomAnchor(mAppBar);
        }
    }
    /**
     * rbAllowEveryTime selects approval (status 2), rbAllowOnce selects rejection (status 3), and
     * tvAuthorize confirms the choice.
     */
    private void bindApprovePopupActions(View root) {
        root.findViewById(R.id.iv_close).setOnClickListener(this::dismissApprovePopup);
        root.findViewById(R.id.tvAuthorize).setOnClickListener(this::onApproveOptionClick);
        root.findViewById(R.id.rbAllowEveryTime).setOnClickListener(vv -> selectApproveOption(root, vv));
        root.findViewById(R.id.rbAllowOnce).setOnClickListener(vv -> selectRejectOption(root, vv));
    }

    private void dismissApprovePopup(View v) {
        approvePopup.dismiss();
    }


    /**
     * Only highlights the choice and records it on notice; nothing is sent until tvAuthorize is
     * tapped.
     */
    private void selectApproveOption(View contentView, View v) {
        contentView.findViewById(R.id.rbAllowEveryTime).setBackgroundResource(R.drawable.bg_read_bg);
        contentView.findViewById(R.id.rbAllowOnce).setBackgroundResource(0);
        notice.ApprovalStatus = 2;
    }
    private void selectRejectOption(View contentView, View v) {
        contentView.findViewById(R.id.rbAllowOnce).setBackgroundResource(R.drawable.bg_read_bg);
        contentView.findViewById(R.id.rbAllowEveryTime).setBackgroundResource(0);
        notice.ApprovalStatus = 3;
    }

    /**
     * Status 1 is the pending value that shows the review button, so tapping authorize without
     * picking an option sends an approval. Status 3 opens a reason dialog whose hint limits the
     * text to 20 characters. Any other status only closes the sheet.
     */
    private void onApproveOptionClick(View v) {
        approvePopup.dismiss();
        if (notice.ApprovalStatus == 2 || notice.ApprovalStatus == 1) {
            approveNotice(2,"");
        } else if (notice.ApprovalStatus == 3) {
            confirmDialogBuilder.setMultiLineInput(20);
            showTwoButtonDialogWithTitle("填写不通过理由",
                "请输入内容（选填，限20字）", "确认", "取消", "",
                v2 -> onRejectReasonConfirm(v2), v2 -> onRejectReasonCancel(v2));
        }
    }

    /**
     * Request tag: the type followed by the current epoch milliseconds, or only the milliseconds
     * when type is null.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds a webpage message titled with the title field. Content longer than 60 characters is
     * cut, so 75 characters send the first 60 and 40 characters go unchanged. Empty content leaves
     * the description unset.
     */
    private void sendWebpageToWx(final String url, int scene, Bitmap image) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if (!StringUtils.isEmpty(content)) {
            msg.description = content.length() > 60 ? content.substring(0, 60) : content;
        }

        Bitmap thumbBmp = null;
        if (image != null) {
            // The thumbnail is forced to 150x150 whatever the source aspect. The source is
            // recycled afterwards when a new one was made, and must not be used after this call.
            thumbBmp = Bitmap.createScaledBitmap(image, 150, 150, true);
            if (thumbBmp != image) {
                image.recycle();
            }
        } else {
            // With no downloaded poster, a bundled default image is decoded and used as the
            // thumbnail without scaling.
            thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.report_share_default_img);
        }
        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        // wxApi must already exist here; it is only created in detail mode.
        wxApi.sendReq(req);
    }

    @Override
    public void initView() {
        // The layout manager and spacing decoration are set once. The adapters created later in
        // initData or bindNoticeData reuse them.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 1, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(1, 0, true, false));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_main_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor started with request code 1000 closes this screen, and only when it
        // returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            finish();
        }
    }

    public void loadNoticeDetail(String noticeId) {
        // The network call runs on the io scheduler and the result arrives on the main thread. The
        // loading dialog is shown after subscribing, and dismissing it cancels the request through
        // onLoadCancel.
        subscription = DirectorApi.getInstance().getNotice(noticeId, noticeType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                r -> onNoticeLoaded(r),
                this::onRequestError
            );
        showDialogWithDismiss(UiUtils.getString(R.string.doing_hint), dialog -> onLoadCancel(dialog));
    }

    private void onLoadCancel(LoadingDialog dialog) {
        // Unsubscribes the shared field, which holds the most recent request.
        subscription.unsubscribe();

    }

    private void onNoticeLoaded(GetNoticeResponse response) {
        int result = response.code;
        dismissProgress();
        if (result == 200) {
            notice = response.data;
            // A 200 response with null data leaves the screen as it is and does not build the more
            // menu.
            if (null != notice){
                bindNoticeData();//展示数据
                //处理banner的数据
                if (isBanner) {
                    posterImg = notice.PosterImg;
                    content = notice.Content;
                }
            }
        } else if (result == 10011 || result == 10010) {
            dismissProgress();
            // Codes 10010 and 10011 show a dialog whose button clears the user data and opens the
            // teacher login.
            showSimpleDialog(UiUtils.getString(R.string.multidevice_hint_4), "确定", true, this::onReloginA);
        } else {
            dismissProgress();
            int errorCode = response.code;
            String message = response.msg;
            // Error text: the server message, or a fallback string when it is null, prefixed with
            // the code by FaceErrorMessages and then shown through showProgress.
            if (message == null) message = UiUtils.getString(R.string.rep_msg_include_empty_msg);
            String errorMsg = FaceErrorMessages.prefixErrorMessage(errorCode, message);
            showProgress(errorMsg);
        }
    }

    private void onReloginA(View view) {
        // Clears stored user data, opens the teacher login and closes this screen, the same steps
        // as the other relogin handlers.
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    public void refreshApprovalStatus() {
        // Only status 2 (approved, green) and status 3 (rejected, red, with the reason line)
        // change the view. Any other status leaves the status area as laid out.
        if (notice.ApprovalStatus == 2) {
            ll_status.setVisibility(View.VISIBLE);
            tv_status.setText("审核通过");
            tv_status.setTextColor(Color.parseColor("#34A17B"));
            tv_approve.setText(notice.ApprovalUser);
            // ConfirmType 0, 1 and 2 pick the label for tv_type2; other values leave it unchanged.
            switch (notice.ConfirmType){
                case 0:
                    tv_type2.setText("不需确认");
                    break;
                case 1:
                    tv_type2.setText("手动确认");
                    break;
                case 2:
                    tv_type2.setText("签名确认");
                    break;
            }
        } else if (notice.ApprovalStatus == 3) {
            ll_status.setVisibility(View.VISIBLE);
            tv_status.setText("审核不通过");
            tv_status.setTextColor(Color.parseColor("#FF6F61"));
            tv_approve.setText(notice.ApprovalUser);
            switch (notice.ConfirmType){
                case 0:
                    tv_type2.setText("不需确认");
                    break;
                case 1:
                    tv_type2.setText("手动确认");
                    break;
                case 2:
                    tv_type2.setText("签名确认");
                    break;
            }
            tv_status_reason.setVisibility(View.VISIBLE);
            tv_status_reason.setText(notice.Reason);
        }
    }

    private void showApproveSheet(View v){
        // Attached only in bindNoticeData, after initApprovePopup, so approvePopup exists whenever
        // this runs.
        approvePopup.showAtLocation(rl_content, Gravity.BOTTOM, 0, 0);
    }

    private void onRejectReasonConfirm(View v) {
        if (StringUtils.isEmpty(confirmDialogBuilder.getText())) {
            // An empty reason is replaced by a default text. Either reason is also stored on
            // notice for the reason line.
            notice.Reason = "无不通过理由";
            approveNotice(3,"无不通过理由");
        } else {
            notice.Reason = confirmDialogBuilder.getText();
            approveNotice(3,confirmDialogBuilder.getText());
        }
        dismissDialog();
    }

    private void onRejectReasonCancel(View v) {
        dismissDialog();
    }

    private void onApproveCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    private void onApproveResult(int approvePass, CustomResponse response) {
        // On 200, the local record takes the status that was sent and the current user as
        // approver, then the menu and status area are rebuilt from it.
        int result = response.code;
        dismissProgress();
        if (result == 200) {
            showSuccessToast("审核完成");
            // Event 20030 carries tabIndex, pos and the status that was sent.
            EventBus.getDefault().post(new MessageEvent(20030, tabIndex, pos, approvePass));
            btnSubmit.setVisibility(View.GONE);
            // Must be set before initMorePopup and refreshApprovalStatus, because both read
            // ApprovalStatus.
            notice.ApprovalStatus = approvePass;
            notice.ApprovalUserId = SPUtils.getInstance().getString("userId");
            initMorePopup();
            refreshApprovalStatus();
        } else if (result == 10011 || result == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.multidevice_hint_4), "确定", true, this::onReloginB);
        } else {
            int errorCode = response.code;
            String message = response.msg;
            if (message == null) message = UiUtils.getString(R.string.rep_msg_include_empty_msg);
            String errorMsg = FaceErrorMessages.prefixErrorMessage(errorCode, message);
            showProgress(errorMsg);
        }
    }

    private void onReloginB(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onDeleteDone(View v) {
        finish();
    }

    private void onDeleteCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * pos is the value captured when deleteNotice subscribed.
     */
    private void onDeleteResult(int pos, CustomResponse response) {
        int result = response.code;
        dismissProgress();
        if (result == 200) {
            // Event 20023 carries tabIndex and pos. The screen closes when the button of the
            // success dialog is tapped.
            EventBus.getDefault().post(new MessageEvent(20023, tabIndex, pos));
            showSimpleDialog("删除成功", "确定", true, this::onDeleteDone);
        } else if (result == 10011 || result == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.multidevice_hint_4), "确定", true, this::onReloginC);
        } else {
            int errorCode = response.code;
            String message = response.msg;
            if (message == null) message = UiUtils.getString(R.string.rep_msg_include_empty_msg);
            String errorMsg = FaceErrorMessages.prefixErrorMessage(errorCode, message);
            showProgress(errorMsg);
        }
    }

    private void onReloginC(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onDeleteError(Throwable e) {
        // Delete failures take the same path as every other request error.
        onRequestError(e);
    }

    private void onDeleteCancelClick(View v) {
        dismissDialog();
    }

    /**
     * Handles the result of the local-file submit. On success it posts event 20031, and the dialog
     * button ends this screen with RESULT_OK.
     */
    private void onPublishResult(CustomResponse response) {
        int result = response.code;
        dismissProgress();
        if (result == 200) {
            EventBus.getDefault().post(new MessageEvent(20031));
            showSimpleDialog("发布成功", "确定", false, this::finishWithResultOk);
        } else if (result == 10011 || result == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.multidevice_hint_4), "确定", true, this::onReloginD);
        } else {
            int errorCode = response.code;
            String message = response.msg;
            if (message == null) message = UiUtils.getString(R.string.rep_msg_include_empty_msg);
            String errorMsg = FaceErrorMessages.prefixErrorMessage(errorCode, message);
            showProgress(errorMsg);
        }
    }

    private void finishWithResultOk(View view) {
        dismissDialog();
        // RESULT_OK is delivered to the caller's onActivityResult.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 返回消息是否服务端已读
     */
    private void onReadResult(CustomResponse response) {
        // Only a 200 response with data true marks the message read and posts event 20004. Any
        // other response leaves isRead false, so a later load reports it again.
        if (response.code == 200 && response.data) {
            isRead = true;
            EventBus.getDefault().post(new MessageEvent(20004));
        }
    }

    private void shareNoticeLink(int scene,Bitmap image) {
        try {
            // Link: BASE_URL plus the notice page, with noticeId, the stored schoolId and an empty
            // Share parameter.
            String url = AppConstants.BASE_URL + "mobileWeb/notice.html?id=" + noticeId + "&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=";
            sendWebpageToWx(url, scene,image);
        } catch (Exception e) {
            // Any exception while building or sending is printed and swallowed, so a failed share
            // shows nothing on screen.
            e.printStackTrace();
        }
    }
    private void prepareShare(int scene) {
        // Runs on the thread started by shareNotice, so the poster download stays off the main
        // thread. An empty posterImg gives a null bitmap, and the default thumbnail is used.
        Bitmap bitmap = !StringUtils.isEmpty(posterImg) ? UiUtils.downloadBitmap(ImageLoader.getImageUrl(posterImg, 0)) : null;

        // The message is built and sent on the main thread.
        BaseApp.runOnMainThread(() -> shareNoticeLink(scene,bitmap));
    }

    public void shareNotice(int scene) {
        // Each share starts a new thread.
        new Thread(() -> prepareShare(scene)).start();
    }

    private void deleteNotice(String msgId, int pos, View dialog) {
        // Stores the request in the shared field, shows the cancelable loading dialog, then closes
        // the open dialog with dismissDialog.
        subscription = DirectorApi.getInstance().deleteNotice(msgId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                r -> onDeleteResult(pos, r),
                e -> onDeleteError(e)
            );
        showDialogWithDismiss(UiUtils.getString(R.string.doing_hint), dialog2 -> onDeleteCancel(dialog2));
        dismissDialog();
    }

    private void onSubmitCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Handles the result of the non-local submit, with the same outcomes as onPublishResult.
     */
    private void onSubmitResult(CustomResponse response) {
        int result = response.code;
        dismissProgress();
        if (result == 200) {
            EventBus.getDefault().post(new MessageEvent(20031));
            showSimpleDialog("发布成功", "确定", false, this::finishAfterPublish);
        } else if (result == 10011 || result == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.multidevice_hint_4), "确定", true, this::onReloginE);
        } else {
            int errorCode = response.code;
            String message = response.msg;
            if (message == null) message = UiUtils.getString(R.string.rep_msg_include_empty_msg);
            String errorMsg = FaceErrorMessages.prefixErrorMessage(errorCode, message);
            showProgress(errorMsg);
        }
    }

    private void onReloginE(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void onReloginD(View view) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void finishAfterPublish (View view) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * In the local-file branch the poster is added as one more LocalMedia to a copy of the list
     * passed in, so the photos field that submitNotice passes stays as picked and each submit
     * sends the poster once. In the other branch the poster goes as a separate argument and
     * uploadImages may be null.
     */
    public void submitNoticeWithMedia(List<LocalMedia> uploadImages, String extra) {
        int i;
        int i2 = 0;
        if (localFile) {//传入本地图片地址
            LocalMedia bannerMedia = new LocalMedia();
            bannerMedia.setPath(extra);
            bannerMedia.setRealPath(extra);
            bannerMedia.setCompressPath(extra);
            // In this branch the copied list always holds at least the poster, even when no photos
            // were passed.
            uploadImages = uploadImages == null ? new ArrayList<>() : new ArrayList<>(uploadImages);
            uploadImages.add(bannerMedia);

            // serverImgs collects items that still need uploading: a non-empty path without
            // /UploadFiles/. urls collects already uploaded ones as a comma list with BASE_URL
            // removed, and items with an empty path are dropped. For example, BASE_URL followed by
            // /UploadFiles/a.jpg, then /sdcard/b.jpg, then an empty path give urls
            // "/UploadFiles/a.jpg" and serverImgs [b].
            ArrayList<LocalMedia> serverImgs = new ArrayList<>();
            StringBuilder urls = new StringBuilder();
            for (i = 0; i < uploadImages.size(); i++) {
                if (!StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(uploadImages.get(i))) && UploadRequestBuilder.getUploadPath(uploadImages.get(i)).contains("/UploadFiles/")) {//不再需要上传
                    // The separator depends on whether something was already appended.
                    if (urls.length() == 0) {
                        urls.append(UploadRequestBuilder.getUploadPath(uploadImages.get(i)).replace(AppConstants.BASE_URL, ""));
                    } else {
                        urls.append(",").append(UploadRequestBuilder.getUploadPath(uploadImages.get(i)).replace(AppConstants.BASE_URL, ""));
                    }
                } else if (!StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(uploadImages.get(i)))) {
                    serverImgs.add(uploadImages.get(i));
                }
            }
            // Passes an empty poster argument, because the poster travels in serverImgs or urls.
            // The result goes to onPublishResult.
            subscription = DirectorApi.getInstance().addNoticeV3(conType, title, type, type2, uri, "", "", "", content, serverImgs,localFile, urls.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            r -> onPublishResult(r),
                            this::onRequestError
                    );
        } else {
            ArrayList<LocalMedia> serverImgs = new ArrayList<>();
            StringBuilder urls = new StringBuilder();
            // A null uploadImages skips this loop and sends empty serverImgs and urls.
            for (; uploadImages != null && i2 < uploadImages.size(); i2++) {
                if (!StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(uploadImages.get(i2))) && UploadRequestBuilder.getUploadPath(uploadImages.get(i2)).contains("/UploadFiles/")) {//不再需要上传
                    if (urls.length() == 0) {
                        urls.append(UploadRequestBuilder.getUploadPath(uploadImages.get(i2)).replace(AppConstants.BASE_URL, ""));
                    } else {
                        urls.append(",").append(UploadRequestBuilder.getUploadPath(uploadImages.get(i2)).replace(AppConstants.BASE_URL, ""));
                    }
                } else if (!StringUtils.isEmpty(UploadRequestBuilder.getUploadPath(uploadImages.get(i2)))) {
                    serverImgs.add(uploadImages.get(i2));
                }
            }
            // The poster path is passed as its own argument, and the result goes to
            // onSubmitResult.
            subscription = DirectorApi.getInstance().addNoticeV3(conType, title, type, type2, uri, "", extra, "", content, serverImgs,localFile, urls.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            r -> onSubmitResult(r),
                            this::onRequestError
                    );
        }
        // Shown after either branch subscribes. Dismissing it cancels the request through the
        // shared subscription.
        showDialogWithDismiss(UiUtils.getString(R.string.doing_hint), dialog -> onSubmitCancel(dialog));
    }

    public void confirmDeleteNotice(String msgId, int pos) {
        // Confirm calls deleteNotice with this msgId and pos; cancel only closes the dialog.
        showTwoButtonDialog("确定删除吗？", "确定", "取消", dialog -> deleteNotice(msgId, pos, dialog), this::onDeleteCancelClick);
    }

    public void onRequestError(Throwable e) {
        // Every request error in this screen ends here. The progress closes and a dialog appears
        // whose button only closes dialogs, so nothing is retried automatically.
        dismissProgress();
        showSimpleDialog("请求失败，请重试", "确定", true, this::onRetryClick);
    }

    private void onRetryClick(View view) {
        dismissProgress();
        dismissDialog();
    }

    public void approveNotice(int approvePass, String reason) {
        // Sends notice.NoticeId with status 2 (approve) or 3 (reject) and the reason, which is
        // empty for approvals.
        subscription = DirectorApi.getInstance().approvalNotice(notice.NoticeId, approvePass, reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                r -> onApproveResult(approvePass, r),
                this::onRequestError
            );
        showDialogWithDismiss(UiUtils.getString(R.string.doing_hint),
            dialog -> onApproveCancel(dialog));
    }

    public void bindNoticeData() {
        tv_school_name.setText(SPUtils.getInstance().getString("schoolName"));
        // Null title or content is shown as empty text.
        tv_content.setText(notice.Content!=null ? notice.Content : "");
        tv_title.setText(notice.Title!=null ? notice.Title : "");
        if (StringUtils.isEmpty(notice.CreateTime)) {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
            String noticeTime = TimeUtils.getNowString(fmt);
            tv_send_time.setText(noticeTime);
        } else {
            tv_send_time.setText(notice.CreateTime);
        }

        // A local poster already shown by initData is left alone.
        if (!StringUtils.isEmpty(notice.PosterImg) && !localFile) {
            ImageLoader.getInstance().loadImage(NoticeDetailMainActivity.this, ImageLoader.getImageUrl(notice.PosterImg, 0), 0, 0, iv_bg, R.drawable.ad_default);
        }
        // Same audience mapping as in preview mode; codes outside 1 to 7 leave the row unchanged.
        switch (notice.Type) {//目标
            case 1:
                tv_target.setText("全校家长及老师");
                break;
            case 2:
                tv_target.setText("全校老师");
                break;
            case 3:
                tv_target.setText("全校家长");
                break;
            case 4:
                tv_target.setText("大班年级家长");
                break;
            case 5:
                tv_target.setText("中班年级家长");
                break;
            case 6:
                tv_target.setText("小班年级家长");
                break;
            case 7:
                tv_target.setText("小小班年级家长");
                break;
        }

        switch (notice.ConfirmType){
            case 0:
                tv_type.setText("不需确认");
                break;
            case 1:
                tv_type.setText("手动确认");
                break;
            case 2:
                tv_type.setText("签名确认");
                break;
        }

        // Runs after every successful load. The share and approve sheets are built only the first
        // time, while the more menu is rebuilt each time.
        initMorePopup();
        initSharePopup();
        initApprovePopup();

        // Title and sender depend on this value, which defaults to 1 when the extra is missing.
        // Values other than 1, 2 and 4 leave the title and sender unchanged.
        noticeType = getIntent().getIntExtra("type_notice", 1);//通知类型
        switch (noticeType) {
            case 1:
                setTitle(getResources().getString(R.string.notice_system));
                tv_name.setText(null != fromUser ? fromUser : "");
                if (!StringUtils.isEmpty(notice.UserName)) {
                    tv_name.setText(notice.UserName);
                }
                break;
            case 2:
                setTitle(getResources().getString(R.string.notice_school));
                tv_name.setText(null != fromUser ? fromUser : "");
                if (!StringUtils.isEmpty(notice.UserName)) {
                    tv_name.setText(notice.UserName);
                }
                // The review button appears only for school notices still at status 1.
                if (notice.ApprovalStatus == 1) {//待审核
                    btnSubmit.setText("去审核");
                    btnSubmit.setVisibility(View.VISIBLE);
                    btnSubmit.setOnClickListener(this::showApproveSheet);
                }
                break;
            case 4:
                setTitle(getResources().getString(R.string.notice_outdoor));
                tv_name.setText("示例园所");
                tv_school_name.setVisibility(View.GONE);

        }

        if (!StringUtils.isEmpty(notice.Imgs)) {
            // Imgs is a comma list; for example, "a.jpg,b.jpg" gives two images. Empty Imgs sets
            // no adapter.
            imgArray = notice.Imgs.split(",");
            imageAdapter = new NoticeDetailImageAdapter(NoticeDetailMainActivity.this, imgArray, photos, sendNotice);
            recyclerView.setAdapter(imageAdapter);
        }

        if (!StringUtils.isEmpty(msgId)) {//通知消息上报已读
            reportRead(msgId);
        }

        // Only the creator sees the target and type rows.
        if (SPUtils.getInstance().getString("userId").equals(creator)) {//如果是自己创建的
            ll_target.setVisibility(View.VISIBLE);
            ll_type.setVisibility(View.VISIBLE);
            view_line_.setVisibility(View.VISIBLE);
        }

        // Approval status is shown only in detail mode, and only to the user recorded as approver.
        if (!sendNotice) {
            if (null != notice.ApprovalUserId && SPUtils.getInstance().getString("userId").equals(notice.ApprovalUserId)) {
                refreshApprovalStatus();
            }
        }
    }

    private void reportRead(String msgId) {
        //向服务器申明已读
        if (!isRead) {
            // The request is not stored in subscription, so loading-dialog cancels never stop it.
            // Errors still go to onRequestError.
            DirectorApi.getInstance().readMessage(msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    r -> onReadResult(r),
                    this::onRequestError
                );
        }
    }
}
