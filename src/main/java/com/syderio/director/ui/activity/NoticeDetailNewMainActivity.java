/*
 * Shows one notice in two modes, chosen by the launch data. In detail mode the notice is fetched
 * by id, from push extras or from intent extras, then rendered. Rendering covers text or media
 * items, cover, a looping background track, confirmation by tap or signature, approval by the
 * assigned reviewer, and a more-menu for sharing, editing and deleting. In preview mode, marked by
 * the sendNotice extra, the unsaved notice comes entirely from the intent. Submitting it either
 * posts it at once or requests upload slots for videos, then pictures, before handing the request
 * to an upload service. Network calls share one subscription field that the loading dialog's
 * cancel action unsubscribes, and music playback follows the isResumed flag kept by onPause and
 * onResume.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadToAliServiceAddNoticeNew;
import com.syderio.director.model.bean.ChatGroupListBean;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.request.AddMessageRequest;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetNoticeResponse;
import com.syderio.director.ui.adapter.MessageDetailItemAdapter;
import com.syderio.director.ui.adapter.NoticeDetailImageAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.ChatLauncher;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.util.AudioPlayer;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.director.widget.SignatureDialog;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.TUIChatConstants;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomHelloMessage;
import com.tencent.qcloud.tuikit.tuichat.model.ChatProvider;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;

import com.google.gson.Gson;

import rx.Subscription;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.reflect.TypeToken;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the video view listener only so that playing inline videos can pause and resume the
 * background music.
 */
public class NoticeDetailNewMainActivity extends BaseActivity implements OnVideoViewStateChangeListener {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_music)
    ImageView iv_music;

    /**
     * Counts of local videos and pictures in the current submit; submitNewNotice resets and
     * recomputes both, and onVideoUploaded reads picCount to decide whether pictures still need
     * slots.
     */
    int videoCount = 0;
    int picCount = 0;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.tv_send_time)
    TextView tv_send_time;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.ll_target)
    LinearLayout ll_target;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.rl_content)
    LinearLayout rl_content;
    @BindView(R.id.rl_toolBar_more)
    LinearLayout rl_toolBar_more;
    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_status_reason)
    TextView tv_status_reason;
    @BindView(R.id.tv_approve)
    TextView tv_approve;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.view_line_)
    ImageView view_line_;
    @BindView(R.id.iv_sign)
    ImageView iv_sign;
    private NoticeDetailImageAdapter imageAdapter;
    private String classId;
    /**
     * Detail data for the notice being shown; replaced on every successful load, and the approval
     * and confirmation handlers also write into it locally.
     */
    public MessageRecord noticeRecord;
    private String coverUrl;
    private String musicUrl;
    // 发布通知的请求
    private AddMessageRequest request;
    private String fromUser;
    /**
     * True when the activity previews a notice that has not been published yet; it switches
     * initData to the preview branch and is passed to the item adapter.
     */
    private boolean sendNotice = false;
    /**
     * True when coverUrl is a local file path rather than a server path; it decides how the cover
     * is loaded and counts the cover as one picture to upload.
     */
    private boolean localFile = false;
    /**
     * Audience code from the intent, mapped to a visibility label and sent with the request; 2
     * with a classId shows label 4 instead of 2.
     */
    private int targetType;
    /**
     * Confirmation mode: 0 none, 1 manual tap, 2 signature, matching the labels set in initData
     * and renderNotice.
     */
    private int confirmType;
    /**
     * Content type passed to addNoticeNew when publishing without any uploads.
     */
    private int conType;
    private MessageDetailItemAdapter messageAdapter;
    /**
     * Image paths copied from the record for type-22 notices so the image adapter can take an
     * array.
     */
    private String[] imagePaths;
    /**
     * Content blocks of the notice; from the intent in preview mode, or parsed from the record's
     * JSON content after a load.
     */
    private ArrayList<MessageItemBean> items;
    private String noticeId;
    private String creator;
    private String time;
    /**
     * Position of this notice in the calling list; echoed back in the delete, confirm and approve
     * events.
     */
    private int position;
    private String title;
    private String msgId;
    /**
     * Holds only the most recently started request; every cancel callback unsubscribes whatever
     * this field points to at that moment.
     */
    public Subscription subscription;
    /**
     * Whether the current notice has a music track; set alongside the music icon's visibility.
     */
    boolean hasMusic = false;
    private RotateAnimation musicAnimation;
    private AudioPlayer musicPlayer;
    private String content;
    private SignatureDialog signDialog;
    private SignatureDialog.SignatureDialogBuilder signDialogBuilder;
    /**
     * One fixed file reused for every confirmation upload, whether it holds a drawn signature or
     * an empty placeholder.
     */
    private String signPath = FileUtils2.getAppDir() + "my_sign.jpg";
    /**
     * Built by buildMoreMenu after the notice has loaded; stays null before that, so the toolbar
     * toggles do nothing until then.
     */
    private CustomPopWindow moreMenuWindow = null;
    private AnchoredPopupWindow sharePopup, approvePopup;
    private View sharePopupView;
    private View approvePopupView;
    /**
     * Mirrors the lifecycle between onResume and onPause; music is only prepared or started while
     * it is true.
     */
    private boolean isResumed = false;
    /**
     * Created only in detail mode; sendWxWebpage relies on it being set.
     */
    private IWXAPI wxApi;
    /**
     * Tab index of the calling list, echoed in posted events so the right list can react.
     */
    private int tabIndex;
    /**
     * Kind of notice; 1, 2 and 22 get distinct titles, menus and layouts, and the value is also
     * sent with getNotice.
     */
    private int noticeType;
    private boolean isBanner = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail_new;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initData() {
        if (!StringUtils.isEmpty(jpushExtras)) {
            try {
                JSONObject jsonObject = new JSONObject(jpushExtras);
                String noticeId = jsonObject.getString("id");
                int pType = jsonObject.getInt("type");
                noticeType = pType;
                // Sets the title before loading; for type 22 the sender name and school row are
                // fixed here because that type has no sender.
                if (pType == 1) {
                    setTitle("校园公告");
                } else if (pType == 2) {
                    setTitle("班级通知");
                } else if (pType == 22) {
                    setTitle("葱米亲亲");
                    tv_name.setText("葱米亲亲");
                    tv_school_name.setVisibility(View.GONE);
                }
                // Loads with the id parsed from the push payload; the noticeId field itself is not
                // set on this path.
                loadNotice(noticeId);
            } catch (JSONException e) {


            }
        } else {


            // Without an intent there is nothing to show, so the screen stays empty.
            if (getIntent() == null) return;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                title = bundle.getString("title");
                fromUser = bundle.getString("FromUser");
                content = bundle.getString("content");
                // 是否是发布通知
                sendNotice = bundle.getBoolean("sendNotice");
                //是否是添加的本地照片
                localFile = bundle.getBoolean("local_file");
                coverUrl = bundle.getString("selectedPicture");
                musicUrl = bundle.getString("musicUrl");
                classId = bundle.getString("selectedClassId");
                targetType = bundle.getInt("type");
                confirmType = bundle.getInt("type2");
                conType = bundle.getInt("conType");
                time = bundle.getString("time");
                msgId = bundle.getString("msgId");

                noticeId = bundle.getString("noticeId");
                creator = bundle.getString("Creator");
                position = bundle.getInt("pos");
                tabIndex = bundle.getInt("tab_index");
                noticeType = bundle.getInt("type_notice");
                // Unchecked cast of the serialized item list; a missing extra leaves items null.
                items = (ArrayList<MessageItemBean>) bundle.getSerializable("items");
                isBanner = getIntent().getBooleanExtra("isBanner", false);
                tv_title.setText(title == null ? "" : title);
                noticeRecord = (MessageRecord) bundle.getSerializable("data");
                // A preview with no time shows today's date in the format yyyy年MM月dd日.
                if (StringUtils.isEmpty(time)) {
                    @SuppressLint("SimpleDateFormat")
                    String val = TimeUtils.getNowString(new SimpleDateFormat("yyyy年MM月dd日"));
                    tv_send_time.setText(val);
                } else {
                    tv_send_time.setText(time);
                }
                // Remote covers go through the URL helper, while local ones load straight from the
                // file; the logo drawable is the placeholder in both cases.
                if (!StringUtils.isEmpty(coverUrl) && !localFile) {
                    ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(coverUrl, 0), 0, 0, iv_bg, com.syderio.director.R.drawable.logo);
                } else if (!StringUtils.isEmpty(coverUrl) && localFile) {
                    ImageLoader.getInstance().loadImage(this, new File(coverUrl), 0, 0, iv_bg, com.syderio.director.R.drawable.logo);
                }
                // Detail mode: sets up sharing and both more-menu triggers, then fetches the
                // notice by id from the intent.
                if (!sendNotice) {
                    wxApi = WXAPIFactory.createWXAPI(NoticeDetailNewMainActivity.this,
                            "YOUR_WECHAT_APP_ID", false);
                    //  Toolbar 右侧更多按钮
                    setMoreButtonStyle(R.drawable.icon_message_detail_more,20,5);
                    setMoreButton(true, (view) -> {
                        toggleMoreMenu(view);
                    });
                    //  点击更多
                    rl_toolBar_more.setOnClickListener(v -> {
                        toggleMoreMenuFromToolbar(v);
                    });
                    loadNotice(noticeId);
                } else {
                    // Preview mode fills the header from the current user's saved name and school
                    // and shows the audience, confirmation type and submit button.
                    setTitle(getResources().getString(R.string.release_notice));
                    view_line.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.VISIBLE);
                    ll_target.setVisibility(View.VISIBLE);
                    ll_type.setVisibility(View.VISIBLE);
                    view_line_.setVisibility(View.VISIBLE);
                    tv_name.setText(SPUtils.getInstance().getString("trueName"));
                    tv_school_name.setText(SPUtils.getInstance().getString("schoolName"));

                    // Example: targetType 2 with a non-empty classId shows visibility label 4, and
                    // with no classId shows label 2; unknown types leave the label unchanged.
                    switch (targetType) {
                        case 1:
                            tv_target.setText(RoleUtils.getVisibilityShortLabel(1));
                            break;
                        case 2:
                            if (!StringUtils.isEmpty(classId)) {
                                tv_target.setText(RoleUtils.getVisibilityShortLabel(4));
                            } else {
                                tv_target.setText(RoleUtils.getVisibilityShortLabel(2));
                            }
                            break;
                        case 3:
                            tv_target.setText(RoleUtils.getVisibilityShortLabel(3));
                            break;
                        default:
                            break;
                    }

                    switch (confirmType) {
                        case 0:
                            tv_type.setText("不需确认");
                            break;
                        case 1:
                            tv_type.setText("手动确认");
                            break;
                        case 2:
                            tv_type.setText("签名确认");
                            break;
                        default:
                            break;
                    }

                    // Submitting uses the fields read above, so the preview never calls the server
                    // before this click.
                    btnSubmit.setOnClickListener(v -> submitNewNotice(v));
                    // The true flag is the adapter's preview or send flag, the same value
                    // renderNotice passes as sendNotice.
                    messageAdapter = new MessageDetailItemAdapter(items, true, this);
                    recyclerView.setAdapter(messageAdapter);

                    //如果有音乐，播放音乐
                    if (!StringUtils.isEmpty(musicUrl)) {
                        // Reuses an existing player so a second call does not create another.
                        if (musicPlayer == null) {
                            musicPlayer = new AudioPlayer();
                        }
                        iv_music.setOnClickListener(v -> toggleMusicPlay(v));

                        hasMusic = true;
                        iv_music.setVisibility(View.VISIBLE);
                        // The track loops; when the activity is not yet resumed, preparing and the
                        // spinning icon are left to onResume.
                        musicPlayer.playUrl(ImageLoader.getImageUrl(musicUrl, 0));
                        musicPlayer.setLooping(true);
                        if (isResumed) {
                            musicPlayer.prepare();
                            startMusicRotation();
                        }
                    } else {
                        iv_music.setVisibility(View.GONE);
                        hasMusic = false;
                        stopMusicRotation();
                    }
                }
            }
        }
    }

    /**
     * Builds the share sheet once and keeps it; later calls return without doing anything. It
     * fills the width, slides from the bottom, dims the screen and is anchored below the app bar.
     */
    public void initSharePopup() {
        if (sharePopup == null) {
            sharePopupView = LayoutInflater.from(this).inflate(R.layout.
                    menu_dialog_share, null);
            bindShareMenu(sharePopupView);
            sharePopup = new AnchoredPopupWindow(
                    sharePopupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setFocusable(true);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setAnimationStyle(R.style.BottomStyle);
            // The setAnimationStyle call above supplies the animation, so -1 is passed to the
            // popup's own animation style setter.
            sharePopup.setAnimStyle(-1);
            sharePopup.setMaskColor(Color.parseColor("#a0000000"));
            sharePopup.clearAnchors();
            sharePopup.setBottomAnchor(mAppBar);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    /**
     * Any other reported state resumes the music and the spinning icon, even if the user had
     * paused the music before.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        // 视频准备、播放、完成等状态时暂停背景音乐
        if (playState == 2 ||
                playState == 3 ||
                playState == 1 ||
                playState == 5) {
            if (musicPlayer != null) {
                musicPlayer.pause();
                stopMusicRotation();
            }
        } else {
            if (musicPlayer != null) {
                musicPlayer.start();
                startMusicRotation();
            }
        }
    }


    @Override
    public void initView() {

        // One column with a spacing decoration; adapters are attached later, once the content is
        // known.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new GridSpacingItemNotBothDecoration(1, 0, true,false));
    }

    /***
     * 发布一个新的公告
     */
    private void submitNewNotice(View v) {
        //根据 isLocalFile的判断，如果有图片，有视频，就先上传， 如果都没有就直接上传
        //post 到sever服务器
        request = new AddMessageRequest();
        // The request object is only used by the upload path and the upload service; publishNotice
        // sends the fields directly.
        request.setConType(1);
        request.setURL("");
        request.setTargetType(targetType);
        request.setConfirmType(confirmType);
        request.setCoverUrl(coverUrl);
        request.setLocalFile(localFile);
        request.setTitel(title);
        request.setMusicPath(musicUrl);
        request.setClassId(classId);
        // Counts restart at zero so that pressing submit again does not add to the previous
        // totals.
        picCount = 0;
        videoCount = 0;

        // A local cover file needs one picture slot on top of the pictures in the items.
        if (localFile) {
            picCount++;
        }
        // Blocks with neither a local path nor text are skipped. Media blocks are flagged isVideo
        // so the upload service can match them to video or picture slots.
        for (int i = 0; i < items.size(); i++) {
            // A.文字  B.图片 C.视频
            if (!StringUtils.isEmpty(items.get(i).localPath) || !StringUtils.isEmpty(items.get(i).Text)) {
                if (!StringUtils.isEmpty(items.get(i).localPath) && MediaTypeUtils.isVideo(items.get(i).localPath)) {
                    items.get(i).isVideo = true;
                    videoCount++;
                } else if (!StringUtils.isEmpty(items.get(i).localPath) && !MediaTypeUtils.isVideo(items.get(i).localPath)) {
                    items.get(i).isVideo = false;
                    picCount++;
                }
            }
        }
        request.setContent(items);
        // Example: a local cover plus items [text, photo, clip] gives picCount 2 and videoCount 1,
        // so video slots are requested first and picture slots follow in onVideoUploaded. With no
        // media at all, the notice is posted directly.
        if (videoCount == 0 && picCount == 0) {
            publishNotice();
        } else if (videoCount > 0) {
            uploadVideos(videoCount);
        } else {
            uploadImages(picCount);
        }
    }

    /**
     * Asks for confirmation before deleting; the cancel button only closes the dialog.
     */
    public void confirmDelete(String noticeId, int pos) {
        showTwoButtonDialog("确定删除吗？", "确定", "取消", (view) -> {
            deleteNotice(noticeId, pos);
        }, (view) -> {
            dismissDialog();
        });
    }

    /**
     * Closes the more-menu, then deletes using msgId and position from the intent.
     */
    private void deleteMessageClick(View view) {
        moreMenuWindow.dissmiss();
        confirmDelete(msgId, position);
    }

    /**
     * Sends the delete request; the result is handled on the main thread by onDeleteResponse.
     */
    private void deleteNotice(final String noticeId, final int pos) {
        subscription = DirectorApi.getInstance()
                .deleteNotice(noticeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onDeleteResponse(pos, result);
                }, e -> {
                    showRequestFailure(e);
                });
        showDialogWithDismiss(UiUtils.getString(R.string.loading), (dialog) -> {
            cancelDeleteRequest(dialog);
        });
        dismissDialog();
    }

    /**
     * On success posts an event carrying tabIndex and pos, so the list can react, and the screen
     * closes once the dialog is acknowledged. Codes 10010 and 10011 force a new login. Any other
     * code shows the server message, or the retry text if there is none.
     */
    private void onDeleteResponse(int pos, CustomResponse result) {
        int code = result.code;
        dismissProgress();
        if (code == 200) {
            EventBus.getDefault().post(new MessageEvent(20023, tabIndex, pos));
            showSimpleDialog("删除成功", "确定", true, (view) -> {
                finish();
            });
        } else if (code == 10010 || code == 10011) {
            showSimpleDialog(UiUtils.getString(R.string.relogin), "确定", true, (view) -> {
                reloginFromDelete(view);
            });
        } else {
            showProgress(FaceErrorMessages.prefixErrorMessage(result.code, result.msg == null ? UiUtils.getString(R.string.retry) : result.msg));
        }
    }

    /**
     * Cancels whatever request is stored in subscription, which at this point is the delete.
     */
    private void cancelDeleteRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * 点击更多按钮 显示或隐藏更多菜单
     */
    private void toggleMoreMenu(View v) {
        // Shows the menu 60dp to the left of the toolbar's more area, or hides it when already
        // showing. Nothing happens while the menu is not built yet.
        if (moreMenuWindow == null || !moreMenuWindow.getPopupWindow().isShowing()) {
            if (moreMenuWindow != null) {
                moreMenuWindow.showAsDropDown(rl_toolBar_more, -UiUtils.dp2px(60), 0);
            }
        } else {
            moreMenuWindow.dissmiss();
        }

    }

    /**
     * Same toggle as toggleMoreMenu, bound to the toolbar area's own click listener.
     */
    private void toggleMoreMenuFromToolbar(View v) {
        if (moreMenuWindow == null || !moreMenuWindow.getPopupWindow().isShowing()) {
            if (moreMenuWindow != null) {
                moreMenuWindow.showAsDropDown(rl_toolBar_more, -UiUtils.dp2px(60), 0);
            }
        } else {
            moreMenuWindow.dissmiss();
        }

    }

    /**
     * Posts the notice fields and the item list directly, with empty URL fields; it is used when
     * there is nothing to upload.
     */
    public synchronized void publishNotice() {
        subscription = DirectorApi.getInstance()
                .addNoticeNew(conType, "", targetType, confirmType, classId, coverUrl, "", title, items, musicUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onPublishResponse(result);
                }, e -> {
                    showRequestFailure(e);
                });
        showDialogWithDismiss(UiUtils.getString(R.string.loading), (dialogs) -> {
            cancelDeleteRequest(dialogs);
        });
    }

    /**
     * A successful publish finishes with RESULT_OK through finishAfterUpload; the same three-way
     * code handling is used as for the other requests.
     */
    private void onPublishResponse(CustomResponse2 result) {
        int code = result.code;
        if (code == 200) {
            showSimpleDialog("发布成功", "确定", false, (view) -> {
                finishAfterUpload(view);
            });
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.relogin), "确定", true, (view) -> {
                reloginFromPublish(view);
            });
        } else {
            showProgress(FaceErrorMessages.prefixErrorMessage(code, result.msg == null ? UiUtils.getString(R.string.retry) : result.msg));
        }
    }

    /**
     * Clears the stored user, opens the teacher login and closes this screen.
     */
    private void reloginFromPublish(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    //uploadImages 上传照片
    public synchronized void uploadImages(int number) {
        // Requests upload targets for the given number of pictures; the result goes to
        // onImageUploaded.
        subscription = DirectorApi.getInstance()
                .createUploadImages(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onImageUploaded(result);
                }, e -> {
                    showRequestFailure(e);
                });
        showDialogWithDismiss(UiUtils.getString(R.string.loading), (dialogs) -> {
            cancelImageUploadRequest(dialogs);
        });
    }

    // 传完照片在传视频
    private void onImageUploaded(CreateUploadImageResponse result) {
        // Pictures are always the last slots requested, so success here goes straight to the
        // upload service, with any video slots already stored on the request.
        int code = result.code;

        if (code == 200) {
            // A 200 response with no slots counts as a failure, because the service would have
            // nowhere to upload.
            if (result.data == null || result.data.size() == 0) {
                dismissProgress();
                showProgress("图片上传失败，请重试");
                return;
            }
            request.setUploadDataPic(result.data);
            //到此为止，照片上传到服务器成功了
            startUploadService();
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.relogin), "确定", true, (view) -> {
                reloginFromSign(view);
            });
        } else {
            showProgress(FaceErrorMessages.prefixErrorMessage(result.code, result.msg == null ? UiUtils.getString(R.string.retry) : result.msg));
        }
    }

    /**
     * Unsubscribes the slot request currently held in subscription.
     */
    private void cancelImageUploadRequest(LoadingDialog loadingDialog) {

        subscription.unsubscribe();
    }

    /**
     * Closes both the progress and the dialog, leaving the user on the screen so they can retry.
     */
    private void onUploadErrorRetry(View v) {
        dismissProgress();
        dismissDialog();
    }

    /**
     * Shared error handler for every request on this screen: it hides the progress and shows a
     * retry dialog.
     */
    public void showRequestFailure(Throwable e) {
        dismissProgress();
        showSimpleDialog("请求失败，请重试", "确定", true, (view) -> {
            onUploadErrorRetry(view);
        });
    }

    /**
     * Same relogin sequence as the other handlers: it clears the user data and opens the login
     * screen.
     */
    private void reloginFromSign(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    public synchronized void uploadVideos(int number) {
        // Requests upload targets for the given number of videos; the result goes to
        // onVideoUploaded.
        subscription = DirectorApi.getInstance()
                .createUploadVideos(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onVideoUploaded(result);
                }, e -> {
                    showRequestFailure(e);
                });
        showDialogWithDismiss(UiUtils.getString(R.string.loading), (dialogs) -> {
            cancelVideoUploadRequest(dialogs);
        });
    }

    private void onVideoUploaded(CreateUploadImageResponse responses) {
        int code = responses.code;
        if (code == 200) {
            if (responses.data == null || responses.data.size() == 0) {
                dismissProgress();
                showProgress("视频上传失败，请重试");
                return;
            }
            // Stores the video slots, then either requests picture slots when there are pictures
            // or starts the upload service.
            request.setUploadDataVideo(responses.data);
            if (picCount > 0) {
                uploadImages(picCount);
            } else {
                startUploadService();
            }
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.relogin), "确定", true, (view) -> {
                reloginFromDelete(view);
            });
        } else {
            showProgress(FaceErrorMessages.prefixErrorMessage(responses.code, responses.msg == null ? UiUtils.getString(R.string.retry) : responses.msg));
        }
    }

    /**
     * Unsubscribes the video slot request stored in subscription.
     */
    private void cancelVideoUploadRequest(LoadingDialog loadingDialog) {

        subscription.unsubscribe();
    }

    /**
     * Clears the stored user, opens the teacher login and closes the screen.
     */
    private void reloginFromDelete(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    public void startUploadService() {

        // The whole request, with its slots and items, is handed to the service under "data"; the
        // service uploads the files, and this screen closes after the dialog is acknowledged.
        Intent intent = new Intent(this, UploadToAliServiceAddNoticeNew.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", request);
        intent.putExtras(bundle);
        startService(intent);
        dismissProgress();
        showSimpleDialog("开始上传，请稍后查看上传结果", "确定", false, (view) -> {
            finishAfterUpload(view);
        });
    }

    /**
     * Returns RESULT_OK to the caller before closing.
     */
    private void finishAfterUpload(View view) {
        dismissDialog();
        setResult(RESULT_OK);
        finish();
    }

    // this is notice detail request
    public void loadNotice(String noticeId) {
        // Loads the notice; the type goes with the id, so noticeType must be set before this call.
        // It is called again after a confirmation to refresh the view.
        subscription = DirectorApi.getInstance()
                .getNotice(noticeId, noticeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onNoticeLoaded(result);
                }, e -> {
                    showRequestFailure(e);
                });
        showDialogWithDismiss(UiUtils.getString(R.string.loading), (dialogs) -> {
            cancelNoticeLoadRequest(dialogs);
        });
    }

    //加载公告详情并返回结果
    private void onNoticeLoaded(GetNoticeResponse responses) {
        int code = responses.code;
        dismissProgress();
        if (code == 200) {
            // A 200 response with null data leaves the screen unrendered, with no message shown.
            noticeRecord = responses.data;

            if (noticeRecord != null) {

                //webview 显示
                if (!StringUtils.isEmpty(noticeRecord.Uri)) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", noticeRecord.Uri);
                    // Type 1 gets the school title; every other type gets the class title.
                    bundle.putString("title", noticeType == 1 ? "校园通知" : "班级通知");
                    bundle.putString("title2", noticeRecord.TITLE);
                    bundle.putString("posterImg", noticeRecord.ImgUrl);
                    bundle.putString("msgId", noticeRecord.MESSAGE_ID);
                    bundle.putString("noticeId", noticeRecord.NoticeId);
                    bundle.putString("FromUserId", noticeRecord.FromUserId);
                    bundle.putInt("type_notice", noticeType);
                    bundle.putInt("ApprovalStatus", noticeRecord.ApprovalStatus);
                    bundle.putString("content", noticeRecord.CONTENT);
                    bundle.putInt("pos", position);
                    bundle.putInt("tab_index", tabIndex);
                    bundle.putSerializable("data", noticeRecord);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {

                    String content = responses.data.Content;
                    // Content holds the blocks as JSON; unparsable content yields an empty list,
                    // so the adapters still get a list.
                    try {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<MessageItemBean>>() {}.getType();// 条目列表的类型
                        items = gson.fromJson(content, type); // 将json转化为数组对象
                    } catch (Exception ignored) {
                        items = new ArrayList<>();
                    }
                    this.content = noticeRecord.Content;
                    // Type 22 records keep their cover in CoverImgPath, and the others keep it in
                    // PosterImg.
                    if (noticeType == 22) {
                        coverUrl = noticeRecord.CoverImgPath;
                    } else {
                        coverUrl = noticeRecord.PosterImg;
                    }
                    renderNotice();
                }
            }
        } else if (code == 10011 || code == 10010) {
            dismissProgress();
            showSimpleDialog(UiUtils.getString(R.string.relogin), "确定", true, (view) -> {
                reloginFromNoticeLoad(view);
            });
        } else {
            dismissProgress();
            showProgress(FaceErrorMessages.prefixErrorMessage(responses.code, responses.msg == null ? UiUtils.getString(R.string.retry) : responses.msg));
        }

    }

    private void reloginFromNoticeLoad(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    private void cancelNoticeLoadRequest(LoadingDialog loadingDialog) {

        subscription.unsubscribe();
    }


    /**
     * Manual confirmation uses the same upload call as signing. An empty file is created at
     * signPath, replacing any earlier one, so the list always holds one entry. If the file can't be created,
     * the error is printed and the request is still sent.
     */
    private void confirmReadNotice(View view) {
        // 删除旧签名文件后创建空文件
        File file = new File(signPath);
        // The empty file is created only when no file exists or the old one was deleted; if
        // deletion fails, the old file at signPath is uploaded instead.
        if (!file.exists() || file.delete()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A one-element list with signPath as both path and real path, the same shape
        // confirmSignature builds.
        ArrayList<LocalMedia> localMedia = new ArrayList<>();
        LocalMedia signMedia = new LocalMedia();
        signMedia.setPath(signPath);
        signMedia.setRealPath(signPath);
        localMedia.add(signMedia);
        requestConfirm(noticeRecord.NoticeId, localMedia);
    }

    /**
     * Fills the whole detail view from noticeRecord, which must be non-null past the music block.
     * It sets up music, header, labels and menus, then picks the layout by noticeType. Owners and
     * reviewers get extra rows.
     */
    public void renderNotice() {
        //  noticeRecord是响应参数，里面包含所有的数据
        if (noticeRecord != null && !StringUtils.isEmpty(noticeRecord.MusicPath)) {
            if (musicPlayer == null) {
                musicPlayer = new AudioPlayer();
            }
            // This handler checks for a null player inside, unlike toggleMusicPlay.
            iv_music.setOnClickListener(v -> toggleMusicPlayChecked(v));

            hasMusic = true;
            iv_music.setVisibility(View.VISIBLE);
            musicPlayer.playUrl(ImageLoader.getImageUrl(noticeRecord.MusicPath, 0));
            musicPlayer.setLooping(true);
            if (isResumed) {
                // Prepares only while resumed; otherwise onResume prepares the player created
                // here.
                musicPlayer.prepare();
                startMusicRotation();
            }
        } else {
            iv_music.setVisibility(View.GONE);
            hasMusic = false;
            stopMusicRotation();
        }
        tv_school_name.setText(noticeRecord.SchoolName);
        tv_title.setText(noticeRecord.Title == null ? "" : noticeRecord.Title);
        if (StringUtils.isEmpty(noticeRecord.CreateTime)) {
            @SuppressLint("SimpleDateFormat")
            String val = TimeUtils.getNowString(new SimpleDateFormat("yyyy年MM月dd日"));
            tv_send_time.setText(val);
        } else {
            tv_send_time.setText(noticeRecord.CreateTime);
        }
        // Only remote covers are loaded here; a loaded record is never a local file.
        if (!StringUtils.isEmpty(coverUrl) && !localFile) {
            ImageLoader.getInstance().loadImage(this, ImageLoader.getImageUrl(coverUrl, 0), 0, 0, iv_bg, com.syderio.director.R.drawable.logo);
        }
        switch (noticeRecord.TargetType) {
            case 1:
                tv_target.setText(RoleUtils.getVisibilityShortLabel(1));
                break;
            case 2:
                if (!StringUtils.isEmpty(noticeRecord.ClassId)) {
                    tv_target.setText(RoleUtils.getVisibilityShortLabel(4));
                } else {
                    tv_target.setText(RoleUtils.getVisibilityShortLabel(2));
                }
                break;
            case 3:
                tv_target.setText(RoleUtils.getVisibilityShortLabel(3));
                break;
            default:
                break;
        }
        switch (noticeRecord.ConfirmType) {
            case 0:
                tv_type.setText("不需确认");
                break;
            case 1:
                tv_type.setText("手动确认");
                break;
            case 2:
                tv_type.setText("签名确认");
                break;
            default:
                break;
        }
        //构建更多菜单
        buildMoreMenu();
        // The share and approve popups are created once; calling these again after a reload reuses
        // them.
        initSharePopup();
        initApprovePopup();
        // Only types 1, 2 and 22 set a title and content here; any other type leaves the list
        // without an adapter.
        switch (noticeType) {
            case 1:
                setTitle(getResources().getString(R.string.class_notification));
                tv_name.setText(fromUser != null ? fromUser : "");
                if (!StringUtils.isEmpty(noticeRecord.UserName)) {
                    tv_name.setText(noticeRecord.UserName);
                }
                // IsConfirm 0 means the reader has not confirmed yet. Manual mode offers a tap to
                // confirm, and signature mode opens a drawing dialog whose buttons confirm, close
                // or clear.
                if (noticeRecord.IsConfirm == 0) {
                    switch (noticeRecord.ConfirmType) {
                        case 1:
                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSubmit.setText("我已阅读通知");
                            btnSubmit.setBackgroundResource(R.drawable.shape_global);
                            btnSubmit.setEnabled(true);
                            btnSubmit.setOnClickListener(this::confirmReadNotice);
                            break;
                        case 2:
                            signDialogBuilder = new SignatureDialog.SignatureDialogBuilder(NoticeDetailNewMainActivity.this);
                            signDialog = signDialogBuilder
                                    .setButtonListeners(v -> confirmSignature(v),
                                            v -> dismissSignDialog(v),
                                            v -> clearSignature(v));

                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSubmit.setText("签名确认");
                            btnSubmit.setBackgroundResource(R.drawable.shape_global);
                            btnSubmit.setEnabled(true);
                            btnSubmit.setOnClickListener(this::showSignDialog);
                            break;

                    }
                } else {
                    // Once confirmed, manual mode shows a disabled button with the second style,
                    // and signature mode lets the reader view the uploaded signature.
                    switch (noticeRecord.ConfirmType) {
                        case 1:
                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSubmit.setText("我已阅读通知");
                            btnSubmit.setBackgroundResource(R.drawable.shape_global2);
                            btnSubmit.setEnabled(false);
                            btnSubmit.setOnClickListener(null);
                            break;
                        case 2:
                            btnSubmit.setVisibility(View.VISIBLE);
                            btnSubmit.setText("查看签名");
                            btnSubmit.setBackgroundResource(R.drawable.shape_global);
                            btnSubmit.setEnabled(true);
                            btnSubmit.setOnClickListener(this::showConfirmSign);
                            break;
                    }
                }
                // For loaded notices sendNotice is false, so the adapter shows the items as
                // read-only content.
                messageAdapter = new MessageDetailItemAdapter(items, sendNotice, this);
                recyclerView.setAdapter(messageAdapter);
                break;
            case 2:
                setTitle(getResources().getString(R.string.class_circle));
                tv_name.setText(fromUser != null ? fromUser : "");
                if (!StringUtils.isEmpty(noticeRecord.UserName)) {
                    tv_name.setText(noticeRecord.UserName);
                }
                //状态为等待审核时，显示去审核按钮
                if (noticeRecord.ApprovalStatus == 1) {
                    btnSubmit.setText("去审核");
                    btnSubmit.setVisibility(View.VISIBLE);
                    btnSubmit.setOnClickListener((view) -> showApprovePopup(view));
                }
                messageAdapter = new MessageDetailItemAdapter(items, sendNotice, this);
                recyclerView.setAdapter(messageAdapter);
                break;
            case 22:
                setTitle(getResources().getString(R.string.pair_rice));
                tv_name.setText("葱米亲亲");
                // Type 22 shows its images in place of content blocks; without images the list
                // stays empty.
                if (noticeRecord.ImgPaths != null && noticeRecord.ImgPaths.size() > 0) {
                    imagePaths = new String[noticeRecord.ImgPaths.size()];
                    for (int i = 0; i < noticeRecord.ImgPaths.size(); i++) {
                        imagePaths[i] = noticeRecord.ImgPaths.get(i);
                    }
                    imageAdapter = new NoticeDetailImageAdapter(this, imagePaths, new ArrayList<>(), false);
                    recyclerView.setAdapter(imageAdapter);
                }
                // Example: items [{Text:"hi"}] shows "hi"; an empty list falls back to the raw
                // content string.
                tv_content.setText(items != null && items.size() > 0 ? items.get(0).Text : content);
                tv_school_name.setVisibility(View.GONE);
                break;
        }
        // When the stored user created the notice, the audience and confirmation rows are shown as
        // in the preview.
        if (SPUtils.getInstance().getString("userId").equals(creator)) {
            ll_target.setVisibility(View.VISIBLE);
            ll_type.setVisibility(View.VISIBLE);
            view_line_.setVisibility(View.VISIBLE);
        }
        //如果是审核者 则显示审核状态
        if (!sendNotice && noticeRecord.ApprovalUserId != null && SPUtils.getInstance().getString("userId").equals(noticeRecord.ApprovalUserId)) {
            showApprovalStatus();
        }
    }

    /**
     * Opens the editor with the full record; a RESULT_OK for request 1000 closes this screen in
     * onActivityResult.
     */
    private void editNotice(View view) {
        moreMenuWindow.dissmiss();
        Intent intent = new Intent(this, AddMessageNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", noticeRecord);
        bundle.putBoolean("edit", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1000);
    }

    /**
     * Builds a new menu and replaces the old one on each call, so it reflects the current approval
     * status. Type 22 hides edit and delete. Type 2 hides edit, and hides share unless the status
     * is 0 or 2.
     */
    private void buildMoreMenu() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.menu_dialog2, null);
        LinearLayout ll_share = popupView.findViewById(R.id.ll_share);
        LinearLayout ll_eidt = popupView.findViewById(R.id.ll_edit);
        LinearLayout ll_delete = popupView.findViewById(R.id.ll_delete);
        View view_line = popupView.findViewById(R.id.view_line);
        View view_line2 = popupView.findViewById(R.id.view_line2);
        switch (noticeType) {
            case 22:
                ll_delete.setVisibility(View.GONE);
                ll_eidt.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                view_line2.setVisibility(View.GONE);
                break;
            case 2:
                ll_eidt.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                if (noticeRecord.ApprovalStatus != 0 && noticeRecord.ApprovalStatus != 2) {
                    ll_share.setVisibility(View.GONE);
                    view_line2.setVisibility(View.GONE);
                }
                break;
        }
        ll_delete.setOnClickListener(this::deleteMessageClick);
        // This final check overrides the type rules for the edit entry: only the notice's owner
        // sees it, whatever the type.
        if (!SPUtils.getInstance().getString("userId").equals(noticeRecord.UserId)) {
            ll_eidt.setVisibility(View.GONE);
        } else {
            ll_eidt.setVisibility(View.VISIBLE);
        }
        ll_eidt.setOnClickListener(this::editNotice);
        ll_share.setOnClickListener(this::toggleSharePopup);

        moreMenuWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popupView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }

    /**
     * Closes the more-menu first, then toggles the share sheet at the bottom of the content.
     */
    private void toggleSharePopup(View view) {
        moreMenuWindow.dissmiss();
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        } else if (sharePopup != null) {
            sharePopup.showAtLocation(rl_content, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Binds the two WeChat targets and the chat target; the sheet's delete entry is hidden.
     */
    private void bindShareMenu(View popupView) {
        popupView.findViewById(R.id.llWeiChat).setOnClickListener((view) -> shareToWeChatSession(view));
        popupView.findViewById(R.id.llFriends).setOnClickListener((view) -> shareToWeChatTimeline(view));
        popupView.findViewById(R.id.llGroupChat).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.llGroupChat).setOnClickListener((view) -> shareToChat(view));
        popupView.findViewById(R.id.llGroupChat).setVisibility(View.VISIBLE);
        popupView.findViewById(R.id.ll_delete).setVisibility(View.GONE);
        popupView.findViewById(R.id.tvCancel).setOnClickListener((view) -> dismissSharePopup(view));
    }


    //初始化审核弹窗
    public void initApprovePopup() {
        // Built once, with the same look and anchoring as the share sheet.
        if (approvePopup == null) {
            approvePopupView = LayoutInflater.from(this).inflate(R.layout.menu_dialog_approve, null);
            bindApproveMenu(approvePopupView);
            approvePopup = new AnchoredPopupWindow(
                    approvePopupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            approvePopup.setFocusable(true);
            approvePopup.setBackgroundDrawable(new BitmapDrawable());
            approvePopup.setAnimationStyle(R.style.BottomStyle);
            approvePopup.setAnimStyle(-1);
            approvePopup.setMaskColor(Color.parseColor("#a0000000"));
            approvePopup.clearAnchors();
            approvePopup.setBottomAnchor(mAppBar);
        }
    }

    //审核弹窗事件
    private void bindApproveMenu(View popupView) {
        //关闭审核弹窗
        popupView.findViewById(R.id.close).setOnClickListener((view) -> dismissApprovePopup(view));
        //确定审核
        popupView.findViewById(R.id.ll_parent).setOnClickListener(this::onApproveMenuClick);
        //选择审核通过
        popupView.findViewById(R.id.tv_approved).setOnClickListener((view) -> selectApproved(popupView, view));
        //选择拒绝审核
        popupView.findViewById(R.id.tv_rejected).setOnClickListener((view) -> selectRejected(popupView, view));
    }

    /**
     * Closes the review sheet without sending anything.
     */
    private void dismissApprovePopup(View view) {
        approvePopup.dismiss();
    }

    /**
     * 显示审批弹窗
     */
    private void showApprovePopup(View view) {
        // Relies on initApprovePopup having run in renderNotice before the review button was
        // shown.
        approvePopup.showAtLocation(rl_content, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Erases the drawing kept by the builder so the reader can sign again.
     */
    private void clearSignature(View v) {
        signDialogBuilder.clearSignature();
    }

    private void dismissSignDialog(View v) {
        signDialog.dismiss();
    }

    /**
     * The dialog is built in renderNotice only for signature-mode notices that are still
     * unconfirmed.
     */
    private void showSignDialog(View v) {
        signDialog.show();
    }

    /**
     * On success the record is marked confirmed, an event with status 1 is posted, and the notice
     * is reloaded so the button shows its confirmed state.
     */
    private void onConfirmResponse(String noticeId, CustomResponse responses) {
        int code = responses.code;
        dismissProgress();
        if (code == 200) {
            showSuccessToast("确认成功");
            EventBus.getDefault().post(new MessageEvent(20126, tabIndex, position, 1));
            noticeRecord.IsConfirm = 1;
            loadNotice(noticeId);

        } else if (code == 10011 || code == 10010) {
            dismissProgress();
            showSimpleDialog(UiUtils.getString(R.string.relogin), "确定", true, (view) -> {
                reloginFromConfirm(view);
            });
        } else {
            dismissProgress();
            showProgress(FaceErrorMessages.prefixErrorMessage(responses.code, responses.msg == null ? UiUtils.getString(R.string.retry) : responses.msg));
        }
    }

    private void reloginFromConfirm(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * Sends the confirmation together with the file list, empty for a manual confirm or a
     * signature image; the loading dialog can cancel it.
     */
    public void requestConfirm(String noticeId, ArrayList<LocalMedia> localImgFiles) {
        //上传确认通知

        subscription = DirectorApi.getInstance()
                .confirmNotice(noticeId, localImgFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onConfirmResponse(noticeId, result);
                }, e -> {
                    showRequestFailure(e);
                });
        showDialogWithDismiss(UiUtils.getString(R.string.loading), (dialogs) -> {
            cancelSubmitRequest(dialogs);
        });

    }

    private void confirmSignature(View view) {
        // Example: tapping confirm before drawing anything closes the dialog and shows the
        // empty-signature message. Otherwise the drawing is saved over signPath and uploaded.
        if (signDialogBuilder.getSignatureBitmap() == null) {
            signDialog.dismiss();
            showProgress("签名不能为空");
        } else {
            FileUtils2.saveBitmap(signDialogBuilder.getSignatureBitmap(), signPath);
            ArrayList<LocalMedia> localMedia = new ArrayList<>();
            LocalMedia signMedia = new LocalMedia();
            signMedia.setPath(signPath);
            signMedia.setRealPath(signPath);
            localMedia.add(signMedia);
            signDialog.dismiss();
            requestConfirm(noticeRecord.NoticeId, localMedia);
        }
    }

    /**
     * Unsubscribes the confirmation request held in subscription.
     */
    private void cancelSubmitRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * 点击审核之后的 状态确认点击事件
     */
    private void onApproveMenuClick(View v) {
        // The sheet stores the choice in noticeRecord.ApprovalStatus. Statuses 1 and 2 are sent as
        // an approval, so confirming without picking anything approves. Status 3 first asks for an
        // optional reason of up to 20 characters.
        approvePopup.dismiss();
        //判断当前勾选的是通过还是不通过
        if (noticeRecord.ApprovalStatus == 2 || noticeRecord.ApprovalStatus == 1) {
            requestApprove(2, "");
        } else if (noticeRecord.ApprovalStatus == 3) {
            confirmDialogBuilder.setMultiLineInput(20);
            showTwoButtonDialogWithTitle("填写不通过理由",
                    "请输入内容（选填，限20字）",
                    "确认",
                    "取消",
                    "",
                    (view) -> onRejectConfirm(view),
                    (view) -> onRejectCancel(view));
        }
    }

    /**
     * An empty reason is replaced by a fixed default text; the reason is stored locally so the
     * status panel can show it.
     */
    private void onRejectConfirm(View view) {
        if (StringUtils.isEmpty(confirmDialogBuilder.getText())) {
            noticeRecord.Reason = "无不通过理由";
            requestApprove(3, "无不通过理由");
        } else {
            noticeRecord.Reason = confirmDialogBuilder.getText();
            requestApprove(3, confirmDialogBuilder.getText());
        }

        dismissDialog();
    }

    /**
     * Cancelling the reason dialog sends nothing, but the choice made on the sheet stays in the
     * record.
     */
    private void onRejectCancel(View view) {
        dismissDialog();
    }


    public void requestApprove(int status, String reason) {
        // Sends the decision for this notice's id; onApproveResponse gets the status that was
        // sent.
        subscription = DirectorApi.getInstance()
                .approvalNotice(noticeRecord.NoticeId, status, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onApproveResponse(status, result);
                }, e -> {
                    showRequestFailure(e);
                });
        showDialogWithDismiss(UiUtils.getString(R.string.loading), (dialogs) -> {
            cancelApproveRequest(dialogs);
        });
    }

    /**
     * Unsubscribes the approval request held in subscription.
     */
    private void cancelApproveRequest(LoadingDialog loadingDialog) {
        subscription.unsubscribe();
    }

    /**
     * 对于点击审核确认之后的响应
     *
     * @param status 状态
     * @param result 请求结果
     */
    private void onApproveResponse(int status, CustomResponse result) {
        // On success the review button is hidden and the current user is recorded as the reviewer.
        // The menu is then rebuilt, because share visibility depends on the status, and the status
        // panel is refreshed.
        int code = result.code;
        dismissProgress();
        if (code == 200) {
            showSuccessToast("审核完成");
            EventBus.getDefault().post(new MessageEvent(20030, tabIndex, position, status));
            btnSubmit.setVisibility(View.GONE);
            noticeRecord.ApprovalStatus = status;
            noticeRecord.ApprovalUserId = SPUtils.getInstance().getString("userId");
            buildMoreMenu();
            showApprovalStatus();
        } else if (code == 10011 || code == 10010) {
            showSimpleDialog(UiUtils.getString(R.string.relogin), "确定", true, (view) -> {
                reloginFromApprove(view);
            });
        } else {
            showProgress(FaceErrorMessages.prefixErrorMessage(result.code, result.msg == null ? UiUtils.getString(R.string.retry) : result.msg));
        }
    }

    /**
     * Clears the stored user, opens the teacher login and closes the screen.
     */
    private void reloginFromApprove(View v) {
        dismissProgress();
        BaseApp.clearUserData();
        openActivity(LoginActivityTeacher.class);
        finish();
    }

    /**
     * 点击查看签名，直接显示签名图片
     */
    private void showConfirmSign(View v) {
        // Without a stored signature image the tap does nothing. Otherwise the image replaces the
        // button.
        if (StringUtils.isEmpty(noticeRecord.ConfirmImg)) {
            return;
        }
        iv_sign.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.GONE);
        ImageLoader.getInstance().loadImage(NoticeDetailNewMainActivity.this, ImageLoader.getImageUrl(noticeRecord.ConfirmImg, 0), 2, 0, iv_sign, -1);
    }

    /**
     * Pauses when playing. When paused, the icon starts spinning, but the player only starts or
     * prepares while the activity is resumed.
     */
    private void toggleMusicPlay(View v) {
        if (musicPlayer != null || hasMusic) {
            //  如果一直在播放，就等于点击暂停
            if (musicPlayer.isPlaying()) {
                stopMusicRotation();
                musicPlayer.pause();
            } else {
                // 播放
                startMusicRotation();
                if (isResumed) {
                    //已加载过则继续播放，否则开始播放
                    if (musicPlayer.isPrepared()) {
                        musicPlayer.start();
                    } else {
                        musicPlayer.prepare();
                    }
                }
            }
        } else {
            stopMusicRotation();
        }
    }

    //只能选择1个审核状态
    private void selectApproved(View popupView, View view) {
        // Highlights the tapped option and clears the other; the choice is only sent when the
        // sheet's confirm area is tapped.
        popupView.findViewById(R.id.tv_approved).setBackgroundResource(2131232528);
        popupView.findViewById(R.id.tv_rejected).setBackgroundResource(0);
        noticeRecord.ApprovalStatus = 2;
    }

    private void selectRejected(View popupView, View view) {
        // Rejection is stored as status 3, which makes onApproveMenuClick ask for a reason.
        popupView.findViewById(R.id.tv_rejected).setBackgroundResource(2131232528);
        popupView.findViewById(R.id.tv_approved).setBackgroundResource(0);
        noticeRecord.ApprovalStatus = 3;
    }


    //播放音乐旋转
    private void startMusicRotation() {

        // Each call builds a new animation and replaces the stored reference. Each full turn takes
        // 10 seconds and repeats with no practical end. Any exception is ignored, so the icon just
        // stays still.
        try {
            ///创建旋转动画
            musicAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            //设置动画时长
            musicAnimation.setDuration(10000);
            //设置动画的重复次数
            musicAnimation.setRepeatCount(Integer.MAX_VALUE);
            //设置线性插值器
            musicAnimation.setInterpolator(new LinearInterpolator());
            //是否保留动画后的状态
            musicAnimation.setFillAfter(true);
            // 开始执行动画
            iv_music.startAnimation(musicAnimation);
        } catch (Exception e) {
        }
    }

    /**
     * Nulls the field after cancelling, so a later start always creates a fresh animation.
     */
    private void stopMusicRotation() {
        if (musicAnimation != null) {
            musicAnimation.cancel();
            musicAnimation = null;
        }
    }

    /**
     * 点击音乐图标，切换播放/暂停
     */
    private void toggleMusicPlayChecked(View v) {

        // When paused, the icon spins right away, but playback resumes or prepares only while the
        // activity is resumed.
        if (musicPlayer != null || hasMusic) {
            //  如果一直在播放，就等于点击暂停
            if (musicPlayer != null) {
                if (musicPlayer.isPlaying()) {
                    stopMusicRotation();
                    musicPlayer.pause();
                } else {
                    // 播放
                    startMusicRotation();
                    if (isResumed) {
                        //已加载过则继续播放，否则开始播放
                        if (musicPlayer.isPrepared()) {
                            musicPlayer.start();
                        } else {
                            musicPlayer.prepare();
                        }
                    }
                }
            }
        } else {
            stopMusicRotation();
        }
    }

    /**
     * Closes the sheet and shares to a single chat.
     */
    private void shareToWeChatSession(View view) {
        //选择 微信好友
        sharePopup.dismiss();
        shareWithScene(SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Closes the sheet and shares to the timeline.
     */
    private void shareToWeChatTimeline(View view) {
        //选择 朋友圈
        sharePopup.dismiss();
        shareWithScene(SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareWithScene(int scene) {
        // The cover bitmap is downloaded on a worker thread; the message is built and sent back on
        // the main thread.
        new Thread(() -> shareInBackground(scene)).start();
    }

    /**
     * shareWithScene中的Scene 是2个值 0和1
     * 0 代表分享给微信好友
     * 1 代表分享给微信朋友圈
     *
     * @param scene scene
     */
    private void shareInBackground(int scene) {
        // Without a cover, no download is made and null is passed, so the logo becomes the
        // thumbnail.
        Bitmap bitmap = !StringUtils.isEmpty(coverUrl) ? UiUtils.downloadBitmap(ImageLoader.getImageUrl(coverUrl, 0)) : null;
        BaseApp.runOnMainThread(() -> shareWebpage(scene, bitmap));
    }

    private void dismissSharePopup(View view) {
        sharePopup.dismiss();
    }

    private void shareToChat(View view) {
        //选择群聊
        sharePopup.dismiss();
        // Opens the forward-target picker with request code 101 when IM is online, or after an IM
        // login succeeds; a failed login shows an error message.
        if (IMUtils.isOnline) {
            Bundle bundle = new Bundle();
            bundle.putInt("forward_mode", 0);
            TUICore.startActivity(NoticeDetailNewMainActivity.this, "ChatForwardMemberActivity", bundle, 101);
        } else {
            IMUtils.login(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("forward_mode", 0);
                    TUICore.startActivity(NoticeDetailNewMainActivity.this, "ChatForwardMemberActivity", bundle, 101);
                }

                @Override
                public void onError(int code, String desc) {
                    showProgress("无法登陆IM，分享失败");
                }
            });
        }
    }

    /**
     * Builds the public notice link from noticeId and the stored school id, with an empty Share
     * parameter, and hands it to sendWxWebpage. Exceptions are printed and the share is dropped.
     */
    private void shareWebpage(int scene, Bitmap bitmap) {
        try {
            String linkUrl = AppConstants.BASE_URL + "mobileWeb/notice.html?id=" + noticeId + "&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=";
            sendWxWebpage(linkUrl, scene, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param link  url
     * @param scene 0 分享给好友
     *              1 分享到朋友圈
     */
    private void sendWxWebpage(String link, int scene, Bitmap bitmap) {
        //  创建WXWebpageObject
        WXWebpageObject webpage = new WXWebpageObject();
        //  设置url
        webpage.webpageUrl = link;
        // 用 WXWebpageObject 创建 WXMediaMessage
        WXMediaMessage msg;
        // The notice title becomes the message title.
        msg = new WXMediaMessage(webpage);
        msg.title = title;
        // When the content is JSON, the first block with text supplies the description. Example: a
        // 100-character text becomes its first 60 characters. If no block has text, there is no
        // description. Plain text, or JSON that fails to parse, is cut to 60 characters directly.
        if (!StringUtils.isEmpty(content)) {
            if (AppUtils2.isJson(content)) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<MessageItemBean>>() {
                    }.getType();
                    ArrayList<MessageItemBean> list = gson.fromJson(content, type);
                    if (list != null && list.size() > 0) {
                        for (MessageItemBean itemBean : list) {
                            if (!StringUtils.isEmpty(itemBean.Text)) {
                                msg.description = itemBean.Text.length() > 60 ? itemBean.Text.substring(0, 60) : itemBean.Text;
                                break;
                            }
                        }
                    }

                } catch (Exception ignored) {
                    msg.description = content.length() > 60 ? content.substring(0, 60) : content;
                }
            } else {
                msg.description = content.length() > 60 ? content.substring(0, 60) : content;
            }

        }
        Bitmap thumb;
        if (bitmap != null) {
            // The thumbnail is 150 by 150 pixels. The downloaded bitmap is recycled after scaling
            // when a new one was made, and must not be used afterwards.
            thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            // createScaledBitmap may return the same bitmap when it is already 150 by 150, so the
            // source is recycled only when a new one was made.
            if (thumb != bitmap) {
                bitmap.recycle();
            }
        } else {
            thumb = BitmapFactory.decodeResource(getResources(), com.syderio.director.R.drawable.logo);
        }
        // Every thumbnail, whether downloaded or the logo, is converted to the byte array the
        // message carries.
        msg.thumbData = BitmapUtils.bmpToByteArray(thumb, true);

        // SendMessageToWX.Req发送消息
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A unique tag for this request, made from the type and the current time.
        req.transaction = makeTransactionId("webpage");
        req.message = msg;
        req.scene = scene;
        //  调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * Example: "webpage" gives "webpage" followed by the current time in milliseconds; a null type
     * gives the time alone.
     */
    private String makeTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {

        // Releases the player, stops the spinning icon and lets the adapter release its videos
        // before the base class tears down.
        if (musicPlayer != null) {
            musicPlayer.releasePlayer();
        }
        stopMusicRotation();
        if (messageAdapter != null)
            messageAdapter.releaseVideos();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Clearing isResumed stops later toggles and renders from starting playback while the
        // screen is hidden.
        super.onPause();
        isResumed = false;
        if (musicPlayer != null) {
            if (musicPlayer.isPlaying()) {
                stopMusicRotation();
                musicPlayer.pause();
            }
        }
    }

    /**
     * An existing player is resumed, or prepared if it was not yet. Otherwise, once a record with
     * a MusicPath is loaded, a player is created from MusicPath and started.
     */
    @Override
    public void onResume() {
        // isResumed is set before the checks below, so code that runs later can start playback.
        super.onResume();
        isResumed = true;
        // An existing player is resumed, and the icon spins even if the user had paused before
        // leaving.
        if (musicPlayer != null) {
            // 停留界面后播放动画
            startMusicRotation();
            if (musicPlayer.isPrepared()) {
                musicPlayer.start();
            } else {
                musicPlayer.prepare();
            }
        } else if (noticeRecord != null && !StringUtils.isEmpty(noticeRecord.MusicPath)) {
            musicPlayer = new AudioPlayer();
            musicPlayer.playUrl(ImageLoader.getImageUrl(noticeRecord.MusicPath, 0));
            musicPlayer.setLooping(true);
            musicPlayer.prepare();
            startMusicRotation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edits return with request 1000; a successful edit closes this screen so the caller can
        // reload.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            //编辑后返回 关闭该页面
            finish();
        } else if (requestCode == 101 && resultCode == 101) {
            // The picker returns 101 for both the request and the result code; a missing intent or
            // an empty selection sends nothing.
            if (data == null) {//检查null ，否则会闪退
                return;
            }
            ArrayList<ChatGroupListBean> groups = (ArrayList<ChatGroupListBean>) data.getSerializableExtra("data");//传递多个对象集合
            if (groups == null || groups.size() == 0) {
                return;
            }
            for (ChatGroupListBean group : groups) {
                //分别向每个群发送自定义消息
                boolean isGroup;
                String id;
                // A non-empty group id marks a group chat; otherwise the user id is the target of
                // a single chat.
                isGroup = !StringUtils.isEmpty(group.getGroupId());
                id = isGroup ? group.getGroupId() : group.getUserId();
                Gson gson = new Gson();
                // 创建自定义消息的json字符串
                CustomHelloMessage customMessage = new CustomHelloMessage();
                customMessage.text = "请查看新的通知";
                // Each target gets a text_link message with the same public notice link used for
                // web sharing.
                customMessage.link = AppConstants.BASE_URL + "mobileWeb/notice.html?id=" + noticeId + "&schoolId=" + SPUtils.getInstance().getString("schoolId") + "&Share=";
                customMessage.businessID = "text_link";
                customMessage.version = TUIChatConstants.version;
                String json = gson.toJson(customMessage);
                // 创建自定义消息
                TUIMessageBean customMessageBean = ChatMessageBuilder.buildCustomMessage(json, customMessage.text, customMessage.text.getBytes());
                // 创建聊天基本信息
                ChatInfo chatInfo = new ChatInfo();
                // 设置聊天名称
                chatInfo.setChatName(SPUtils.getInstance().getString("trueName"));
                // 设置聊天 ID
                chatInfo.setId(id);
                // 设置聊天类型：2 群聊，1 单聊
                chatInfo.setType(isGroup ? 2 : 1);
                // 创建聊天数据提供者
                ChatProvider provider = new ChatProvider();
                // 发送自定义消息
                provider.sendMessage(customMessageBean, chatInfo, false, new IUIKitCallback<TUIMessageBean>() {
                    @Override
                    public void onSuccess(TUIMessageBean data) {
                        //  分享成功后询问是否前往聊天
                        showTwoButtonDialog("分享成功,前往聊聊查看吗？",
                                "前往",
                                "取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissDialog();
                                        // More than one target opens the chat group list; a single
                                        // target opens that chat directly, using its mute and
                                        // group-type settings.
                                        if (groups.size() > 1) {
                                            openActivity(OldChatGroupListActivity.class);
                                        } else {
                                            ChatLauncher.startChat(id,
                                                    SPUtils.getInstance().getString("trueName"),
                                                    group.isParentsShutUp(),
                                                    group.getGroupType() == 2 ? true : false,
                                                    isGroup ? 2 : 1);
                                        }
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismissDialog();
                                    }
                                });

                    }

                    @Override
                    public void onError(String module, final int errCode, final String errMsg) {
                        // Each failed send shows its own toast with the IM error message.
                        showSuccessToast("分享失败:" + errMsg);
                    }
                });
            }

        }

    }

    /**
     * Statuses 0 and 1 leave the panel hidden. Status 2 shows the green approved text. Status 3
     * shows the red rejected text plus the reason. Both visible states show the reviewer and the
     * confirmation type.
     */
    public void showApprovalStatus() {
        switch (noticeRecord.ApprovalStatus) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                ll_status.setVisibility(View.VISIBLE);
                tv_status.setText("审核通过");
                tv_status.setTextColor(Color.parseColor("#34A17B"));
                tv_approve.setText(noticeRecord.ApprovalUser);
                switch (noticeRecord.ConfirmType) {
                    case 0:
                        tv_type2.setText("不需确认");
                        break;
                    case 1:
                        tv_type2.setText("手动确认");
                        break;
                    case 2:
                        tv_type2.setText("签名确认");
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                ll_status.setVisibility(View.VISIBLE);
                tv_status.setText("审核不通过");
                tv_status.setTextColor(Color.parseColor("#FF6F61"));
                tv_approve.setText(noticeRecord.ApprovalUser);
                switch (noticeRecord.ConfirmType) {
                    case 0:
                        tv_type2.setText("不需确认");
                        break;
                    case 1:
                        tv_type2.setText("手动确认");
                        break;
                    case 2:
                        tv_type2.setText("签名确认");
                        break;
                    default:
                        break;
                }
                tv_status_reason.setVisibility(View.VISIBLE);
                tv_status_reason.setText(noticeRecord.Reason);
                break;
        }
    }
}
