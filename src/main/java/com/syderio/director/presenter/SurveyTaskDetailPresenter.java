/*
 * Runs the survey task detail screen. `loadTask` fetches a task, and `onTaskLoaded` stores it in
 * `surveyTask`, fills the bound views and builds three popups: "more", approval and share. Later
 * approval, delete and share actions all read and mutate that one `surveyTask`. Approval and
 * deletion are RxJava requests on the io scheduler, observed on the main thread, and their results
 * are reported through EventBus with the list id and position saved at load time. A WeChat API
 * handle created in the constructor sends shared task pages as webpage messages.
 */
package com.syderio.director.presenter;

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
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventDeleteTask;
import com.syderio.director.model.bean.SurveyQuestion;
import com.syderio.director.model.bean.SurveyTaskState;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.GetSurveyTaskResponse;
import com.syderio.director.view.DetailPanelHolder;
import com.syderio.director.ui.activity.SurveyTaskCompleteDetailMainActivity;
import com.syderio.director.ui.activity.SurveyTaskQuestionRecycleViewMainActivity;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.util.BitmapUtils;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SurveyTaskDetailPresenter
    extends BasePresenter<DetailPanelHolder> {

  /**
   * Null until the first successful load; nearly every handler dereferences it, so UI actions must
   * only become reachable after `onTaskLoaded` has run.
   */
  private SurveyTaskState surveyTask;

  /**
   * Built only in `initMorePopup`; `showMorePopup` does nothing while it is still null.
   */
  private CustomPopWindow morePopup = null;
  private AnchoredPopupWindow approvalPopup;
  private View approvalView;
  private AnchoredPopupWindow sharePopup;
  private View shareView;
  private IWXAPI wxApi;
  /**
   * Saved by `loadTask` and echoed back in the approval and delete events, so the list screen can
   * find the row to update.
   */
  private int listId;
  private int listPosition;

  public SurveyTaskDetailPresenter(BaseActivity activity) {
    super(activity);
    this.wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
  }

  public SurveyTaskState getSurveyTask() {
    return surveyTask;
  }

  /**
   * Passes the question list as a serializable extra and substitutes an empty list when the task
   * has none, so the receiver always gets a list.
   */
  private void openQuestionList(View view) {
    Intent intent = new Intent(this.activity, SurveyTaskQuestionRecycleViewMainActivity.class);
    Bundle b = new Bundle();

    ArrayList<SurveyQuestion> qs = this.surveyTask.Questions;
    if (qs == null) {
      qs = new ArrayList<>();
    }

    b.putSerializable("questions", qs);
    intent.putExtras(b);
    this.activity.startActivity(intent);
  }

  private void dismissApprovalPopup(View v) {
    this.approvalPopup.dismiss();
  }

  /**
   * Only changes the highlighted option and the local status (2 for this option, 3 for the other);
   * nothing is sent until submit calls `onApproveButtonClick`, which branches on this value.
   */
  private void selectApproveOption(View view, View v) {
    view.findViewById(R.id.btn_is_approval).setBackgroundResource(R.drawable.ic_menu_selected);
    view.findViewById(R.id.btn_not_approval).setBackgroundResource(0);
    this.surveyTask.ApprovalStatus = 2;
  }

  private void selectRejectOption(View view, View v) {
    view.findViewById(R.id.btn_not_approval).setBackgroundResource(R.drawable.ic_menu_selected);
    view.findViewById(R.id.btn_is_approval).setBackgroundResource(0);
    this.surveyTask.ApprovalStatus = 3;
  }

  /**
   * Wires the approval popup buttons; the two option handlers capture the inflated popup view so
   * each can restyle both buttons.
   */
  private void bindApprovalButtons(View view) {
    view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismissApprovalPopup(v));
    view.findViewById(R.id.btn_submit).setOnClickListener(v -> onApproveButtonClick(v));
    view.findViewById(R.id.btn_is_approval).setOnClickListener(v -> selectApproveOption(view, v));
    view.findViewById(R.id.btn_not_approval).setOnClickListener(v -> selectRejectOption(view, v));
  }

  private void onShareWeChatClick(View v) {
    this.sharePopup.dismiss();
    this.startShare(SendMessageToWX.Req.WXSceneSession);
  }

  private void onShareTimelineClick(View v) {
    this.sharePopup.dismiss();
    this.startShare(SendMessageToWX.Req.WXSceneTimeline);
  }

  /**
   * Opens the completion detail screen and also records `lastRemindTime` on the task before
   * passing it on.
   */
  private void openCompleteDetail(int position, String lastRemindTime, View view) {
    Intent intent =
        new Intent(this.activity, SurveyTaskCompleteDetailMainActivity.class);
    intent.putExtra("taskId", this.surveyTask.SurveyTaskId);
    intent.putExtra("position", position);
    this.surveyTask.LastRemindTime = lastRemindTime;
    intent.putExtra("lastRemindTime", lastRemindTime);

    ArrayList<SurveyQuestion> questions = this.surveyTask.Questions;
    // Sends only a boolean for whether any questions exist: null or empty gives false.
    intent.putExtra("questions", questions != null && questions.size() > 0);
    this.activity.startActivity(intent);
  }

  /**
   * Hops back to the main thread before building and sending the WeChat request, because
   * `startShare` calls this from a fresh worker thread.
   */
  private void postShareTask(int type) {
    BaseApp.runOnMainThread(
        () -> {
          shareTaskWebpage(type);
        });
  }

  private void dismissSharePopup(View v) {
    this.sharePopup.dismiss();
  }

  private void bindShareButtons(View view) {

    view.findViewById(R.id.btn_to_weichat).setOnClickListener(v -> onShareWeChatClick(v));
    view.findViewById(R.id.btn_to_moments).setOnClickListener(v -> onShareTimelineClick(v));

    // Share targets show only for approval status 0 or 2; any other status hides both, leaving
    // only the background, which dismisses on tap.
    if (this.surveyTask.ApprovalStatus == 0 || this.surveyTask.ApprovalStatus == 2) {
      view.findViewById(R.id.btn_to_weichat).setVisibility(View.VISIBLE);
      view.findViewById(R.id.btn_to_moments).setVisibility(View.VISIBLE);
    } else {
      view.findViewById(R.id.btn_to_weichat).setVisibility(View.GONE);
      view.findViewById(R.id.btn_to_moments).setVisibility(View.GONE);
    }
    view.findViewById(R.id.share_layout).setOnClickListener(v -> dismissSharePopup(v));
  }

  /**
   * Opens the approval popup at the bottom of the body scroll view; this is the click handler
   * `updateStateButton` attaches for an approver.
   */
  private void showApprovalPopup(View v) {
    this.approvalPopup.showAtLocation(getView().getBodyScroll(), Gravity.BOTTOM, 0, 0);
  }

  /**
   * Both preview helpers open the preview at index 0; they differ only in the media list built in
   * `bindTaskData` (one video entry or every image).
   */
  private void previewVideo(ArrayList<LocalMedia> localMedias, View view) {
    PictureSelectorUtil.preview(this.activity, 0, localMedias, false);
  }

  private void previewImages(ArrayList<LocalMedia> localMedias, View view) {
    PictureSelectorUtil.preview(this.activity, 0, localMedias, false);
  }

  /**
   * Fills the detail views from `surveyTask`; `remainDays` comes from the caller and overwrites
   * the task's own value before it is shown with the participant count.
   */
  private void bindTaskData(int remainDays, String lastRemindTime, int position) {
    if (getView() == null) {
      return;
    }
    getView().getSecondaryText().setText(this.surveyTask.Name);
    getView().getTertiaryText().setText(this.surveyTask.Content);

    this.surveyTask.RemainDays = remainDays;
    getView()
        .getFirstText()
        .setText(
            "剩余"
                + this.surveyTask.RemainDays
                + "天截止 | "
                + this.surveyTask.PartakeCount
                + "人已参加");
    getView().getLabelText().setText(this.surveyTask.CreatorName);
    getView().getCaptionText().setText(this.surveyTask.ClassName);
    getView().getFooterText().setText(this.surveyTask.Days + "次");

    String st = this.surveyTask.SartTime;
    // Keeps only the first 16 characters of a time string; a value of 15 characters or fewer, or
    // null, becomes null and prints as "null" in the range text.
    String dateStart = st == null || st.length() <= 15 ? null : this.surveyTask.SartTime.substring(0, 16);
    String et = this.surveyTask.EndTime;
    String dateEnd = et == null || et.length() <= 15 ? null : this.surveyTask.EndTime.substring(0, 16);
    getView().getSubheaderText().setText(dateStart + " - " + dateEnd);
    getView().getSummaryText().setText(this.surveyTask.Tags);

    ArrayList<SurveyQuestion> qs = this.surveyTask.Questions;
    // The questions row is hidden when there are none, but its click listener is still attached
    // below.
    if (qs == null || qs.size() == 0) {
      getView().getFifthLayout().setVisibility(View.GONE);
    }
    getView()
        .getFifthLayout()
        .setOnClickListener(v -> this.openQuestionList(v));

    getView()
        .getThirdLayout()
        .setOnClickListener(v -> openCompleteDetail(position, lastRemindTime, v));
    //图片处理
    String filepath = this.surveyTask.FilePath;
    // `FilePath` holds comma-separated media paths; only the first entry decides whether the media
    // is treated as a video or as an image set.
    if (filepath != null) {
      // `String.split` drops trailing empty strings, so a value made only of commas, such as ",,",
      // yields an empty array and reaches the branch that hides the overlay.
      String[] filePaths = filepath.split(",");
      if (filePaths.length > 0) {
        final ArrayList<LocalMedia> medias = new ArrayList<>();
        // Video case: a single video entry is previewed, the cover comes from a snapshot URL and
        // the badge icon is shown.
        if (MediaTypeUtils.isVideo(filePaths[0])) {
          LocalMedia localMedia = new LocalMedia();
          localMedia.setPath(ImageLoader.getImageUrl(filePaths[0], 0));
          localMedia.setMimeType("video");
          medias.add(localMedia);
          getView()
              .getThirdOverlay()
              .setOnClickListener(v -> previewVideo(medias, v));
          if (!StringUtils.isEmpty(filePaths[0])) {
            // first frame of the video as cover image
            String vide =
                filePaths[0] + "?x-oss-process=video/snapshot,t_0,f_jpg,ar_auto";
            ImageLoader.getInstance()
                .loadImage(
                    this.activity,
                    vide,
                    0,
                    0,
                    getView().getAvatarImage(),
                    R.drawable.captio_activity);
          }
          getView().getBadgeIcon().setVisibility(View.VISIBLE);
        } else {
          // Image case: the first image is the cover, the count label shows the number of paths
          // (three paths give "3张"), and every path becomes a preview entry.
          ImageLoader.getInstance()
              .loadImage(
                  activity,
                  ImageLoader.getImageUrl(filePaths[0], 500),
                  2,
                  10,
                  getView().getAvatarImage(),
                  R.drawable.captio_activity);

          getView()
              .getCodeText()
              .setText(filePaths.length + "张");
          getView().getBadgeIcon().setVisibility(View.GONE);
          for (String url : filePaths) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageLoader.getImageUrl(url, 0));
            medias.add(localMedia);
          }
          getView()
              .getThirdOverlay()
              .setOnClickListener(v -> previewImages(medias, v));
        }
      } else {
        getView().getThirdOverlay().setVisibility(View.GONE);
      }
    } else {
      getView().getThirdOverlay().setVisibility(View.GONE);
    }
    // Approval and state views depend on the task just stored, so they are refreshed after the
    // basic fields are bound.
    this.updateApprovalViews();
    this.updateStateButton();
  }

  /**
   * Built once; later calls keep the existing popup and its listeners, which still read the
   * current `surveyTask` through the presenter.
   */
  public void initApprovalPopup() {
    if (this.approvalPopup == null) {
      this.approvalView = LayoutInflater.from(activity).inflate(R.layout.layout_popup, null);
      this.bindApprovalButtons(this.approvalView);
      this.approvalPopup = new AnchoredPopupWindow(this.approvalView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.approvalPopup.setFocusable(true);
      this.approvalPopup.setBackgroundDrawable(new BitmapDrawable());
      this.approvalPopup.setAnimationStyle(R.style.Animation);
      this.approvalPopup.setAnimStyle(-1);
      this.approvalPopup.setMaskColor(Color.parseColor("#a0000000"));

      this.approvalPopup.clearAnchors();
      this.approvalPopup.setBottomAnchor(getView().getFirstOverlay());
    }
  }

  /**
   * Drops the menu under the second layout, shifted 60dp to the left.
   */
  public void showMorePopup() {
    if (this.morePopup != null) {
      this.morePopup.showAsDropDown(getView().getSecondLayout(), -UiUtils.dp2px(60), 0);
    }
  }

  /**
   * Makes a request tag from the type plus the current milliseconds, e.g. "webpage" at 1700 ms
   * gives "webpage1700".
   */
  private String generateTransaction(final String type) {
    return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

  /**
   * Builds a WeChat webpage message titled with the task name, with a resource thumbnail, and
   * sends it to the scene given by `type` (chat session or timeline).
   */
  private void sendWebpageToWeChat(String taskPageUrlToShare, int type) {
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = taskPageUrlToShare;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = this.getSurveyTask().Name;
    String description = this.getSurveyTask().Content;
    if (!StringUtils.isEmpty(description)) {
      // Descriptions longer than 60 characters are cut to their first 60; an empty description
      // leaves the field unset.
      msg.description = description.length() > 60 ? description.substring(0, 60) : description;
    }

    Bitmap thumb = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.head_1);
    msg.thumbData = BitmapUtils.bmpToByteArray(thumb, true);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = generateTransaction("webpage");
    req.message = msg;
    req.scene = type;
    this.wxApi.sendReq(req);
  }

  /**
   * The share URL combines the base URL, the task id and the school id stored in preferences; any
   * exception while building or sending is only printed.
   */
  private void shareTaskWebpage(int type) {
    try {
      String taskPage = AppConstants.BASE_URL
          + "mobileWeb/activity.html?taskId="
          + this.surveyTask.SurveyTaskId
          + "&schoolId="
          + SPUtils.getInstance().getString("schoolId")
          + "&Share=";

      this.sendWebpageToWeChat(taskPage, type);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike the approval popup, this rebuilds the share popup on every call. The anchor is set only
   * if a view is attached, and visibility of the share buttons is fixed from the status at build
   * time.
   */
  public void initSharePopup() {
    this.shareView = LayoutInflater.from(activity).inflate(R.layout.layout_task_share, null);
    this.bindShareButtons(this.shareView);
    this.sharePopup = new AnchoredPopupWindow(this.shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.sharePopup.setFocusable(true);
    this.sharePopup.setBackgroundDrawable(new BitmapDrawable());
    this.sharePopup.setAnimationStyle(R.style.Animation);
    this.sharePopup.setAnimStyle(-1);
    this.sharePopup.setMaskColor(Color.parseColor("#a0000000"));
    this.sharePopup.clearAnchors();
    if (getView() == null) {
      return;
    }
    this.sharePopup.setBottomAnchor(getView().getSecondOverlay());
  }

  /**
   * Runs on a new thread that immediately posts the real work back to the main thread through
   * `postShareTask`.
   */
  public void startShare(int postType) {
    Thread thread = new Thread(() -> postShareTask(postType));
    thread.start();
  }

  /**
   * Sends the decision and note; the response handler receives the same values so it can apply
   * them locally on success.
   */
  public void submitApproval(int approvalStatus, String note) {
    subscription =
        DirectorApi.getInstance()
            .approvalTask(
                this.surveyTask.SurveyTaskId, approvalStatus, note)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                result -> onApprovalResponse(approvalStatus, note, result),
                t -> this.handleThrowable(t));
    // The loading dialog is shown after subscribing; dismissing it cancels the request.
    activity.showDialogWithDismiss(UiUtils.getString(R.string.invoking_text), dialog -> cancelApprovalRequest(dialog));
  }

  /**
   * Unsubscribes whatever request the shared `subscription` field holds at that moment, since
   * every request in this class assigns to the same field.
   */
  private void cancelApprovalRequest(final LoadingDialog dialog) {
    subscription.unsubscribe();
  }

  /**
   * Stores the list id and position first, because later events read them after the task loads.
   */
  public void loadTask(String taskId, int remainDays, String lastRemindTime, int position, int listId) {
    this.listId = listId;
    this.listPosition = position;
    subscription =
        DirectorApi.getInstance()
            .getSurveyTask(taskId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                result -> onTaskLoaded(remainDays, lastRemindTime, position, result),
                t -> this.handleThrowable(t));
    // Dismissing the loading dialog cancels the load through `cancelLoadRequest`.
    activity.showDialogWithDismiss(UiUtils.getString(R.string.invoking_text), dialog -> cancelLoadRequest(dialog));
  }

  private void cancelLoadRequest(final LoadingDialog dialog) {
    subscription.unsubscribe();
  }

  /**
   * The approval section is shown only when the stored user id matches the task's approver id;
   * otherwise it stays hidden whatever the status.
   */
  public void updateApprovalViews() {
    if (getView() == null) {
      return;
    }

    if (!SPUtils.getInstance()
        .getString("userId")
        .equals(this.surveyTask.ApprovalUserId)) {
      getView().getFourthLayout().setVisibility(View.GONE);
    } else {
      // Status 0 hides the section, 1 shows only the approver's name, 2 adds the passed header and
      // icon, 3 adds the failed header and the reason, and other values leave the views as they
      // are.
      switch (this.surveyTask.ApprovalStatus) {
        case 0:
          getView().getFourthLayout().setVisibility(View.GONE);
          break;
        case 1:
          getView().getFourthLayout().setVisibility(View.VISIBLE);
          getView().getHeaderText().setVisibility(View.GONE);
          getView().getDetailText().setVisibility(View.GONE);
          getView().getIconImage().setVisibility(View.GONE);
          getView().getValueText().setText(this.surveyTask.ApprovalUser);
          break;
        case 2:
          getView().getFourthLayout().setVisibility(View.VISIBLE);
          getView().getHeaderText().setVisibility(View.VISIBLE);
          getView().getHeaderText().setText("审核通过");
          getView().getDetailText().setVisibility(View.GONE);
          getView().getIconImage().setVisibility(View.VISIBLE);
          getView().getValueText().setText(this.surveyTask.ApprovalUser);
          break;
        case 3:
          // In the rejected case the state label is hidden as well.
          getView().getNoteText().setVisibility(View.GONE);
          getView().getFourthLayout().setVisibility(View.VISIBLE);
          getView().getHeaderText().setVisibility(View.VISIBLE);
          getView().getHeaderText().setText("审核不通过");
          getView().getDetailText().setVisibility(View.VISIBLE);
          getView().getDetailText().setText(this.surveyTask.Reason);
          getView().getIconImage().setVisibility(View.VISIBLE);
          getView().getValueText().setText(this.surveyTask.ApprovalUser);
          break;
        default:
          break;
      }
    }
  }

  /**
   * The task state takes priority: states 1 and 2 show fixed, dimmed labels. Only if neither
   * applies can an approver with status 1 get a tappable button.
   */
  public void updateStateButton() {
    if (getView() == null) {
      return;
    }

    if (this.surveyTask.State == 1) {
      getView().getNoteText().setText("进行中");
      getView().getNoteText().setAlpha(0.5f);
    } else if (this.surveyTask.State == 2) {
      getView().getNoteText().setText("已结束");
      getView().getNoteText().setAlpha(0.5f);
    } else if (this.surveyTask.ApprovalStatus == 1
        && SPUtils.getInstance()
        .getString("userId")
        .equals(this.surveyTask.ApprovalUserId)) {
      // Only this branch attaches a click listener; after approval `onApprovalResponse` clears it
      // before re-running this method.
      getView().getNoteText().setText("去审核");
      getView().getNoteText().setAlpha(1.0f);
      getView().getNoteText().setOnClickListener(v -> showApprovalPopup(v));
    } else {
      getView().getNoteText().setText("未开始");
      getView().getNoteText().setAlpha(1.0f);
    }
  }

  /**
   * The progress dialog is dismissed first in both outcomes; a null server message falls back to
   * the unknown-error string.
   */
  private void onApprovalResponse(int approvalStatus, String note, CustomResponse response) {
    int errorCode = response.code;
    activity.dismissProgress();

    if (errorCode == 200) {
      activity.showSuccessToast("审核完成");
      // Notifies listeners with the saved list id and position and the new status, so the list can
      // update without reloading.
      EventBus.getDefault().post(new MessageEvent(20101, this.listId, this.listPosition, approvalStatus));

      // Applies the decision locally, recording the current user as approver, so the approval
      // section can be redrawn without fetching the task again.
      this.surveyTask.ApprovalStatus = approvalStatus;
      this.surveyTask.Reason = note;
      this.surveyTask.ApprovalUserId = SPUtils.getInstance().getString("userId");
      this.surveyTask.ApprovalUser = SPUtils.getInstance().getString("trueName");
      this.updateApprovalViews();

      if (getView() == null) {
        return;
      }
      // Removes the approval handler so the label is no longer tappable even if a later branch
      // sets no listener.
      getView().getNoteText().setOnClickListener(null);
      this.updateStateButton();
    } else {
      handleError(errorCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.unknown_error) : response.msg));
    }
  }

  /**
   * On success the task is stored before binding and popup setup, because each of those reads
   * `surveyTask`.
   */
  private void onTaskLoaded(int remainDays, String lastRemindTime, int position, GetSurveyTaskResponse response) {
    int errorCode = response.code;
    activity.dismissProgress();

    if (errorCode == 200) {
      this.surveyTask = response.data;
      this.bindTaskData(remainDays, lastRemindTime, position);
      this.initMorePopup();
      this.initApprovalPopup();
      this.initSharePopup();
    } else {
      handleError(errorCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.unknown_error) : response.msg));
    }
  }

  /**
   * Rebuilds the menu from the current status: report and its divider are always hidden; share and
   * its divider show for status 0 and 2 and hide for 1 and 3.
   */
  private void initMorePopup() {
    View contentView = LayoutInflater.from(this.activity).inflate(R.layout.pop_view_more, null);
    LinearLayout share_btn = contentView.findViewById(R.id.share_btn);
    LinearLayout del_btn = contentView.findViewById(R.id.del_btn);
    LinearLayout report_btn = contentView.findViewById(R.id.report_btn);
    View view_line = contentView.findViewById(R.id.view_line);
    View view_line2 = contentView.findViewById(R.id.view_line2);
    report_btn.setVisibility(View.GONE);
    view_line2.setVisibility(View.GONE);
    switch (this.surveyTask.ApprovalStatus) {
      case 0:
        share_btn.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.VISIBLE);
        break;
      case 1:
        share_btn.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        break;
      case 2:
        share_btn.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.VISIBLE);
        break;
      case 3:
        share_btn.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
        break;
      default:
        break;
    }
    del_btn.setOnClickListener(v -> onDeleteClick(v));
    share_btn.setOnClickListener(v -> onMoreClick(v));
    this.morePopup =
        new CustomPopWindow.PopupWindowBuilder(this.activity)
            .setView(contentView)
            .setFocusable(true)
            .setOutsideTouchable(true)
            .create();
  }

  /**
   * Closes the confirm dialog and deletes using the position saved at load time.
   */
  private void confirmDeleteTask(View view) {
    activity.dismissDialog();
    this.deleteTask(this.getSurveyTask().SurveyTaskId, this.listPosition);
  }

  private void cancelDeleteTask(View view) {
    activity.dismissDialog();
  }

  /**
   * Closes the menu, then asks for confirmation before any request is sent.
   */
  private void onDeleteClick(View v) {
    this.morePopup.dissmiss();
    activity.showTwoButtonDialog("确定删除此任务？", "确定", "取消", view -> confirmDeleteTask(view), view -> cancelDeleteTask(view));
  }

  /**
   * Shows a loading dialog whose dismissal cancels the request.
   */
  public void deleteTask(String taskId, int position) {
    subscription =
        DirectorApi.getInstance()
            .deleteSurveyTask(taskId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                result -> onDeleteResponse(position, result),
                t -> this.handleThrowable(t));
    activity.showDialogWithDismiss(UiUtils.getString(R.string.invoking_text), dialog -> cancelDeleteRequest(dialog));
  }

  private void cancelDeleteRequest(final LoadingDialog dialog) {
    subscription.unsubscribe();
  }

  /**
   * On success a non-cancelable dialog is shown, and only its confirm button triggers the event
   * and closes the screen.
   */
  private void onDeleteResponse(int position, CustomResponse response) {
    int errorCode = response.code;
    activity.dismissProgress();

    if (errorCode == 200) {
      activity.showSimpleDialog("删除成功", "确定", false, view -> onDeleteConfirmed(position, view));
    } else {
      handleError(errorCode, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.unknown_error) : response.msg));
    }
  }

  /**
   * Tells listeners which list position was deleted, then closes this screen.
   */
  private void onDeleteConfirmed(int position, View view) {
    EventBus.getDefault().post(new MessageEventDeleteTask("delete", position));
    activity.finish();
  }

  /**
   * Toggles the share popup: a showing popup is dismissed, otherwise it opens at the bottom of the
   * first layout if it exists and a view is attached.
   */
  private void onMoreClick(View v) {
    this.morePopup.dissmiss();
    if (this.sharePopup != null && this.sharePopup.isShowing()) {
      this.sharePopup.dismiss();
      return;
    }

    if (this.sharePopup != null) {
      if (getView() == null) {
        return;
      }

      this.sharePopup.showAtLocation(getView().getFirstLayout(), Gravity.BOTTOM, 0, 0);
    }
  }

  /**
   * Empty input is replaced by a default reason, which is also stored on the task; either way the
   * dialog closes after the request starts.
   */
  private void submitRejectReason(View view) {
    if (StringUtils.isEmpty(getView().getBuilder().getText())) {
      this.surveyTask.Reason = "无不通过理由";
      this.submitApproval(3, "无不通过理由");
    } else {
      this.submitApproval(3, getView().getBuilder().getText());
    }

    activity.dismissDialog();
  }

  private void cancelRejectReason(View view) {
    activity.dismissDialog();
  }

  /**
   * Branches on the option chosen in the popup: status 1 or 2 submits approval with an empty note,
   * status 3 first asks for a reason, and status 0 only closes the popup.
   */
  private void onApproveButtonClick(View v) {
    this.approvalPopup.dismiss();
    if (this.surveyTask.ApprovalStatus == 2
        || this.surveyTask.ApprovalStatus == 1) {
      this.submitApproval(2, "");
    } else if (this.surveyTask.ApprovalStatus == 3) {

      if (getView() == null) {
        return;
      }

      // Limits the reason input to 20 characters before the dialog opens.
      getView().getBuilder().setMultiLineInput(20);
      activity.showTwoButtonDialogWithTitle("填写不通过理由", "请输入内容（选填，限20字）", "确认", "取消", "", view -> submitRejectReason(view), view -> cancelRejectReason(view));
    }
  }
}
