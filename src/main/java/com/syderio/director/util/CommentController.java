/*
 * Serves as CommentPresenter2's CommentView2 and wires comment UI to it. A topic's comments use
 * the list, refresh layout, input and send button given to the constructor, wired by
 * bindReplyList. showCommentPopup inflates a full-screen view for one comment, then
 * bindCommentView fills it and loads that comment's replies. showOptionsMenu builds a bottom sheet
 * to copy or report a comment. The popup views, commentPopup and optionsPopup are fields that each
 * show call replaces, so the getters the presenter uses return the latest popup's views.
 */
package com.syderio.director.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.CommentBean;
import com.syderio.director.presenter.CommentPresenter2;
import com.syderio.director.view.CommentView2;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.RefreshRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;

public class CommentController implements CommentView2 {

    private ClipboardManager clipboardManager;
    private ClipData clipData;
    /**
     * This anchor is used by showOptionsPopup's showAtLocation. showOptionsMenu's own anchorView
     * parameter only sets the popup's bottom anchor.
     */
    private View anchorView;
    private CommentPresenter2 presenter;
    private TextView actionButton;
    private EditText inputField;
    /**
     * One span instance is reused for the time text of every comment popup.
     */
    ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#888888"));
    private View commentView;
    private AnchoredPopupWindow commentPopup;
    private RefreshRecyclerView replyList;
    private RoundedImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private AppCompatImageView replyIcon;
    private EditText commentInput;
    private SwipeRefreshLayout commentRefresh;
    private RefreshRecyclerView commentList;
    private SwipeRefreshLayout replyRefresh;
    /**
     * Null until showOptionsMenu first runs; showOptionsPopup does nothing while it is null.
     */
    private AnchoredPopupWindow optionsPopup;

    /**
     * replyList, replyRefresh, replyInput and sendReplyButton are the screen's own comment list,
     * refresh layout, input and send button, used by bindReplyList, sendComment and the matching
     * getters.
     */
    public CommentController(BaseActivity activity, View anchorView, RefreshRecyclerView replyList, SwipeRefreshLayout replyRefresh, EditText replyInput, TextView sendReplyButton) {
        this.anchorView = anchorView;
        WeakReference<BaseActivity> baser = new WeakReference<>(activity);
        presenter = new CommentPresenter2(baser.get(), this);
        presenter.attachView(this);
        clipboardManager = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
        this.replyList = replyList;
        this.replyRefresh = replyRefresh;
        this.inputField = replyInput;
        actionButton = sendReplyButton;
    }

    private void refreshReplies() { // 下拉刷新
        presenter.refreshComments();
    }

    private void loadMoreReplies() { // 上拉加载更多
        presenter.loadNextCommentPage();
    }

    private void sendComment(String commentId, View v) {
        // Posts a top-level comment from the screen's input with an empty parent id, type 0 and no
        // user name; sendReply passes the comment's ID, type 2 and its UserName instead.
        presenter.postComment(true, inputField.getText().toString(), commentId, "", 0, "", -1);
    }

    private void bindOptionActions(String content, String replyId, View optionsView, int itemType, int objectId, int sourceId) {
        TextView tvOptionReport = optionsView.findViewById(R.id.tv_option_report);
        TextView tvOptionCancel = optionsView.findViewById(R.id.tv_option_cancel);
        TextView tvOptionCopy = optionsView.findViewById(R.id.tv_option_copy);

        tvOptionCancel.setOnClickListener(v -> dismissOptionsPopup(v));
        tvOptionCopy.setOnClickListener(v -> copyComment(content, v));
        // Each lambda captures this comment's content and ids, so the sheet acts only on the
        // comment it was built for.
        tvOptionReport.setOnClickListener(v -> reportComment(replyId, itemType, objectId, sourceId, v));
    }

    private void dismissOptionsPopup(View v) {
        optionsPopup.dismiss();
    }

    private void copyComment(String content, View v) {
        clipData = ClipData.newPlainText("评论内容", content);
        clipboardManager.setPrimaryClip(clipData);
        optionsPopup.dismiss();
        Toast.makeText(BaseApp.getAppContext2(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    private void reportComment(String replyId, int typeId, int objectId, int docTypeId, View v) {
        optionsPopup.dismiss();
        // The sheet is dismissed before the reply id and type ids go to loadCommentDetail.
        presenter.loadCommentDetail(replyId, typeId, objectId, docTypeId);
    }

    private void dismissCommentPopup(View optionsView) {
        commentPopup.dismiss();
    }

    private void onReplyRefresh() {
        presenter.refreshReplies();
    }

    private void onCommentLoadMore() {
        presenter.loadNextReplyPage();
    }

    private void replyToUser(CommentBean comment, View commentView) {
        presenter.showReplyDialog(comment.ID, comment.UserName);
    }

    private void sendReply(String typeId, CommentBean comment, View v) {
        // Reads the popup's own input rather than the screen's.
        presenter.postComment(true, commentInput.getText().toString(), typeId, comment.ID, 2, comment.UserName, -1);
    }

    @Override
    public EditText getReplyInput() {
        return inputField;
    }

    @Override
    public View getAnchorView() {
        return anchorView;
    }

    /**
     * The presenter shows the topic's comments through getCommentList and getCommentRefresh, and a
     * comment's replies through getReplyList and getReplyRefresh: the first two are the screen's
     * own list, the others are null until showCommentPopup has run, because bindCommentView
     * assigns them. The same holds for getCommentInput and getCommentPopup.
     */
    @Override
    public RefreshRecyclerView getCommentList() {
        return replyList;
    }

    @Override
    public SwipeRefreshLayout getReplyRefresh() {
        return commentRefresh;
    }

    @Override
    public RefreshRecyclerView getReplyList() {
        return commentList;
    }

    @Override
    public AnchoredPopupWindow getCommentPopup() {
        return commentPopup;
    }

    @Override
    public SwipeRefreshLayout getCommentRefresh() {
        return replyRefresh;
    }

    @Override
    public EditText getCommentInput() {
        return commentInput;
    }

    /**
     * 绑定评论视图
     */
    public void bindCommentView(CommentBean comment, String typeId) {
        // commentView must already be inflated. showCommentPopup does this just before the call,
        // and a call while commentView is still null throws NullPointerException.
        avatarView = commentView.findViewById(R.id.riv_comment_content_avatar);
        nameView = commentView.findViewById(R.id.tv_comment_content_name);
        contentView = commentView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_content);
        replyIcon = commentView.findViewById(com.vanwei.app.avlibrary.R.id.iv_reply);
        commentRefresh = commentView.findViewById(R.id.srl_comment_content);
        commentList = commentView.findViewById(R.id.rrv_comment_list);
        LinearLayout backButton = commentView.findViewById(R.id.ll_back);
        LinearLayout commentReplyLayout = commentView.findViewById(R.id.ll_comment_reply_layout);
        TextView sendCommentButton = commentView.findViewById(R.id.tv_comment_send);
        commentInput = commentView.findViewById(R.id.et_comment_input);

        backButton.setOnClickListener(v -> dismissCommentPopup(v));
        commentList.setLayoutManager(new LinearLayoutManager(BaseApp.getAppContext2()));
        commentList.setFooterResource(R.layout.normal_refresh_footer);
        commentRefresh.setColorSchemeColors(Color.BLUE);
        // Refresh and load-more in the popup page this comment's replies through the presenter,
        // which reaches these views through getReplyRefresh and getReplyList.
        commentRefresh.setOnRefreshListener(() -> onReplyRefresh());
        commentList.setOnLoadMoreListener(() -> onCommentLoadMore());
        commentList.setLoadMoreEnable(true);

        presenter.loadSubComments(true, comment.ID);

        ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(), ImageLoader.getImageUrl(comment.HeadImgUrl, 0), 1, 0, avatarView, 2131231217);
        nameView.setText(comment.UserName == null ? "" : comment.UserName);
        String createTime = comment.CreateTime;
        // A missing CreateTime is replaced by the current time before formatting.
        if (null == createTime) {
            createTime = TimeUtils.getNowString();
        }
        String relativeTime = TimeFormatter.formatRelativeTime(createTime);
        // Content and time are joined with three spaces so the spans below can find the time by
        // length: 2 characters of content and a 4-character time give a 9-character string whose
        // positions 5 to 9 get the gray, 0.8x style.
        String comm = comment.Content == null ? "" : comment.Content + "   " + relativeTime;
        SpannableString spannableString = new SpannableString(comm);
        // Skipped for null Content: comm is empty there, and comm.length() - relativeTime.length()
        // would be a negative span start.
        if (comment.Content != null) {
            spannableString.setSpan(grayColorSpan, comm.length() - relativeTime.length(), comm.length(), 0);//设置颜色
            spannableString.setSpan(new RelativeSizeSpan(0.8f), comm.length() - relativeTime.length(), comm.length(), 0);//设置字体大小
        }
        contentView.setText(spannableString);

        // A deleted comment is dimmed, its reply icon and reply bar are hidden, and no click
        // listeners are bound, so only comments that are not deleted can be replied to here.
        if (comment.Deleted) {
            replyIcon.setVisibility(View.GONE);
            commentReplyLayout.setVisibility(View.GONE);
            contentView.setTextColor(Color.parseColor("#99888888"));
        } else {
            replyIcon.setOnClickListener(v -> replyToUser(comment, v)); // 回复此评论
            sendCommentButton.setOnClickListener(v -> sendReply(typeId, comment, v));
        }
    }

    public void showCommentPopup(CommentBean comment, View anchorView, String typeId) { // 弹出评论小气泡
        // Runs first, so the presenter resets its reply lists before bindCommentView starts
        // loading this comment's replies.
        presenter.resetReplyLists();
        // Inflated without a parent, so the XML root's layout params are not applied; the popup
        // sets its own size below.
        commentView = LayoutInflater.from(BaseApp.getAppContext2()).inflate(R.layout.commentview, null);
        bindCommentView(comment, typeId);

        commentPopup = new AnchoredPopupWindow(commentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        commentPopup.setFocusable(true);
        commentPopup.setBackgroundDrawable(new BitmapDrawable());
        commentPopup.setAnimationStyle(R.style.popwin_anim_style);
        commentPopup.setAnimStyle(-1);
        commentPopup.setMaskColor(Color.parseColor("#a0000000"));
        // With an anchor the popup sits against anchorView's bottom; otherwise its bounds are
        // reset. This method configures the popup but does not call a show method on it.
        commentPopup.clearAnchors();
        if (anchorView != null) {
            commentPopup.setBottomAnchor(anchorView);
        } else {
            commentPopup.resetBounds();
        }
    }

    public void showOptionsPopup() {
        // Shows the popup only when it exists and is not already visible, at the bottom of the
        // constructor's anchorView.
        if (optionsPopup == null || !optionsPopup.isShowing()) {
            if (optionsPopup != null) {
                optionsPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    public void showOptionsMenu(String content, String replyId, View anchorView, int replyType, int replyTypeId, int docTypeId) {
        // Every call inflates a new sheet and creates a new popup that replaces optionsPopup, so
        // showOptionsPopup at the end finds one that is not yet showing and displays it.
        View optionsView = LayoutInflater.from(BaseApp.getAppContext2()).inflate(R.layout.comment_options, null);
        bindOptionActions(content, replyId, optionsView, replyType, replyTypeId, docTypeId);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        optionsPopup = new AnchoredPopupWindow(optionsView, ViewGroup.LayoutParams.MATCH_PARENT, height);

        optionsPopup.setFocusable(true);
        optionsPopup.setBackgroundDrawable(new BitmapDrawable());
        optionsPopup.setAnimationStyle(R.style.popwin_anim_style);
        optionsPopup.setAnimStyle(-1);
        optionsPopup.setMaskColor(Color.parseColor("#a0000000"));
        optionsPopup.clearAnchors();
        if (anchorView != null) {
            optionsPopup.setBottomAnchor(anchorView);
        } else {
            optionsPopup.resetBounds();
        }
        showOptionsPopup();
    }

    public void bindReplyList(String typeId, boolean newlyAdded) { // 绑定评论列表
        // Resets the presenter's comment lists before wiring listeners and requesting the first
        // page for typeId.
        presenter.resetCommentLists();

        replyRefresh.setOnRefreshListener(() -> refreshReplies());
        replyList.setOnLoadMoreListener(() -> loadMoreReplies());
        replyList.setLoadMoreEnable(true);
        presenter.loadComments(true, typeId, newlyAdded);

        // Calling again with another typeId replaces this listener, so posts go to the latest
        // typeId.
        actionButton.setOnClickListener(v -> sendComment(typeId, v));
    }

}
