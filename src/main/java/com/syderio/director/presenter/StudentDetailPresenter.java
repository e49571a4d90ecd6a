/*
 * Loads one student's detail record and renders it into an avatar header. It then serves two
 * follow-up actions: viewing the avatar full screen and entering the student's IM group chat.
 * loadStudentDetail stores the result in studentInfo, which enterGroupChat depends on, so the chat
 * action works only after a successful load. Network calls run on the io scheduler and report on
 * the main thread, and the detail and image-URL requests keep their subscription so that
 * dismissing the loading dialog can cancel them. Tapping the avatar leads to a local file preview,
 * a direct remote preview, or a server lookup of an image URL before previewing.
 */
package com.syderio.director.presenter;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.ChatGroupListBean;
import com.syderio.director.model.bean.StudentDetailInfo;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetStudentDetailResponse;
import com.syderio.director.view.AvatarViews;
import com.syderio.director.ui.activity.StudentDetailMainActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.ChatLauncher;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.IMUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.io.File;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentDetailPresenter extends BasePresenter<AvatarViews> {

    private FragmentManager fragmentManager;
    /**
     * The same object as activity, kept with its concrete type so showStudentDetail can call
     * initTabs.
     */
    private StudentDetailMainActivity detailActivity;
    /**
     * The last successfully loaded record. It stays null until handleStudentDetailResponse
     * succeeds, and enterGroupChat only shows a toast while it is null.
     */
    private StudentDetailInfo studentInfo;

    public StudentDetailPresenter(StudentDetailMainActivity activity) {
        super(activity);
        this.detailActivity = activity;
        this.fragmentManager = this.activity.getSupportFragmentManager();
    }

    /**
     * Only studentId is sent. The loading dialog is shown after subscribing, and dismissing it
     * cancels this request through onDetailDialogCancel.
     */
    public void loadStudentDetail(String studentId, String unused) {
        subscription = DirectorApi.getInstance().getStudentDetail(studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleStudentDetailResponse(response),
                        this::handleThrowable
                );

        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> onDetailDialogCancel(dialog));
    }

    private void handleStudentDetailResponse(GetStudentDetailResponse response) {

        // Progress is dismissed on both branches. The record is stored only on code 200 and only
        // while the view is attached; other codes are reported through handleError with msg, or
        // with the system_error string when msg is null.
        if (response.code == 200) {
            // dismiss progress
            activity.dismissProgress();

            if (getView() == null) {
                return;
            }
            studentInfo = response.data;
            showStudentDetail(response.data);
        } else {
            // dismiss progress
            activity.dismissProgress();
            handleError(response.code,
                    FaceErrorMessages.prefixErrorMessage(response.code,
                            response.msg == null ? UiUtils.getString(R.string.system_error) : response.msg));
        }
    }

    private void onDetailDialogCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Public so a caller can render a record directly; it does not update studentInfo.
     */
    public void showStudentDetail(StudentDetailInfo info) {
        if (getView() == null) {
            return;
        }
        // a local file path contains the app package name
        if (info.ImgUrl != null && info.ImgUrl.contains("com.syderio.director")) {
            // A local path is loaded as a File and tapping it opens a plain preview. Any other
            // value is turned into a URL with ImageLoader.getImageUrl, and tapping it goes through
            // previewOrLoadAvatar.
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),
                    new File(info.ImgUrl),
                    1,
                    4,
                    getView().getAvatarImage(),
                    R.drawable.default_avatar);

            getView().getAvatarImage().setOnClickListener(v -> previewAvatar(info,v));

        } else {
            ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),
                    ImageLoader.getImageUrl(info.ImgUrl, 0),
                    1,
                    4,
                    getView().getAvatarImage(),
                    R.drawable.default_avatar);

            getView().getAvatarImage().setOnClickListener(v -> previewOrLoadAvatar(info, v));
        }

        // Sex 0 selects the female badge; any other value selects the other badge.
        if (info.Sex == 0) {
            getView().getBadgeImage().setImageResource(R.drawable.status_female);
        } else {
            getView().getBadgeImage().setImageResource(R.drawable.status_boy);
        }

        // The name goes to the subtitle view, the birthday to the name view and the address to the
        // title view. A missing name shows a dash and the other missing values show empty text.
        getView().getSubtitleText().setText(info.StudentName != null ? info.StudentName : "-");
        // Only the first 10 characters of Birthday are kept: a 19-character value shows its first
        // 10, and anything shorter than 10 shows as empty.
        getView().getNameText().setText(info.Birthday != null && info.Birthday.length() >= 10 ? info.Birthday.substring(0,10) : "");
        getView().getTitleText().setText(info.Address != null ? info.Address : "");

        // Tabs are built from the record's ParentFaceType only after the header is filled.
        detailActivity.initTabs(info.ParentFaceType);
    }

    /**
     * Previews the stored path exactly as given; the clicked view is unused.
     */
    private void previewAvatar(StudentDetailInfo info, View v) {
        ArrayList<LocalMedia> selectList = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(info.ImgUrl);
        selectList.add(localMedia);
        PictureSelectorUtil.preview(activity, 0, selectList,false);
    }

    /**
     * An empty or null ImgUrl makes the tap do nothing. A URL containing the marker string is cut
     * at its first question mark and stripped of the fixed prefix, and the remaining path goes to
     * uploadFaceImage. Any other URL is previewed directly.
     */
    private void previewOrLoadAvatar(StudentDetailInfo info, View v) {
        if (StringUtils.isEmpty(info.ImgUrl)) return;

        if (info.ImgUrl.contains("images.example")) {
            String[] ps = info.ImgUrl.split("\\?");
            if (ps.length > 0) {
                uploadFaceImage(ps[0].replace("https://images.example/", ""));
            } else {
                ArrayList<LocalMedia> selectList = new ArrayList<>();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setRealPath(ImageLoader.getImageUrl(info.ImgUrl, 0));
                localMedia.setPath(ImageLoader.getImageUrl(info.ImgUrl, 0));
                selectList.add(localMedia);
                PictureSelectorUtil.preview(activity, 0, selectList,false);
            }
        } else {
            ArrayList<LocalMedia> selectList = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setRealPath(ImageLoader.getImageUrl(info.ImgUrl, 0));
            localMedia.setPath(ImageLoader.getImageUrl(info.ImgUrl, 0));
            selectList.add(localMedia);
            PictureSelectorUtil.preview(activity, 0, selectList,false);
        }
    }

    /**
     * Sends path to getOssOriUrl. handleAvatarUploadResponse then previews the URL the server
     * returns, and dismissing the dialog unsubscribes through onJoinDialogCancel.
     */
    public void uploadFaceImage(String path) {

        subscription = DirectorApi.getInstance().getOssOriUrl(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleAvatarUploadResponse(response),
                        e -> handleThrowable(e)
                );

        activity.showDialogWithDismiss(UiUtils.getString(R.string.loading), dialog -> onJoinDialogCancel(dialog));
    }

    /**
     * On code 200, response.data is passed through ImageLoader.getImageUrl and opened as a
     * single-item preview; other codes go to handleError.
     */
    private void handleAvatarUploadResponse(CustomResponse2 response) {


        if (response.code == 200) {
            // dismiss progress
            activity.dismissProgress();

            ArrayList<LocalMedia> selectList = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setRealPath(ImageLoader.getImageUrl(response.data, 0));
            localMedia.setPath(ImageLoader.getImageUrl(response.data, 0));
            selectList.add(localMedia);
            PictureSelectorUtil.preview(activity, 0, selectList,false);
        } else {
            // dismiss progress
            activity.dismissProgress();
            handleError(response.code,
                    FaceErrorMessages.prefixErrorMessage(response.code,
                            response.msg == null ? UiUtils.getString(R.string.system_error) : response.msg));
        }
    }


    private void onJoinDialogCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Builds a group from studentInfo's IM id and name, then opens it, joining first when the
     * record says the user is not yet a member. When IM is offline, the same decision runs inside
     * the login success callback. A group that has not been created only shows a toast, as does a
     * missing studentInfo.
     */
    public void enterGroupChat() {

        if (studentInfo != null) {

            ChatGroupListBean group = new ChatGroupListBean();
            group.setGroupId(studentInfo.ImGroupId);
            group.setGroupName(studentInfo.ImGroupName);

            if (IMUtils.isOnline) {
                if (studentInfo.IsImGroupCreated) {
                    if (!studentInfo.IsJoinedImGroup) {
                        joinImGroup(group);
                    } else {
                        openChatGroup(group);
                    }
                } else {
                    ToastUtils.showShort("该群未创建");
                }
            } else {
                IMUtils.login(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        if (studentInfo.IsImGroupCreated) {
                            if (!studentInfo.IsJoinedImGroup) {
                                joinImGroup(group);
                            } else {
                                openChatGroup(group);
                            }
                        } else {
                            ToastUtils.showShort("该群未创建");
                        }
                    }


                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            }
        } else {
            ToastUtils.showShort("群消息获取失败");
        }
    }

    /**
     * Passes the group id, name and mute flag, plus true for the fourth argument only when
     * getGroupType() is 2.
     */
    private void openChatGroup(ChatGroupListBean group) {
        ChatLauncher.startChat(group.getGroupId(),
                group.getGroupName(),
                group.isParentsShutUp(),
                group.getGroupType() == 2,
                2
        );
    }

    /**
     * Asks the server to add the user to the group. The subscription is not stored, and an error
     * only shows a retry toast.
     */
    private void joinImGroup(ChatGroupListBean group) {
        DirectorApi.getInstance().addTencentImGroupAndMember(group.getGroupId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleJoinGroupResponse(group, response),
                        e -> ToastUtils.showShort("加入错误点击重试")
                );
    }

    /**
     * On code 200 the chat opens. Other codes go to handleError with msg, or with the system_error
     * string when msg is null.
     */
    private void handleJoinGroupResponse(ChatGroupListBean groupBean, CustomResponse response) {

        if (response.code == 200) {
            // dismiss progress
            activity.dismissProgress();

            openChatGroup(groupBean);

        } else {
            // dismiss progress
            activity.dismissProgress();
            handleError(response.code,
                    FaceErrorMessages.prefixErrorMessage(response.code,
                            response.msg == null ? UiUtils.getString(R.string.system_error) : response.msg));
        }
    }
}
