/*
 * Drives the screen for composing a notice, which is either a normal notice built from a list of
 * text, image and video items, or a link notice made of a title, a link and a short text. initView
 * builds the header and footer around the item list, then loadConfig starts a chain: the default
 * cover request leads to loadClasses, and that result may restore a draft, marks classes and
 * builds the class popup. Form state lives in fields shared by all handlers: the cover path and
 * localFile, noticeType, confirmType, contentType, the selected classes and the music. The action
 * button is rebound to a preview or publish handler whenever the mode changes. Normal notices are
 * validated and sent to the detail screen for preview; link notices are posted through
 * addNoticeNew, or, when the cover is a local file, through createUploadImages and a background
 * upload service. Picked images are compressed and picked videos cropped on worker threads, and
 * their paths are written into items on the UI thread.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.SinglePicker;

import com.aliyun.svideosdk.crop.CropCallback;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.download.UploadRequestBuilder;
import com.syderio.director.download.UploadToAliServiceAddNotice;
import com.syderio.director.model.bean.MessageItemBean;
import com.syderio.director.model.bean.MusicListBean;
import com.syderio.director.model.bean.NoticeTemplate;
import com.syderio.director.model.data.MessageRecord;
import com.syderio.director.model.response.CreateUploadImageResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.view.ActionHolder;
import com.syderio.director.ui.activity.AddMessageContentMainActivity;
import com.syderio.director.ui.activity.AddMessageNewActivity;
import com.syderio.director.ui.activity.LoginActivityTeacher;
import com.syderio.director.ui.activity.MessageSelectBgMainActivity;
import com.syderio.director.ui.activity.MusicSelectActivity;
import com.syderio.director.ui.activity.NoticeDetailNewMainActivity;
import com.syderio.director.ui.activity.NoticeTemplateSelectMainActivity;
import com.syderio.director.ui.adapter.AddMessageItemRecycleViewAdapter;
import com.syderio.director.ui.adapter.ClassSelectPopRecycleViewAdapter;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.PictureHelper;
import com.syderio.director.util.RoleUtils;
import com.syderio.director.util.ThreadUtils;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.VideoCropper;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.FullyGridLayoutManager;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorHelper;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import rx.Subscription;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Built with the composing activity; getView() supplies the recycler view, label view, action
 * layout and action button that the mode switches show, hide and rebind.
 */
public class AddMessagePresenter extends BasePresenter<ActionHolder> {

    /**
     * Title field from the header layout; publish, publishNotice and onUploadTokenResult look up
     * the same view again by its id notice_header_edit.
     */
    private EditText titleEdit;
    /**
     * Adapter over the notice items. Its list is the live content that validation, preview, drafts
     * and the add and replace methods read and change in place. The add paths cap it at 50 items.
     */
    private AddMessageItemRecycleViewAdapter messageAdapter;

    /**
     * Position of the item whose media is being replaced. pickMediaAt sets it before opening the
     * gallery, and setItemLocalPath reads it when the processed file comes back, which can be
     * after a background task.
     */
    public int selectedIndex;


    /**
     * Cover image, either a server path loaded through ImageLoader.getImageUrl or a local file
     * path. localFile says which, and link publishing branches on that flag.
     */
    private String posterPath;
    private String musicName;

    /**
     * Audience type: -1 until chosen, then the selectedTab value copied in onClassConfirmClick or
     * a restored record's Type. Both validation routines refuse -1.
     */
    private int noticeType = -1;
    /**
     * Confirmation mode: -1 until chosen, then the picker index 0, 1 or 2 from onTypeSelected, or
     * a restored ConfirmType.
     */
    private int confirmType = -1;
    /**
     * 1 for a normal multi-item notice, 2 for a link notice. Set by the mode switches, sent to
     * preview as conType and saved in drafts as ConType.
     */
    private int contentType = 1;

    /**
     * Music path sent with previews, drafts and published notices. Null or empty means no music,
     * as onMusicSelected sets it.
     */
    private String musicPath;

    /**
     * Inflated once in initView and attached to the adapter. Most view lookups go through
     * findViewById on the header or footer, so both must exist before fillFromRecord, setPoster,
     * applyTemplate or the publish methods run.
     */
    private View headerView;

    private View footerView;
    /**
     * Content of the class popup, inflated once by initClassPopup.
     */
    private View classPopView;

    /**
     * Drop-down under the label view that switches between normal and link notices; built in
     * initMenuPopup.
     */
    private CustomPopWindow menuPopup = null;

    /**
     * Link and short-text fields in the header; both are visible only in link mode.
     */
    private EditText linkEdit;
    private EditText contentEdit;


    /**
     * Created only after the class list has loaded. The show-popup handlers check it for null, so
     * taps before then do nothing.
     */
    private AnchoredPopupWindow classPopup;
    /**
     * Built on the first showTypePicker call and reused after that.
     */
    private SinglePicker<String> typePicker;
    private List<String> typeOptions;

    /**
     * True when posterPath is a local file. The link publish handlers use it to choose publish,
     * which uploads the cover first, over publishNotice.
     */
    private boolean localFile;
    /**
     * Comma-separated class keys, or an empty string for no class restriction; built by
     * getSelectedClassIds or copied from a restored record.
     */
    private String selectedClassId;

    /**
     * Read from the launch bundle's "edit" flag. In edit mode no draft is restored and the default
     * cover does not replace the record's cover.
     */
    private boolean editMode;
    private MessageRecord editRecord;

    /**
     * Classes from the server with an extra 全部班级 entry at index 0. Selected flags from the edited
     * record are set before the popup adapter receives the list.
     */
    private List<GetTeachClassesResponse.TeachClassesData> classList;
    /**
     * Snapshot of the popup adapter's selection, taken when the popup is confirmed;
     * getSelectedClassIds reads it.
     */
    private List<GetTeachClassesResponse.TeachClassesData> selectedClassList;


    private ClassSelectPopRecycleViewAdapter classAdapter;
    /**
     * Four audience tabs in the class popup. Each click handler marks its tab and sets
     * selectedTab, but noticeType changes only when the popup is confirmed.
     */
    private TextView tabVideo, tabClass, tabLink, tabNormal;
    /**
     * Its visibility also works as state: validation treats type 2 as class-restricted only while
     * this list is visible.
     */
    private RecyclerView classRecycler;

    public AddMessagePresenter(AddMessageNewActivity activity) {
        super(activity);
    }

    /**
     * Images share the 50-item cap with every other item, so the picker is asked for no more than
     * the remaining count. With 47 items it may return at most 3.
     */
    private void onAddPictureClick(View view) {
        if (messageAdapter.getData().size() >= 50) {
            activity.showProgress("已达最大模块数量限制");
            return;
        }
        pickMedia(0, 50 - messageAdapter.getData().size());
    }


    /**
     * Restores a saved draft into the form. Music, items, cover, link, audience and confirmation
     * are copied first. The Uri then decides between normal and link mode, and the action button
     * is rebound to match.
     */
    private void fillFromRecord(MessageRecord messageRecord) {
        localFile = messageRecord.local_file;
        if (!StringUtils.isEmpty(messageRecord.MusicPath)) {
            musicPath = messageRecord.MusicPath;
            this.musicName = messageRecord.MusicName;
            ((TextView) footerView.findViewById(R.id.music_text)).setText(messageRecord.MusicName);
        }
        // An empty saved list keeps the current items, so a draft with no items does not remove
        // the starting blank item.
        if (messageRecord.data != null && messageRecord.data.size() > 0) {
            messageItems = messageRecord.data;
        }
        if (!StringUtils.isEmpty(messageRecord.PosterImg)) {
            posterPath = messageRecord.PosterImg;
            // A path containing "com.syderio" is loaded as a local File. Anything else goes through
            // ImageLoader.getImageUrl.
            if (!StringUtils.isEmpty(posterPath) && !messageRecord.PosterImg.contains("com.syderio")) {
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(posterPath, 0), 0, 0, (ImageView) headerView.findViewById(R.id.notice_poster_img), R.drawable.icon_add_pic);
            } else {
                if (!StringUtils.isEmpty(messageRecord.PosterImg)) {
                    ImageLoader.getInstance().loadImage(activity, new File(messageRecord.PosterImg), 0, 0, (ImageView) headerView.findViewById(R.id.notice_poster_img), R.drawable.icon_add_pic);
                }
            }
        }
        // ImgUrl is read after PosterImg and wins when both are set. saveDraft writes the same
        // value to both, so the same image is loaded twice.
        if (!StringUtils.isEmpty(messageRecord.ImgUrl)) {
            posterPath = messageRecord.ImgUrl;
            if (!StringUtils.isEmpty(posterPath) && !messageRecord.ImgUrl.contains("com.syderio")) {
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(posterPath, 0), 0, 0, (ImageView) headerView.findViewById(R.id.notice_poster_img), R.drawable.icon_add_pic);
            } else {
                if (!StringUtils.isEmpty(messageRecord.ImgUrl)) {
                    ImageLoader.getInstance().loadImage(activity, new File(messageRecord.ImgUrl), 0, 0, (ImageView) headerView.findViewById(R.id.notice_poster_img), R.drawable.icon_add_pic);
                }
            }
        }
        if (!StringUtils.isEmpty(messageRecord.Uri)) {
            linkEdit.setText(messageRecord.Uri);
        }
        // Type 2 covers both the link tab and the class tab. A non-empty ClassId picks visibility
        // label 4 instead of 2 and restores the class ids.
        noticeType = messageRecord.Type;
        confirmType = messageRecord.ConfirmType;
        switch (messageRecord.Type) {
            case 1:
                selectedTab = 1;
                ((TextView) headerView.findViewById(R.id.show_class_view_text)).setText(RoleUtils.getVisibilityShortLabel(1));
                break;
            case 2:
                if (!StringUtils.isEmpty(messageRecord.ClassId)) {
                    selectedClassId = messageRecord.ClassId;
                    ((TextView) headerView.findViewById(R.id.show_class_view_text)).setText(RoleUtils.getVisibilityShortLabel(4));
                } else {
                    selectedClassId = "";
                    ((TextView) headerView.findViewById(R.id.show_class_view_text)).setText(RoleUtils.getVisibilityShortLabel(2));
                }
                selectedTab = 2;
                break;
            case 3:
                selectedTab = 3;
                ((TextView) headerView.findViewById(R.id.show_class_view_text)).setText(RoleUtils.getVisibilityShortLabel(3));
                break;
        }
        // 0 shows 不需确认, and 1 and 2 get their own labels. Any other value, such as -1, leaves the
        // text as it was.
        if (confirmType != 0) {
            switch (confirmType) {
                case 1:
                    ((TextView) headerView.findViewById(R.id.require_confirm_text)).setText("手动确认");
                    break;
                case 2:
                    ((TextView) headerView.findViewById(R.id.require_confirm_text)).setText("签名确认");
                    break;
            }
        } else {
            ((TextView) headerView.findViewById(R.id.require_confirm_text)).setText("不需确认");
        }
        if (!StringUtils.isEmpty(messageRecord.Title)) {
            titleEdit.setText(messageRecord.Title);
        }
        // A non-empty Uri marks a link draft. The adapter keeps its current items, and the saved
        // items stay only in messageItems.
        if (!StringUtils.isEmpty(messageRecord.Uri)) {
            contentType = 2;
            getView().getLabelView().setText("链接通知");
            linkEdit.setVisibility(View.VISIBLE);
            contentEdit.setVisibility(View.VISIBLE);
            // Prefers Content and falls back to CONTENT when Content is null.
            contentEdit.setText(messageRecord.Content != null ? messageRecord.Content : messageRecord.CONTENT);
            getView().getActionButton().setText("发布通知");
            footerView.findViewById(R.id.add_assist_view_container).setVisibility(View.GONE);
            footerView.findViewById(R.id.show_poster_layout).setVisibility(View.GONE);
            footerView.findViewById(R.id.choose_music_layout).setVisibility(View.GONE);
            getView().getActionButton().setOnClickListener(this::onPublishLinkClick2);
        } else {
            // A normal draft puts the restored items into the adapter and binds
            // onPreviewNoticeClick3 to the action button.
            contentType = 1;
            getView().getLabelView().setText("普通通知");
            messageAdapter.setNewData(messageItems);
            linkEdit.setVisibility(View.GONE);
            contentEdit.setVisibility(View.GONE);
            getView().getActionButton().setText("发布预览");
            footerView.findViewById(R.id.show_poster_layout).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.choose_music_layout).setVisibility(View.VISIBLE);
            getView().getActionButton().setOnClickListener(this::onPreviewNoticeClick3);
        }
    }

    /**
     * Popup tab choice: -1 for none, 1 for the normal tab, 2 for the link or class tab, 3 for the
     * video tab. onClassConfirmClick copies it into noticeType.
     */
    private int selectedTab = -1;

    /**
     * Joins the Key of every selected class with commas, so keys 3 and 7 give "3,7". A comma is
     * added only once the builder is non-empty, so an empty key at the front adds nothing. A null
     * or empty selection gives an empty string.
     */
    private String getSelectedClassIds() {
        StringBuilder retStr = new StringBuilder();
        if (selectedClassList != null && selectedClassList.size() > 0) {
            for (int i = 0; i < selectedClassList.size(); i++) {
                GetTeachClassesResponse.TeachClassesData classesData = selectedClassList.get(i);
                if (!StringUtils.isEmpty(retStr.toString())) {
                    retStr.append(",");
                }
                retStr.append(classesData.Key);
            }
        }
        return retStr.toString();
    }


    /**
     * Entry point for replacing an item's media from the list: it stores the position first, then
     * opens a one-item gallery through pickMediaByType.
     */
    public void pickMediaAt(int pos, boolean video) {
        this.selectedIndex = pos;
        pickMediaByType(video);
    }


    /**
     * Videos are capped at 5 and all items at 50. Only video items that already have a localPath
     * count toward the 5.
     */
    private void onAddVideoClick(View view) {

        if (messageAdapter.getData().size() >= 50) {
            activity.showProgress("已达最大模块数量限制");
            return;
        }
        int remain = 5;
        if (messageAdapter.getData().size() > 0) {
            for (int i = 0; i < messageAdapter.getData().size(); i++) {
                if (messageAdapter.getData().get(i).isVideo && !StringUtils.isEmpty(messageAdapter.getData().get(i).localPath)) {
                    remain--;
                }
            }
        }
        // The message depends on which cap is closer. With 12 items and 5 videos, min(38, 5) is 5
        // and the video-limit text shows. With 48 items and 5 videos, min(2, 5) is 2 and the
        // module-limit text shows.
        if (remain <= 0) {
            int realRemain = Math.min(50 - messageAdapter.getData().size(), 5);
            if (realRemain == 5) {
                activity.showProgress("已达最大视频数量限制");
            } else {
                activity.showProgress("已达最大模板数量限制");
            }
            return;
        }
        // maxCount is passed as 1, but the video branch of pickMedia does not read it and always
        // asks for one item.
        pickMedia(1, 1);
    }

    /**
     * Builds the popup content once: a 3-column grid of classes with 10dp spacing, the close and
     * confirm buttons, and the four audience tabs. The grid adapter gets classList with its
     * preselected flags.
     */
    private void initClassPopView() {
        classRecycler = classPopView.findViewById(R.id.class_list);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(activity, 3);
        classRecycler.setLayoutManager(layoutManager);
        GridSpacingItemNotBothDecoration decoration = new GridSpacingItemNotBothDecoration(3, UiUtils.dp2px(10), true, false);
        classRecycler.addItemDecoration(decoration);

        classAdapter = new ClassSelectPopRecycleViewAdapter(classList);
        classRecycler.setAdapter(classAdapter);

        classPopView.findViewById(R.id.close_btn).setOnClickListener(this::onClassPopDismiss);
        classPopView.findViewById(R.id.confirm_btn).setOnClickListener(this::onClassConfirmClick);

        tabNormal = (TextView) classPopView.findViewById(R.id.tab_normal);
        tabLink = (TextView) classPopView.findViewById(R.id.tab_url);
        tabClass = (TextView) classPopView.findViewById(R.id.tab_class_parent);
        tabVideo = (TextView) classPopView.findViewById(R.id.tab_video_parent);

        TextView selectTv = classPopView.findViewById(R.id.classes_title);

        // Highlights the tab that a restored draft or edited record left in selectedTab.
        if (selectedTab != -1) {
            resetTabColors();
            switch (selectedTab) {
                case 1:
                    tabNormal.setBackgroundResource(R.drawable.tab_common_bg_selected);
                    tabNormal.setTextColor(Color.parseColor("#FF6F61"));
                    classRecycler.setVisibility(View.VISIBLE);
                    selectTv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (!StringUtils.isEmpty(selectedClassId)) {
                        tabClass.setBackgroundResource(R.drawable.tab_common_bg_selected);
                        tabClass.setTextColor(Color.parseColor("#FF6F61"));
                        classRecycler.setVisibility(View.VISIBLE);
                        selectTv.setVisibility(View.VISIBLE);
                    } else {
                        tabLink.setBackgroundResource(R.drawable.tab_common_bg_selected);
                        tabLink.setTextColor(Color.parseColor("#FF6F61"));
                        classRecycler.setVisibility(View.GONE);
                        selectTv.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    tabVideo.setBackgroundResource(R.drawable.tab_common_bg_selected);
                    tabVideo.setTextColor(Color.parseColor("#FF6F61"));
                    classRecycler.setVisibility(View.VISIBLE);
                    selectTv.setVisibility(View.VISIBLE);
                    break;
            }
        }
        tabNormal.setOnClickListener((v) -> {
            onNormalTabClick(selectTv, v);
        });
        tabLink.setOnClickListener((v) -> {
            onLinkTabClick(selectTv, v);
        });
        tabClass.setOnClickListener((v) -> {
            onClassTabClick(selectTv, v);
        });
        tabVideo.setOnClickListener((v) -> {
            onVideoTabClick(selectTv, v);
        });

        // These lines run after the switch every time the popup is built. The popup therefore
        // opens on the normal tab, and noticeType, selectedTab and the header label become 1 even
        // after a draft or edited record set another value.
        resetTabColors();
        tabNormal.setBackgroundResource(R.drawable.tab_common_bg_selected);
        tabNormal.setTextColor(Color.parseColor("#FF6F61"));
        classRecycler.setVisibility(View.GONE);
        selectTv.setVisibility(View.GONE);
        selectedTab = 1;
        ((TextView) headerView.findViewById(R.id.show_class_view_text)).setText(RoleUtils.getVisibilityShortLabel(selectedTab));
        noticeType = 1;
    }

    /**
     * Passes the current music path to the music screen; the result comes back with request code
     * 20089.
     */
    private void onMusicSelectClick(View view) {
        Intent intent = new Intent(activity, MusicSelectActivity.class);
        intent.putExtra("path", musicPath);
        activity.startActivityForResult(intent, 20089);
    }

    /**
     * Reads the file that saveDraft writes in the cache dir, named after the stored userId.
     * Missing, empty or non-JSON content leaves the form as it is.
     */
    private void loadDraft() {
        String draftJson = FileIOUtils.readFile2String(FileUtils2.getCacheDir() + SPUtils.getInstance().getString("userId") + ".txt");
        if (!StringUtils.isEmpty(draftJson) && AppUtils2.isJson(draftJson)) {
            Gson gson = new Gson();
            MessageRecord messageRecord = gson.fromJson(draftJson, MessageRecord.class);
            if (messageRecord != null) {
                fillFromRecord(messageRecord);
            }
        }
    }

    /**
     * Bound in edit mode for normal notices. validateInput returns true on failure, so a failed
     * check stops here after its message. Otherwise the whole form goes to the detail screen with
     * sendNotice true and request code 1200.
     */
    private void onPreviewClick(View view) {
        if (validateInput()) {
            return;
        }
        Intent intent = new Intent(activity, NoticeDetailNewMainActivity.class);
        Bundle bundle = new Bundle();
        // The adapter's own list is put in the bundle; the cast needs that list to be
        // Serializable.
        bundle.putSerializable("items", (Serializable) messageAdapter.getData());
        bundle.putString("title", titleEdit.getText().toString());
        bundle.putString("content", contentEdit.getText().toString());
        bundle.putString("selectedPicture", posterPath);
        bundle.putString("musicUrl", musicPath);
        bundle.putBoolean("local_file", localFile);
        bundle.putInt("type", noticeType);
        bundle.putString("selectedClassId", selectedClassId);
        bundle.putInt("type2", confirmType);
        bundle.putInt("conType", contentType);
        bundle.putBoolean("sendNotice", true);

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1200);
    }

    /**
     * Keeps the normal notice's items while link mode shows an empty list; onSwitchToNormalClick
     * puts them back into the adapter.
     */
    private ArrayList<MessageItemBean> messageItems = new ArrayList<>();

    /**
     * Menu with two rows, normal and link. It is focusable and outside-touchable, so a tap
     * elsewhere closes it.
     */
    private void initMenuPopup() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_notice_menu, null);
        LinearLayout normalSelectLine = contentView.findViewById(R.id.select_common_layout);
        LinearLayout linkLayout = contentView.findViewById(R.id.select_url_layout);
        normalSelectLine.setOnClickListener(this::onSwitchToNormalClick);
        linkLayout.setOnClickListener(this::onSwitchToLinkClick);
        menuPopup = new CustomPopWindow.PopupWindowBuilder(activity)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }

    /**
     * Bound when an edited record is a link notice. A local cover goes through publish, which
     * uploads it first; a remote cover is posted directly through publishNotice.
     */
    private void onPublishLinkClick(View view) {
        if (localFile) {
            publish(1);
        } else {
            publishNotice();
        }
    }

    /**
     * The popup slides up from the bottom of the list. It is skipped
     * while already showing.
     */
    private void showClassPopupAtBottom(View view) {
        activity.dismissDialog();
        KeyboardUtils.hideSoftInput(activity);
        if (classPopup != null && !classPopup.isShowing()) {
            classPopup.showAtLocation(getView().getRecyclerView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Confirm button of the edit-mode warning: only the dialog closes, and editing goes on.
     */
    private void onDialogCancelClick(View view) {
        activity.dismissDialog();
    }

    /**
     * Leaves the screen after a successful addNoticeNew without setting a result.
     */
    private void onFinishClick(View view) {
        activity.dismissDialog();
        activity.finish();
    }

    /**
     * Cancel button of the edit-mode warning: the dialog closes and the screen is left.
     */
    private void onDialogCancelClick2(View view) {
        activity.dismissDialog();
        activity.finish();
    }

    /**
     * A code of 200 means the notice was added. Any other code goes to handleError with a prefixed
     * message, and the generic request-failed text is used when msg is null.
     */
    private void onAddNoticeResult(CustomResponse2 response) {
        if (response.code == 200) {
            activity.showSimpleDialog("添加成功", "确定", false, this::onFinishClick);
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.text_request_failed) : response.msg));
        }
    }

    /**
     * Options are listed in confirmType order, so onTypeSelected can store the picked index
     * directly.
     */
    private void showTypePicker(View view) {
        if (typePicker == null) {
            typeOptions = new ArrayList<>();
            typeOptions.add("不需确认");
            typeOptions.add("手动确认");
            typeOptions.add("签名确认");
            typePicker = new SinglePicker<>(activity, typeOptions);
            typePicker.setTopLineColor(Color.parseColor("#FFFF6F61"));
            typePicker.setTextColor(Color.parseColor("#FFFF6F61"));
            typePicker.setOnItemPickListener(this::onTypeSelected);
        }
        typePicker.show();
    }

    /**
     * Dismissing the wait dialog unsubscribes the shared subscription field, which publishNotice
     * has just set to its request.
     */
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Does nothing until the class list has loaded and the popup exists, or while the popup is
     * already showing.
     */
    private void onShowClassPopClick(View view) {
        KeyboardUtils.hideSoftInput(activity);
        if (classPopup != null && !classPopup.isShowing()) {
            classPopup.showAtLocation(getView().getRecyclerView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Button of the class dialog in validateInput. It closes the dialog and the keyboard, then
     * reopens the popup so a class can be picked.
     */
    private void onClassPopCancel(View view) {
        activity.dismissDialog();
        KeyboardUtils.hideSoftInput(activity);
        if (classPopup != null && !classPopup.isShowing()) {
            classPopup.showAtLocation(getView().getRecyclerView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Opens the background picker with request code 1100.
     */
    private void onSelectBackgroundClick(View view) {
        Intent intent = new Intent(activity, MessageSelectBgMainActivity.class);
        activity.startActivityForResult(intent, 1100);
    }

    /**
     * Button of the class dialog in publish; it has the same steps as onClassPopCancel.
     */
    private void onClassPopConfirm(View view) {
        activity.dismissDialog();
        KeyboardUtils.hideSoftInput(activity);
        if (classPopup != null && !classPopup.isShowing()) {
            classPopup.showAtLocation(getView().getRecyclerView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Runs after the user accepts the clearing warning. The current cover and localFile go to the
     * template screen, and its result comes back with request code 1101.
     */
    private void onTemplateClick(View view) {
        activity.dismissDialog();
        Intent intent = new Intent(activity, NoticeTemplateSelectMainActivity.class);
        intent.putExtra("selectedPicture", posterPath);
        intent.putExtra("local_file", localFile);
        activity.startActivityForResult(intent, 1101);
    }

    /**
     * The only exit in this class that sets RESULT_OK; it follows the start of the cover upload
     * service.
     */
    private void onUploadDoneClick(View view) {
        activity.dismissDialog();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private void onTemplateCancelClick(View view) {
        activity.dismissDialog();
    }

    /**
     * Second step of publish. The first data entry supplies the upload credentials and an id. With
     * them, the cover path and the link-notice fields are bundled for UploadToAliServiceAddNotice,
     * which is started as a service while this screen shows a notice and then finishes.
     */
    private void onUploadTokenResult(CreateUploadImageResponse response) {
        if (response.code == 200) {
            // A code of 200 with no entries still fails, with a retry message.
            if (response.data == null || response.data.size() == 0) {
                activity.dismissProgress();
                activity.showProgress("图片上传失败，请重试");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("uploadAuth", response.data.get(0).UploadAuth);
            bundle.putString("uploadAddress", response.data.get(0).UploadAddress);
            bundle.putString("filePath", posterPath);
            bundle.putString("AId", response.data.get(0).AId);
            // Reads the same header title view that titleEdit refers to.
            bundle.putString("Title", ((EditText) headerView.findViewById(R.id.notice_header_edit)).getText().toString());
            bundle.putString("Text", contentEdit.getText().toString());
            bundle.putString("fileType", "1");
            bundle.putString("URL", linkEdit.getText().toString());
            bundle.putString("CREATE_TAG", "END_START");
            bundle.putInt("conType", contentType);
            bundle.putInt("TargetType", noticeType);
            // 0 不确认
            //1 手动确认
            //2 签名确认
            bundle.putInt("ConfirmType", confirmType);
            bundle.putString("MusicPath", this.musicPath == null ? "" : this.musicPath);
            bundle.putString("classId", selectedClassId);
            // Callers in this class reach publish only when localFile is true, so the flag is set
            // to true here.
            bundle.putBoolean("local_file", true);
            bundle.putInt("dataSize", 1);

            Intent service = new Intent(activity, UploadToAliServiceAddNotice.class);
            service.putExtras(bundle);
            activity.startService(service);
            activity.dismissProgress();
            activity.showSimpleDialog("开始上传，请稍后查看上传结果", "确定", false, this::onUploadDoneClick);
        } else {
            handleError(response.code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.text_request_failed) : response.msg));
        }
    }

    private void onTemplateConfirmClick(View view) {
        KeyboardUtils.hideSoftInput(activity);
        activity.showTwoButtonDialog("使用模板将会清空所有已编辑内容，是否继续？", "确定", "取消", this::onTemplateClick, this::onTemplateCancelClick);
    }

    /**
     * Requests the class list for the stored schoolId. It keeps its own local subscription, so
     * dismissing its dialog cancels only this request and leaves the shared subscription field
     * alone.
     */
    public void loadClasses() {
        // 拉取学校班级
        Subscription classesSubscription = DirectorApi.getInstance().getClasses(SPUtils.getInstance().getString("schoolId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClassesLoaded, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.please_wait), dialog -> {
            classesSubscription.unsubscribe();
        });
    }

    /**
     * A null or empty path changes only localFile; the cover path and the shown image stay as they
     * were.
     */
    public void setPoster(String path, boolean local) {
        this.localFile = local;
        if (!StringUtils.isEmpty(path) && !local) {
            this.posterPath = path;
            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(this.posterPath, 0), 0, 0, (ImageView) headerView.findViewById(R.id.notice_poster_img), R.drawable.icon_add_pic);
        } else if (!StringUtils.isEmpty(path) && local) {
            this.posterPath = path;
            ImageLoader.getInstance().loadImage(activity, new File(path), 0, 0, (ImageView) headerView.findViewById(R.id.notice_poster_img), R.drawable.icon_add_pic);
        }
    }

    /**
     * Start of the load chain: the default cover first, then the classes from onPosterUploaded,
     * then draft restore and the class popup from onClassesLoaded. Dismissing the dialog cancels
     * the cover request.
     */
    public void loadConfig() {
        subscription = DirectorApi.getInstance().getDefaultPoster()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPosterUploaded, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.please_wait), dialog -> cancelTokenRequest(dialog));
    }

    /**
     * Dismiss callback for publish's wait dialog; it cancels the credentials request in the shared
     * subscription field.
     */
    private void cancelUploadRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Shows the normal/link menu right under the label view.
     */
    private void showMenuPopup(View view) {
        menuPopup.showAsDropDown(getView().getLabelView(), 0, 0);
    }

    /**
     * Exit for an expired token: clears the stored user data and opens the teacher login before
     * finishing.
     */
    private void onLoginExpired(View view) {
        activity.dismissDialog();
        activity.dismissProgress();
        BaseApp.clearUserData();
        activity.openActivity(LoginActivityTeacher.class);
        activity.finish();
    }

    /**
     * Default action-button handler bound by initTabs; same steps as onPreviewClick.
     */
    private void onPreviewNoticeClick(View view) {
        if (validateInput()) {
            return;
        }
        Intent intent = new Intent(activity, NoticeDetailNewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", (Serializable) messageAdapter.getData());
        bundle.putString("title", titleEdit.getText().toString());
        bundle.putString("content", contentEdit.getText().toString());
        bundle.putString("selectedPicture", posterPath);
        bundle.putString("musicUrl", musicPath);
        bundle.putBoolean("local_file", localFile);
        bundle.putInt("type", noticeType);
        bundle.putString("selectedClassId", selectedClassId);
        bundle.putInt("type2", confirmType);
        bundle.putInt("conType", contentType);
        bundle.putBoolean("sendNotice", true);

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1200);
    }

    /**
     * Runs after the default poster request succeeds. It puts a "全部班级" entry with an empty Key at
     * index 0. A class is marked selected when its key equals one of the edited record's
     * comma-separated ClassId values, so a key "12" is not marked for a ClassId of "112,15".
     */
    private void onClassesLoaded(GetTeachClassesResponse response) {
        int status = response.code;
        activity.dismissProgress();
        if (status == 200) {
            classList = response.data;
            GetTeachClassesResponse.TeachClassesData allData = new GetTeachClassesResponse.TeachClassesData();
            allData.Name = "全部班级";
            allData.Key = "";
            classList.add(0, allData);
            // Drafts are restored here, once the class list exists, and not in edit mode, where
            // the record already filled the form.
            if (!editMode) {
                loadDraft();
            }
            if (classList != null) {
                if (editRecord != null && !StringUtils.isEmpty(editRecord.ClassId)) {
                    for (int i = 0; i < classList.size(); i++) {
                        if (Arrays.asList(editRecord.ClassId.split(",")).contains(classList.get(i).Key)) {
                            classList.get(i).selected = true;
                        }
                    }
                }
                // Builds the popup only once. A later class reload does not rebuild it, because
                // classPopup is no longer null.
                initClassPopup();
            }
        } else {
            // Codes 10011 and 10010 are treated as an expired token and lead to the login exit.
            // Other codes show the prefixed message, or the generic request-failed text when msg
            // is null.
            if (status == 10011 || status == 10010) {
                activity.showSimpleDialog(UiUtils.getString(R.string.text_token_expired), "确定", true, this::onLoginExpired);
            } else {
                activity.showProgress(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.text_request_failed) : response.msg));
            }
        }
    }

    /**
     * The index matches the confirmType values 0, 1 and 2 listed in onUploadTokenResult.
     */
    private void onTypeSelected(int index, String option) {
        confirmType = index;
        ((TextView) headerView.findViewById(R.id.require_confirm_text)).setText(option);
    }

    /**
     * Handles the default cover response. In edit mode with a record, the record's cover is kept;
     * otherwise response.data becomes posterPath as a remote path. Classes load next only on a
     * code of 200.
     */
    private void onPosterUploaded(CustomResponse2 response) {
        int status = response.code;
        activity.dismissProgress();
        if (status == 200) {
            if (editMode && editRecord != null) {
                //修改情况下则不重置图片
            } else {
                posterPath = response.data;
                ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(posterPath, 0), 0, 0, (ImageView) headerView.findViewById(R.id.notice_poster_img), R.drawable.icon_add_pic);
            }
            loadClasses();
        } else {
            handleError(status, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.text_request_failed) : response.msg));
        }
    }


    /**
     * Bound by onSwitchToNormalClick; same steps as onPreviewClick.
     */
    private void onPreviewNoticeClick2(View view) {
        if (validateInput()) {
            return;
        }
        Intent intent = new Intent(activity, NoticeDetailNewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", (Serializable) messageAdapter.getData());
        bundle.putString("title", titleEdit.getText().toString());
        bundle.putString("content", contentEdit.getText().toString());
        bundle.putString("selectedPicture", posterPath);
        bundle.putString("musicUrl", musicPath);
        bundle.putBoolean("local_file", localFile);
        bundle.putInt("type", noticeType);
        bundle.putString("selectedClassId", selectedClassId);
        bundle.putInt("type2", confirmType);
        bundle.putInt("conType", contentType);
        bundle.putBoolean("sendNotice", true);

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1200);
    }

    /**
     * Dismiss callback of loadConfig's dialog; it cancels the cover request held in the shared
     * subscription field.
     */
    private void cancelTokenRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Back to normal mode: the items stashed by onSwitchToLinkClick return to the adapter. The
     * title cleared on the way to link mode is not restored. The add-item row stays as it was;
     * show_poster_layout is shown and reveals it through onShowPosterTab.
     */
    private void onSwitchToNormalClick(View view) {
        headerView.findViewById(R.id.use_template_container).setVisibility(View.VISIBLE);
        menuPopup.dissmiss();
        contentType = 1;
        getView().getLabelView().setText("普通通知");
        messageAdapter.setNewData(messageItems);
        linkEdit.setVisibility(View.GONE);
        contentEdit.setVisibility(View.GONE);
        getView().getActionButton().setText("发布预览");
        footerView.findViewById(R.id.show_poster_layout).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.choose_music_layout).setVisibility(View.VISIBLE);
        getView().getActionButton().setOnClickListener(this::onPreviewNoticeClick2);
    }

    private void onClassPopDismiss(View view) {
        classPopup.dismiss();
    }

    private void onPublishPreviewClick(View view) {
        if (localFile) {
            publish(1);
        } else {
            publishNotice();
        }
    }

    /**
     * noticeType takes the tab value in every case, including when the no-class toast keeps the
     * popup open. With the class list visible, an empty selection keeps the popup; otherwise the
     * label shows 4 for the class tab and 3 for the video tab. With it hidden, the class id is
     * cleared.
     */
    private void onClassConfirmClick(View view) {
        selectedClassList = classAdapter.getSelectedData();
        if (classRecycler.getVisibility() == View.VISIBLE) {
            selectedClassId = getSelectedClassIds();
            if (selectedClassList == null || selectedClassList.size() == 0) {
                com.xuexiang.xutil.tip.ToastUtils.toast("请至少选择一个班级");
            } else {
                classPopup.dismiss();
                ((TextView) headerView.findViewById(R.id.show_class_view_text)).setText(RoleUtils.getVisibilityShortLabel(selectedTab == 2 ? 4 : 3));
            }
        } else {
            classPopup.dismiss();
            selectedClassId = "";
            ((TextView) headerView.findViewById(R.id.show_class_view_text)).setText(RoleUtils.getVisibilityShortLabel(selectedTab));
        }
        noticeType = selectedTab;
    }

    /**
     * Link mode: the title is cleared, and the current items are stashed in messageItems before
     * the adapter gets an empty list.
     */
    private void onSwitchToLinkClick(View view) {
        headerView.findViewById(R.id.use_template_container).setVisibility(View.GONE);

        menuPopup.dissmiss();
        contentType = 2;
        titleEdit.setText("");
        // The cast needs the adapter's list to be an ArrayList.
        messageItems = (ArrayList<MessageItemBean>) messageAdapter.getData();
        messageAdapter.setNewData(new ArrayList<>());
        getView().getLabelView().setText("链接通知");
        linkEdit.setVisibility(View.VISIBLE);
        contentEdit.setVisibility(View.VISIBLE);
        getView().getActionButton().setText("发布通知");
        footerView.findViewById(R.id.add_assist_view_container).setVisibility(View.GONE);
        footerView.findViewById(R.id.show_poster_layout).setVisibility(View.GONE);
        footerView.findViewById(R.id.choose_music_layout).setVisibility(View.GONE);
        getView().getActionButton().setOnClickListener(this::onPublishPreviewClick);
    }

    /**
     * The tab handlers only change the highlight, the list visibility and selectedTab; the confirm
     * button applies the choice.
     */
    private void onNormalTabClick(TextView selectTv, View view) {
        resetTabColors();
        tabNormal.setBackgroundResource(R.drawable.tab_common_bg_selected);
        tabNormal.setTextColor(Color.parseColor("#FF6F61"));
        classRecycler.setVisibility(View.GONE);
        selectTv.setVisibility(View.GONE);
        selectedTab = 1;
    }

    /**
     * Bound by fillFromRecord for a normal draft; same steps as onPreviewClick.
     */
    private void onPreviewNoticeClick3(View view) {
        if (validateInput()) {
            return;
        }
        Intent intent = new Intent(activity, NoticeDetailNewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", (Serializable) messageAdapter.getData());
        bundle.putString("title", titleEdit.getText().toString());
        bundle.putString("content", contentEdit.getText().toString());
        bundle.putString("selectedPicture", posterPath);
        bundle.putString("musicUrl", musicPath);
        bundle.putBoolean("local_file", localFile);
        bundle.putInt("type", noticeType);
        bundle.putString("selectedClassId", selectedClassId);
        bundle.putInt("type2", confirmType);
        bundle.putInt("conType", contentType);
        bundle.putBoolean("sendNotice", true);

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1200);

    }

    /**
     * Tab 2 with the class list hidden, which validation treats as having no class restriction.
     */
    private void onLinkTabClick(TextView selectTv, View view) {
        resetTabColors();
        tabLink.setBackgroundResource(R.drawable.tab_common_bg_selected);
        tabLink.setTextColor(Color.parseColor("#FF6F61"));
        classRecycler.setVisibility(View.GONE);
        selectTv.setVisibility(View.GONE);
        selectedTab = 2;
    }

    /**
     * Bound by fillFromRecord for a link draft; it routes the same way as onPublishLinkClick.
     */
    private void onPublishLinkClick2(View view) {
        if (localFile) {
            publish(1);
        } else {
            publishNotice();
        }
    }

    /**
     * Also tab 2, but the class list is visible, so validation requires at least one class.
     */
    private void onClassTabClick(TextView selectTv, View view) {
        resetTabColors();
        tabClass.setBackgroundResource(R.drawable.tab_common_bg_selected);
        tabClass.setTextColor(Color.parseColor("#FF6F61"));
        classRecycler.setVisibility(View.VISIBLE);
        selectTv.setVisibility(View.VISIBLE);
        selectedTab = 2;
    }

    /**
     * Only the first picked item is used, so photos must be non-empty. Output goes to the cache
     * dir as "<now>_cut_video.mp4". Cropping runs on its own thread, and dismissing the wait
     * dialog interrupts that thread and cancels the crop. retType 0 appends a new video item;
     * retType 1 replaces the path at selectedIndex.
     */
    public void cropAndAddVideo(ArrayList<LocalMedia> photos, final int retType) {
        // A media item whose path resolves to empty stops here with a message, and no crop thread
        // starts.
        if (StringUtils.isEmpty(FileUtils2.getMediaPath(photos.get(0)))) {
            activity.showProgress("视频路径错误，请重新选择");
            return;
        }
        // The current time string in the name keeps the outputs of separate crops apart.
        String outputPath = FileUtils2.getCacheDir() + TimeUtils.getNowString() + "_cut_video.mp4";
        Thread cropThread = new Thread(() -> {
            cropVideo(photos, outputPath, retType);
        });
        cropThread.start();
        activity.showDialogWithDismiss("视频处理中，请稍等", dialog -> {
            cropThread.interrupt();
            VideoCropper.cancelCrop();
        });
    }

    /**
     * Runs on the thread started by cropAndAddVideo. Each terminal callback calls
     * VideoCropper.cancelCrop and then switches to the UI thread with runOnUiThread before it
     * closes the dialog or changes items.
     */
    private void cropVideo(ArrayList<LocalMedia> photos, String outputPath, int retType) {
        VideoCropper.crop(FileUtils2.getMediaPath(photos.get(0)), outputPath, new CropCallback() {
            @Override
            public void onComplete(long time) {
                VideoCropper.cancelCrop();
                ArrayList<LocalMedia> videos = new ArrayList<>();
                // All three path fields point at the cropped output, so whichever one
                // UploadRequestBuilder.getUploadPath reads gives the new file.
                LocalMedia item = new LocalMedia();
                item.setPath(outputPath);
                item.setRealPath(outputPath);
                item.setOriginalPath(outputPath);
                videos.add(item);
                activity.runOnUiThread(() -> {
                    activity.dismissProgress();
                    // 0: add as new video items, 1: set the path of the selected item
                    if (retType == 0) {
                        addVideoItems(videos);
                    } else if (retType == 1) {
                        // retType 1 writes into the item at selectedIndex, which pickMediaAt set
                        // before the gallery opened.
                        setItemLocalPath(UploadRequestBuilder.getUploadPath(videos.get(0)));
                    }
                });
            }

            @Override
            public void onCancelComplete() {
                VideoCropper.cancelCrop();
                activity.runOnUiThread(() -> {
                    activity.dismissProgress();
                    activity.showProgress("视频编辑取消");
                });
            }

            // Crop progress is not shown; the wait dialog stays until a terminal callback.
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(int errorCode) {
                VideoCropper.cancelCrop();
                activity.runOnUiThread(() -> {
                    activity.dismissProgress();
                    // The cropper's error code is appended to the message unchanged.
                    activity.showProgress("视频编辑失败" + errorCode);
                });
            }
        });
    }

    /**
     * Tab 3 shows the class list, so classes are required for it.
     */
    private void onVideoTabClick(TextView selectTv, View view) {
        resetTabColors();
        tabVideo.setBackgroundResource(R.drawable.tab_common_bg_selected);
        tabVideo.setTextColor(Color.parseColor("#FF6F61"));
        classRecycler.setVisibility(View.VISIBLE);
        selectTv.setVisibility(View.VISIBLE);
        selectedTab = 3;
    }


    /**
     * show_poster_layout works as a button that reveals the row of text, picture and video buttons
     * and then hides itself.
     */
    private void onShowPosterTab(View view) {
        footerView.findViewById(R.id.add_assist_view_container).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.show_poster_layout).setVisibility(View.GONE);
    }

    /**
     * Returns true when a check fails, after showing its message, and false when the form may be
     * previewed. Checks run in a fixed order: title, cover, audience, classes, confirmation,
     * content. The first failure stops the checks.
     */
    private boolean validateInput() {
        if (StringUtils.isEmpty(titleEdit.getText().toString())) {
            activity.showProgress("请填写通知标题");
            return true;
        }
        if (StringUtils.isEmpty(posterPath)) {
            activity.showProgress("请选择封面");
            return true;
        }
        if (noticeType == -1) {
            activity.showProgress("请选择通知对象");
            return true;
        }
        // Type 2 needs classes only while the class list is visible, as on the class tab; type 3
        // needs them every time. When the type is 2, classRecycler must already be built.
        if (((noticeType == 2 && classRecycler.getVisibility() == View.VISIBLE) || noticeType == 3) && StringUtils.isEmpty(getSelectedClassIds())) {
            activity.showSimpleDialog("请至少选择一个可见班级", "确定", false, this::onClassPopCancel);
            return true;
        }
        if (confirmType == -1) {
            activity.showProgress("请选择是否需要确认");
            return true;
        }
        // At least one item needs a local file, text or image; an empty list, or a list of blank
        // items, fails.
        boolean empty = true;
        for (MessageItemBean messageItemBean : messageAdapter.getData()) {
            if (!StringUtils.isEmpty(messageItemBean.localPath) || !StringUtils.isEmpty(messageItemBean.Text) || !StringUtils.isEmpty(messageItemBean.Img)) {
                empty = false;
                break;
            }
        }
        if (empty) {
            activity.showProgress("通知内容不能为空");
            return true;
        }
        return false;
    }

    /**
     * pos -1 with empty content opens the editor for a new item, while editTextItem passes an
     * existing position. Both use request code 9999.
     */
    private void onAddTextClick(View view) {
        if (messageAdapter.getData().size() >= 50) {
            activity.showProgress("已达最大模块数量限制");
            return;
        }
        Intent intent = new Intent(activity, AddMessageContentMainActivity.class);
        intent.putExtra("pos", -1);
        intent.putExtra("content", "");
        activity.startActivityForResult(intent, 9999);
    }


    /**
     * Compresses selectedMedia off the main thread, then appends the outputs as image items and
     * closes the dialog on the main thread. A failure shows an error note in place of the dialog.
     */
    private final Runnable uploadImagesTask = new Runnable() {
        @Override
        public void run() {
            // The compressed outputs replace selectedMedia, so the UI step adds the processed
            // files and not the originally picked ones.
            PictureHelper.convertAndCompress(selectedMedia, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> outputs) {
                    selectedMedia = PictureHelper.toLocalMedia(outputs);
                    ThreadUtils.runOnUiThread(() -> {
                        addImageItems(selectedMedia);
                        activity.dismissProgress();
                    });
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> inputs, String msg) {
                    ThreadUtils.runOnUiThread(() -> activity.showErrorToast("图片处理失败，请重试"));
                }
            });
        }
    };

    /**
     * Publishes a link notice with a local cover. It checks title, link, cover, audience, classes
     * and confirmation in that order, then asks createUploadImages(arg) for upload credentials,
     * and onUploadTokenResult continues. Each caller in this class passes 1.
     */
    public synchronized void publish(int arg) {
        if (StringUtils.isEmpty(((EditText) headerView.findViewById(R.id.notice_header_edit)).getText().toString())) {
            activity.showProgress("请输入标题地址");
            return;
        }
        if (StringUtils.isEmpty(linkEdit.getText().toString())) {
            activity.showProgress("请输入链接地址");
            return;
        }
        if (StringUtils.isEmpty(posterPath)) {
            activity.showProgress("请选择封面图片");
            return;
        }
        if (noticeType == -1) {
            activity.showProgress("请选择通知对象");
            return;
        }
        // For a missing class, the dialog's button reopens the class popup through
        // onClassPopConfirm.
        if (((noticeType == 2 && classRecycler.getVisibility() == View.VISIBLE) || noticeType == 3) && StringUtils.isEmpty(getSelectedClassIds())) {
            activity.showSimpleDialog("请至少选择一个可见班级", "确定", false, this::onClassPopConfirm);
            return;
        }
        if (confirmType == -1) {
            activity.showProgress("请选择是否需要确认");
            return;
        }
        // Stored in the shared subscription field so that cancelUploadRequest can stop it from the
        // wait dialog.
        subscription = DirectorApi.getInstance().createUploadImages(arg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploadTokenResult, this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(R.string.please_wait), dialog -> cancelUploadRequest(dialog));
    }

    /**
     * Opens the text editor for an existing item, passing its position and current text, with
     * request code 9999.
     */
    public void editTextItem(int pos, String content) {
        Intent intent = new Intent(activity, AddMessageContentMainActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, 9999);
    }

    /**
     * Result handler for the music screen. A null or pathless selection clears the music and shows
     * the no_music text. A value of another type fails the cast inside try; the exception is
     * dropped and the music stays as it was.
     */
    public void onMusicSelected(Serializable data) {
        try {
            MusicListBean musicListBean = (MusicListBean) data;
            if (musicListBean != null && !TextUtils.isEmpty(musicListBean.FilePath)) {
                musicPath = musicListBean.FilePath;
                musicName = musicListBean.Name;
                ((TextView) footerView.findViewById(R.id.music_text)).setText(musicListBean.Name);
            } else {
                musicPath = null;
                musicName = null;
                ((TextView) footerView.findViewById(R.id.music_text)).setText(R.string.no_music);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Used by openGallery to replace one image. It compresses selectedMedia like uploadImagesTask,
     * then writes the upload path of the first output into the item at selectedIndex.
     */
    private final Runnable uploadVideosTask = new Runnable() {
        @Override
        public void run() {
            PictureHelper.convertAndCompress(selectedMedia, AppConstants.MAX_PHOTO_SIZE, false, new com.netease.image.library.callback.ImageCompressCallback() {
                @Override
                public void onSuccess(ArrayList<com.netease.image.library.bean.ImageInfo> outputs) {
                    selectedMedia = PictureHelper.toLocalMedia(outputs);
                    ThreadUtils.runOnUiThread(() -> {
                        setItemLocalPath(UploadRequestBuilder.getUploadPath(selectedMedia.get(0)));
                        activity.dismissProgress();
                    });
                }

                @Override
                public void onFailure(ArrayList<com.netease.image.library.bean.ImageInfo> inputs, String msg) {
                    ThreadUtils.runOnUiThread(() -> activity.showErrorToast("图片处理失败，请重试"));
                }
            });
        }
    };

    /**
     * Replacement gallery for the item at selectedIndex. For a video, fewer than 5 items with a
     * local video must exist, counting the item being replaced if it has one. For an image, fewer
     * than 50 non-video items with local files must exist. One item is picked in either case.
     */
    public void openGallery(boolean video) {
        int remain = 5;
        if (video) {
            if (messageAdapter.getData().size() > 0) {
                for (int i = 0; i < messageAdapter.getData().size(); i++) {
                    if (messageAdapter.getData().get(i).isVideo && !StringUtils.isEmpty(messageAdapter.getData().get(i).localPath)) {
                        remain--;
                    }
                }
            }
            if (remain <= 0) {
                activity.showProgress("已达最大视频数量限制");
                return;
            }
            // A single video with cropping; the result goes through cropAndAddVideo with retType
            // 1, which replaces the item's path.
            PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofVideo(), 2, true, false, false, 1, 1, new ArrayList<>(), 1001, 2, null, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    if (result != null && result.size() >= 1) {
                        cropAndAddVideo(result, 1);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // Image replacements count only non-video items that already have a local file,
            // against a limit of 50.
            remain = 50;
            if (messageAdapter.getData().size() > 0) {
                for (int i = 0; i < messageAdapter.getData().size(); i++) {
                    if (!messageAdapter.getData().get(i).isVideo && !StringUtils.isEmpty(messageAdapter.getData().get(i).localPath)) {
                        remain--;
                    }
                }
            }
            if (remain <= 0) {
                activity.showProgress("已达最大图片数量限制");
                return;
            }
            PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofImage(), 1, true, false, false, 1, 0, new ArrayList<>(), 1001, 2, null, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    if (result != null && result.size() > 0) {
                        // The replacement image goes through the shared selectedMedia field, just
                        // like new picks.
                        selectedMedia = result;
                        activity.showDialogWithDismiss("图片处理中，请稍等", dialog -> cancelTask(dialog));
                        ThreadUtils.execute(uploadVideosTask);
                    }
                }

                @Override
                public void onCancel() {
                }

                private void cancelTask(LoadingDialog dialog) {
                    ThreadUtils.cancel(uploadVideosTask);
                }
            });
        }

    }

    private ArrayList<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * selectionMode 0 picks up to maxCount images, compresses them and appends them. selectionMode
     * 1 picks a single video, crops it and appends it. Other values do nothing after
     * initAppConfig.
     */
    public void pickMedia(int selectionMode, int maxCount) {
        AppUtils2.initAppConfig();
        if (selectionMode == 0) {
            PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofImage(), 2, true, false, false, maxCount, 0, new ArrayList<>(), 1001, 2, null, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    if (result != null && result.size() > 0) {
                        selectedMedia = result;
                        // Dismissing the wait dialog cancels the compression task through
                        // ThreadUtils.cancel.
                        activity.showDialogWithDismiss("图片处理中，请稍等", dialog -> cancelTask(dialog));
                        ThreadUtils.execute(uploadImagesTask);
                    }
                }

                @Override
                public void onCancel() {
                }

                private void cancelTask(LoadingDialog dialog) {
                    ThreadUtils.cancel(uploadImagesTask);
                }
            });
        } else if (selectionMode == 1) {
            PictureSelectorHelper.getInstance().launchWithCropAndSelection(SelectMimeType.ofVideo(), 2, true, false, false, 1, 1, new ArrayList<>(), 1001, 2, null, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    // The result is passed on without a check; cropAndAddVideo reads its first
                    // element.
                    cropAndAddVideo(result, 0);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Runs initAppConfig, as pickMedia does, before opening the replacement gallery.
     */
    public void pickMediaByType(boolean video) {
        AppUtils2.initAppConfig();
        openGallery(video);
    }

    /**
     * Sets up the screen. A null bundle means a new notice: one blank item with a generated id is
     * shown, and loadConfig starts the load chain. A non-null bundle starts with no items; the
     * record is restored and loadConfig called only when the bundle has edit=true and a
     * MessageRecord.
     */
    public void initView(Bundle bundle) {
        ArrayList<MessageItemBean> initial = new ArrayList<>();
        if (bundle == null) {
            MessageItemBean item = new MessageItemBean();
            // The id is the current time string followed by a random number below 1000000, so two
            // items made within the same time string differ only by the random part.
            item.id = TimeUtils.getNowString() + new Random().nextInt(1000000);
            initial.add(item);
            messageItems = initial;
        }

        messageAdapter = new AddMessageItemRecycleViewAdapter(initial, this);
        getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        getView().getRecyclerView().setAdapter(messageAdapter);
        headerView = LayoutInflater.from(activity).inflate(R.layout.view_notice_common_header, null);
        footerView = LayoutInflater.from(activity).inflate(R.layout.view_notice_common_footer, null);

        // The header holds the title, link, content, cover, audience, confirmation and template
        // controls; the footer holds the add buttons and the music row.
        messageAdapter.addHeaderView(headerView);
        messageAdapter.addFooterView(footerView);
        linkEdit = headerView.findViewById(R.id.notice_common_link_edit);
        contentEdit = headerView.findViewById(R.id.notice_common_text);
        titleEdit = headerView.findViewById(R.id.notice_header_edit);
        titleEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher does not cut the text. At 40 or more characters it shows a toast
                // from both callbacks and keeps the input.
                if (titleEdit.getText().toString().length() >= 40) {
                    com.xuexiang.xutil.tip.ToastUtils.toast("输入内容不能超过40字哦~");
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (titleEdit.getText().toString().length() >= 40) {
                    com.xuexiang.xutil.tip.ToastUtils.toast("输入内容不能超过40字哦~");
                    return;
                }
            }
        });
        footerView.findViewById(R.id.show_poster_layout).setOnClickListener(this::onShowPosterTab);
        footerView.findViewById(R.id.add_assist_text).setOnClickListener(this::onAddTextClick);
        footerView.findViewById(R.id.add_assist_picture).setOnClickListener(this::onAddPictureClick);
        footerView.findViewById(R.id.add_assist_video).setOnClickListener(this::onAddVideoClick);
        footerView.findViewById(R.id.choose_music_layout).setOnClickListener(this::onMusicSelectClick);
        // initTabs binds onPreviewNoticeClick to the action button; edit mode rebinds it below.
        initTabs();

        if (bundle != null) {
            editMode = bundle.getBoolean("edit");
            editRecord = (MessageRecord) bundle.getSerializable("data");
            if (editMode && editRecord != null) {
                // Hiding the action layout removes the normal/link menu, so an edited notice keeps
                // its mode.
                getView().getActionLayout().setVisibility(View.GONE);
                //重新赋值
                if (!StringUtils.isEmpty(editRecord.MusicPath)) {
                    musicPath = editRecord.MusicPath;
                    musicName = editRecord.MusicName;
                    ((TextView) footerView.findViewById(R.id.music_text)).setText(editRecord.MusicName);
                }
                // Content holding a JSON item array becomes the item list; plain text is handled
                // by the content field code below.
                if (!StringUtils.isEmpty(editRecord.Content) && AppUtils2.isJson(editRecord.Content)) {
                    Type type = new TypeToken<ArrayList<MessageItemBean>>() {
                    }.getType();
                    Gson gson = new Gson();
                    messageItems = gson.fromJson(editRecord.Content, type);
                }
                if (!StringUtils.isEmpty(editRecord.PosterImg)) {
                    posterPath = editRecord.PosterImg;
                    // Both branches load through ImageLoader.getImageUrl, so an edited cover is
                    // treated as a remote path whether or not it contains UploadFiles.
                    if (!StringUtils.isEmpty(posterPath) && editRecord.PosterImg.contains("UploadFiles")) {
                        ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(posterPath, 0), 0, 0, (ImageView) headerView.findViewById(R.id.notice_poster_img), R.drawable.icon_add_pic);
                    } else {
                        if (!StringUtils.isEmpty(editRecord.PosterImg)) {
                            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(posterPath, 0), 0, 0, (ImageView) headerView.findViewById(R.id.notice_poster_img), R.drawable.icon_add_pic);
                        }
                    }
                }
                // ImgUrl is read after PosterImg and wins when both are set.
                if (!StringUtils.isEmpty(editRecord.ImgUrl)) {
                    posterPath = editRecord.ImgUrl;
                    if (!StringUtils.isEmpty(posterPath) && editRecord.ImgUrl.contains("UploadFiles")) {
                        ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(posterPath, 0), 0, 0, (ImageView) headerView.findViewById(R.id.notice_poster_img), R.drawable.icon_add_pic);
                    } else {
                        if (!StringUtils.isEmpty(editRecord.ImgUrl)) {
                            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(posterPath, 0), 0, 0, (ImageView) headerView.findViewById(R.id.notice_poster_img), R.drawable.icon_add_pic);
                        }
                    }
                }
                if (!StringUtils.isEmpty(editRecord.Uri)) {
                    linkEdit.setText(editRecord.Uri);
                }
                // Audience and confirmation are mapped to labels the same way as in
                // fillFromRecord.
                noticeType = editRecord.Type;
                confirmType = editRecord.ConfirmType;
                switch (editRecord.Type) {
                    case 1:
                        selectedTab = 1;
                        ((TextView) headerView.findViewById(R.id.show_class_view_text)).setText(RoleUtils.getVisibilityShortLabel(1));
                        break;
                    case 2:
                        if (!StringUtils.isEmpty(editRecord.ClassId)) {
                            selectedClassId = editRecord.ClassId;
                            ((TextView) headerView.findViewById(R.id.show_class_view_text)).setText(RoleUtils.getVisibilityShortLabel(4));
                        } else {
                            selectedClassId = "";
                            ((TextView) headerView.findViewById(R.id.show_class_view_text)).setText(RoleUtils.getVisibilityShortLabel(2));
                        }
                        selectedTab = 2;
                        break;
                    case 3:
                        selectedTab = 3;
                        ((TextView) headerView.findViewById(R.id.show_class_view_text)).setText(RoleUtils.getVisibilityShortLabel(3));
                        break;
                }
                if (confirmType != 0) {
                    switch (confirmType) {
                        case 1:
                            ((TextView) headerView.findViewById(R.id.require_confirm_text)).setText("手动确认");
                            break;
                        case 2:
                            ((TextView) headerView.findViewById(R.id.require_confirm_text)).setText("签名确认");
                            break;
                    }
                } else {
                    ((TextView) headerView.findViewById(R.id.require_confirm_text)).setText("不需确认");
                }
                if (!StringUtils.isEmpty(editRecord.Title)) {
                    titleEdit.setText(editRecord.Title);
                }

                // For link notices, the content field shows the Text of the first item that has
                // one. Non-JSON Content, or JSON that fails to parse, uses the fallback instead.
                if (!StringUtils.isEmpty(editRecord.Content) && AppUtils2.isJson(editRecord.Content)) {
                    try {
                        Type type = new TypeToken<ArrayList<MessageItemBean>>() {
                        }.getType();
                        Gson gson = new Gson();
                        ArrayList<MessageItemBean> data = gson.fromJson(editRecord.Content, type);
                        if (data != null && data.size() > 0) {
                            for (MessageItemBean item : data) {
                                if (!StringUtils.isEmpty(item.Text)) {
                                    contentEdit.setText(item.Text);
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        contentEdit.setText(editRecord.CONTENT != null ? editRecord.Content : "-");
                    }
                } else {
                    contentEdit.setText(editRecord.CONTENT != null ? editRecord.Content : "-");
                }


                // An empty Uri means a normal notice, which shows the parsed items with
                // onPreviewClick; otherwise link mode shows an empty list with onPublishLinkClick.
                if (StringUtils.isEmpty(editRecord.Uri)) {
                    contentType = 1;
                    getView().getLabelView().setText("普通通知");
                    messageAdapter.setNewData(messageItems);
                    linkEdit.setVisibility(View.GONE);
                    contentEdit.setVisibility(View.GONE);
                    getView().getActionButton().setText("发布预览");
                    footerView.findViewById(R.id.show_poster_layout).setVisibility(View.VISIBLE);
                    footerView.findViewById(R.id.choose_music_layout).setVisibility(View.VISIBLE);
                    getView().getActionButton().setOnClickListener(this::onPreviewClick);
                } else {
                    contentType = 2;
                    // Here the adapter still holds the empty starting list of a bundle launch, so
                    // messageItems becomes that list.
                    messageItems = (ArrayList<MessageItemBean>) messageAdapter.getData();
                    messageAdapter.setNewData(new ArrayList<>());
                    getView().getLabelView().setText("链接通知");
                    linkEdit.setVisibility(View.VISIBLE);
                    contentEdit.setVisibility(View.VISIBLE);
                    getView().getActionButton().setText("发布通知");
                    footerView.findViewById(R.id.add_assist_view_container).setVisibility(View.GONE);
                    footerView.findViewById(R.id.show_poster_layout).setVisibility(View.GONE);
                    footerView.findViewById(R.id.choose_music_layout).setVisibility(View.GONE);
                    getView().getActionButton().setOnClickListener(this::onPublishLinkClick);
                }
                // The warning's confirm keeps editing and its cancel leaves; loadConfig runs right
                // after the dialog is shown.
                activity.showTwoButtonDialog("修改后将发布为新通知,原通知将保留,是否继续进行修改？", "确定", "取消", this::onDialogCancelClick, this::onDialogCancelClick2);

                loadConfig();
            }
        } else {
            loadConfig();
        }
    }

    /**
     * The parameter hides the selectedIndex field. The item is changed in place and set back at
     * the same index before the adapter redraws.
     */
    public void updateItemText(String text, int selectedIndex) {
        MessageItemBean messageItemBean = messageAdapter.getData().get(selectedIndex);
        messageItemBean.Text = text;
        messageAdapter.getData().set(selectedIndex, messageItemBean);
        messageAdapter.notifyItemChanged(selectedIndex);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the selectedIndex field, so pickMediaAt must have set it for the item being replaced.
     */
    public void setItemLocalPath(String path) {
        MessageItemBean messageItemBean = messageAdapter.getData().get(selectedIndex);
        messageItemBean.localPath = path;
        messageAdapter.getData().set(selectedIndex, messageItemBean);
        messageAdapter.notifyItemChanged(selectedIndex);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the header rows and the action controls, and builds the normal/link menu; initView
     * calls it once.
     */
    public void initTabs() {
        headerView.findViewById(R.id.require_confirm_container).setOnClickListener(this::showTypePicker);
        headerView.findViewById(R.id.show_class_view_container).setOnClickListener(this::onShowClassPopClick);
        headerView.findViewById(R.id.select_background_text).setOnClickListener(this::onSelectBackgroundClick);
        headerView.findViewById(R.id.use_template_container).setOnClickListener(this::onTemplateConfirmClick);
        initMenuPopup();
        getView().getActionLayout().setVisibility(View.VISIBLE);
        // Tapping the action layout opens the normal/link menu.
        getView().getActionLayout().setOnClickListener(this::showMenuPopup);
        getView().getActionButton().setOnClickListener(this::onPreviewNoticeClick);

    }

    /**
     * Replaces the form with a template. The title is set, empty when null; a template image
     * becomes a remote cover and clears localFile. Plain Content becomes one item holding the text
     * and the template image; otherwise ContentJson is parsed into the list, and empty or
     * malformed JSON gives an empty list.
     */
    public void applyTemplate(NoticeTemplate data) {
        titleEdit.setText(data.Title != null ? data.Title : "");
        if (!StringUtils.isEmpty(data.ImgUrl)) {
            posterPath = data.ImgUrl;
            localFile = false;
            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(posterPath, 0), 0, 0, (ImageView) headerView.findViewById(R.id.notice_poster_img), R.drawable.icon_add_pic);
        }
        if (!StringUtils.isEmpty(data.MusicUrl)) {
            musicPath = data.MusicUrl;
            this.musicName = data.MusicName;
            ((TextView) footerView.findViewById(R.id.music_text)).setText(data.MusicName);
        }
        if (!StringUtils.isEmpty(data.Content)) {
            MessageItemBean item = new MessageItemBean();
            item.id = TimeUtils.getNowString() + new Random().nextInt(1000000);
            item.localPath = "";
            item.Text = data.Content != null ? data.Content : "";
            item.Img = data.ImgUrl;
            // Cleared and refilled in place, so the adapter keeps the list object it already
            // holds.
            messageAdapter.getData().clear();
            messageAdapter.getData().add(item);
        } else {
            ArrayList<MessageItemBean> items = new ArrayList<>();
            if (!StringUtils.isEmpty(data.ContentJson)) {
                Type type = new TypeToken<ArrayList<MessageItemBean>>() {
                }.getType();
                try {
                    Gson gson = new Gson();
                    items = gson.fromJson(data.ContentJson, type);
                } catch (Exception e) {
                    items = new ArrayList<>();
                }
            }
            messageAdapter.setNewData(items);
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the class popup once; later calls do nothing. It is full width, wraps its height,
     * uses a mask colour, and is anchored to the bottom action layout after its content is set up.
     */
    public void initClassPopup() {
        if (classPopup == null) {
            classPopView = LayoutInflater.from(activity).inflate(R.layout.pop_show_class_main, null);
            classPopup = new AnchoredPopupWindow(classPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            classPopup.setFocusable(true);
            classPopup.setBackgroundDrawable(new BitmapDrawable());
            classPopup.setAnimationStyle(R.style.pop_notice_anim_style);
            classPopup.setAnimStyle(-1);
            classPopup.setMaskColor(Color.parseColor("#a0000000"));
            classPopup.clearAnchors();
            initClassPopView();
            classPopup.setBottomAnchor(getView().getActionLayout());
        }
    }

    /**
     * Appends the text as a new item at the end. No cap is checked here; onAddTextClick checks the
     * 50-item cap before opening the editor.
     */
    public void addTextItem(String content) {
        MessageItemBean messageItemBean = new MessageItemBean();
        messageItemBean.id = TimeUtils.getNowString() + new Random().nextInt(1000000);
        messageItemBean.Text = content;
        messageAdapter.getData().add(messageItemBean);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Null or empty input does nothing. The caller keeps the 50-item cap through the picker's
     * maximum count.
     */
    public void addImageItems(List<LocalMedia> images) {
        if (images != null && images.size() > 0) {
            for (LocalMedia media : images) {
                MessageItemBean messageItemBean = new MessageItemBean();
                messageItemBean.id = TimeUtils.getNowString() + new Random().nextInt(1000000);
                messageItemBean.localPath = UploadRequestBuilder.getUploadPath(media);
                messageAdapter.getData().add(messageItemBean);
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts all four tabs in the unselected look; each tab handler calls it before marking its own
     * tab.
     */
    public void resetTabColors() {
        tabNormal.setBackgroundResource(R.drawable.tab_common_bg_normal);
        tabLink.setBackgroundResource(R.drawable.tab_common_bg_normal);
        tabClass.setBackgroundResource(R.drawable.tab_common_bg_normal);
        tabVideo.setBackgroundResource(R.drawable.tab_common_bg_normal);

        tabNormal.setTextColor(Color.parseColor("#999999"));
        tabLink.setTextColor(Color.parseColor("#999999"));
        tabClass.setTextColor(Color.parseColor("#999999"));
        tabVideo.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Same as addImageItems, but each item is flagged as a video, which the 5-video counts in
     * onAddVideoClick and openGallery read.
     */
    public void addVideoItems(List<LocalMedia> images) {
        if (images != null && images.size() > 0) {
            for (LocalMedia media : images) {
                MessageItemBean messageItemBean = new MessageItemBean();
                messageItemBean.id = TimeUtils.getNowString() + new Random().nextInt(1000000);
                messageItemBean.localPath = UploadRequestBuilder.getUploadPath(media);
                messageItemBean.isVideo = true;
                messageAdapter.getData().add(messageItemBean);
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the form as JSON to the cache dir file named after the userId, the same file
     * loadDraft reads. Title and content are stored under both spellings, and the cover under both
     * PosterImg and ImgUrl. The item list saved is the adapter's live list at save time.
     */
    public void saveDraft() {
        MessageRecord record = new MessageRecord();
        record.TITLE = titleEdit.getText().toString();
        record.Title = titleEdit.getText().toString();

        record.Content = contentEdit.getText().toString();
        record.CONTENT = contentEdit.getText().toString();

        record.MusicPath = musicPath;
        record.MusicName = musicName;
        record.PosterImg = record.ImgUrl = posterPath;

        record.data = (ArrayList<MessageItemBean>) messageAdapter.getData();
        record.Type = noticeType;
        record.ConfirmType = confirmType;

        record.Uri = linkEdit.getText().toString();

        record.ConType = contentType;
        record.local_file = localFile;
        record.ClassId = selectedClassId;

        FileIOUtils.writeFileFromString(FileUtils2.getCacheDir() + SPUtils.getInstance().getString("userId") + ".txt", new Gson().toJson(record));
    }

    /**
     * Publishes a link notice with a remote cover. It runs the same checks as publish, then sends
     * the content text as a single item through addNoticeNew with 2 as the first argument, plus
     * the link, audience, confirmation, class ids, cover, title and music; onAddNoticeResult
     * handles the reply.
     */
    public synchronized void publishNotice() {
        if (StringUtils.isEmpty(((EditText) headerView.findViewById(R.id.notice_header_edit)).getText().toString())) {
            activity.showProgress("请输入标题地址");
            return;
        }
        if (StringUtils.isEmpty(linkEdit.getText().toString())) {
            activity.showProgress("请输入链接地址");
            return;
        }
        if (StringUtils.isEmpty(posterPath)) {
            activity.showProgress("请选择封面图片");
            return;
        }
        if (noticeType == -1) {
            activity.showProgress("请选择通知对象");
            return;
        }
        if (((noticeType == 2 && classRecycler.getVisibility() == View.VISIBLE) || noticeType == 3) && StringUtils.isEmpty(getSelectedClassIds())) {
            // For a missing class, the dialog's button reopens the class popup through
            // showClassPopupAtBottom.
            activity.showSimpleDialog("请至少选择一个可见班级", "确定", false, this::showClassPopupAtBottom);
            return;
        }
        if (confirmType == -1) {
            activity.showProgress("请选择是否需要确认");
            return;
        }
        MessageItemBean item = new MessageItemBean();
        item.Text = contentEdit.getText().toString();
        ArrayList<MessageItemBean> items = new ArrayList<>();
        items.add(item);
        subscription = DirectorApi.getInstance().addNoticeNew(2,
                        linkEdit.getText().toString(),
                        noticeType,
                        confirmType,
                        selectedClassId,
                        posterPath,
                        "",
                        titleEdit.getText().toString(),
                        items,
                        musicPath
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddNoticeResult, this::handleThrowable);
        // Dismissing the wait dialog cancels this request through cancelRequest.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.please_wait), dialog -> cancelRequest(dialog));
    }
}
