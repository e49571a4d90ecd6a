/*
 * Drives three bottom popups for comments on an activity: a comment list with an input box, one
 * comment's detail with its replies, and a copy menu for a single comment. Each show method
 * inflates a new layout, binds its widgets and click handlers into fields, then wraps it in an
 * AnchoredPopupWindow. Only showCopyMenu also displays its window; the input popup waits for
 * displayInputPopup, and the detail popup is handed out through getDetailPopup. User actions go to
 * a CommentPresenter, which is given this object as its CommentView so it can reach the bound
 * widgets through the getters. Every popup hides the keyboard when it is dismissed.
 */
package com.syderio.director.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.CommentBean;
import com.syderio.director.presenter.CommentPresenter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.view.CommentView;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.RefreshRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.lang.ref.WeakReference;

public class CommentPopupPresenter implements CommentView {

    // 当前活动
    BaseActivity activity;
    private ClipData clipData;
    private CommentPresenter presenter;
    private ClipboardManager clipboardManager;
    private View anchorView; // 由一个View锚定窗口的位置
    private TextView titleView;
    private SwipeRefreshLayout refreshLayout;
    private RefreshRecyclerView commentList;
    private AnchoredPopupWindow copyPopup;
    private AnchoredPopupWindow detailPopup;
    private AnchoredPopupWindow inputPopup;
    private EditText inputEdit;
    private RoundedImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private AppCompatImageView replyIcon;
    private EditText replyInputEdit;
    private RefreshRecyclerView replyList;
    private View detailView;
    private SwipeRefreshLayout replyRefreshLayout;
    /**
     * Grey span that tints the relative-time suffix in the detail popup; this one instance is
     * reused by every bindDetailView call.
     */
    ForegroundColorSpan wordColor = new ForegroundColorSpan(Color.parseColor("#888888"));

    /**
     * The presenter gets the activity and this object as its view, then is attached to this
     * object; the clipboard service is fetched once here for copyText.
     */
    public CommentPopupPresenter(BaseActivity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        WeakReference<BaseActivity> activityRef = new WeakReference<>(activity); // 创建一个弱引用
        presenter=new CommentPresenter(activityRef.get(), this);
        presenter.attachView(this);
        clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); // 初始化剪贴板管理器
    }
    private void onDetailClose(View v) {
        detailPopup.dismiss();
    }

    /**
     * Hides the soft keyboard using the input box's window before dismissing, while that popup is
     * still showing.
     */
    private void onInputClose(View v) {
        toggleKeyboard(inputEdit, false);
        inputPopup.dismiss();
    }

    private void onRefresh() {
        // 刷新评论列表的逻辑
        presenter.refreshComments();
    }

    private void onLoadMore() {
        // 加载更多评论的逻辑
        presenter.loadMoreComments();
    }

    /**
     * Posts the input text as a top-level comment on comB, with an empty parent id and name, type
     * 0 and -1 last, unlike submitReply.
     */
    private void submitComment(String comB, View v) {
        // 提交评论的逻辑
        presenter.submitComment(true, inputEdit.getText().toString(), comB, "",0, "",-1);
    }

    private void onDetailDismissed() {
        KeyboardUtil.hideKeyboard(activity); // 隐藏键盘
    }

    private void onCopyDismissed() {
        KeyboardUtil.hideKeyboard(activity); // 隐藏键盘
    }

    private void onInputDismissed() {
        KeyboardUtil.hideKeyboard(activity); // 隐藏键盘
    }

    /**
     * Wires the copy menu's three entries: cancel only dismisses, copy puts content on the
     * clipboard, and reply goes to onReplyClicked with the id and the three integers unchanged.
     */
    private void bindCopyActions(final String content, final String id, View view, final int folderPosition, final int sonPosition, final int sortSrcFlag) {
        // 绑定复制功能的动作
        TextView tv_reply = view.findViewById(R.id.tv_reply);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_copy = view.findViewById(R.id.tv_copy);

        tv_cancel.setOnClickListener(v -> onCopyClicked(v));
        tv_copy.setOnClickListener(v -> copyText(content, v));
        tv_reply.setOnClickListener(v -> onReplyClicked(id, folderPosition, sonPosition, sortSrcFlag, v));
    }

    /**
     * Rebinds the input popup's widgets into fields on every inflate, so the CommentView getters
     * return the newest popup's widgets. The first comment page is requested only after the layout
     * manager, refresh and load-more hooks are set.
     */
    private void bindInputPopupViews(View popupView, String targetId, boolean clearData, int inIdentifyFlag, String hint) {
        // 绑定输入弹窗的视图
        titleView = popupView.findViewById(R.id.tv_title);
        refreshLayout = popupView.findViewById(R.id.swipe_refresh_layout);
        commentList = popupView.findViewById(R.id.recycler_view);
        LinearLayout closeButton = popupView.findViewById(R.id.ll_close);
        TextView submitButton = popupView.findViewById(R.id.tv_submit);
        inputEdit = popupView.findViewById(R.id.et_input); // 初始化输入框

        closeButton.setOnClickListener(v -> onInputClose(v));

        commentList.setLayoutManager(new LinearLayoutManager(BaseApp.getAppContext2())); // 初始化RecyclerView的布局管理器
        commentList.setFooterResource(com.syderio.director.R.layout.lib_loadmore);

        refreshLayout.setColorSchemeColors(Color.BLUE); // 设置刷新布局的颜色
        refreshLayout.setOnRefreshListener(() -> onRefresh());
        commentList.setOnLoadMoreListener(() -> onLoadMore());
        commentList.setLoadMoreEnable(true); // 启用加载更多功能
        presenter.requestComments(true, targetId, clearData, inIdentifyFlag, hint);

        // The submit handler captures targetId, so comments go to the target this popup was opened
        // for.
        submitButton.setOnClickListener(v -> submitComment(targetId, v));
    }

    private void onCopyClicked(View v) {
        copyPopup.dismiss(); // 关闭复制弹窗
    }

    private void copyText(final String text, View v) {
        // The label only describes the clip; the text is what gets pasted.
        clipData = ClipData.newPlainText("评论内容", text); // 创建剪贴板数据
        clipboardManager.setPrimaryClip(clipData); // 设置剪贴板内容
        copyPopup.dismiss(); // 关闭复制弹窗
        Toast.makeText(BaseApp.getAppContext2(), "复制成功", Toast.LENGTH_SHORT).show(); // 显示复制成功的提示
    }

    /**
     * Bound to the copy menu's reply entry: it dismisses the menu, then passes commentId and the
     * three integers in their order to presenter.deleteComment.
     */
    private void onReplyClicked(final String commentId, int clearData, int inIdentifyFlag, int x, View v) {
        copyPopup.dismiss();
        presenter.deleteComment(commentId, clearData, inIdentifyFlag, x);

    }

    private void onReplyRefresh() {
        presenter.refreshSubComments();
    }

    private void onReplyLoadMore() {
        presenter.loadMoreSubComments();
    }

    /**
     * Opens the presenter's comment dialog for this comment's ID and author name.
     */
    private void onReplyIconClicked(final CommentBean comment, View v) {
        // 打开输入弹窗进行回复
        presenter.showCommentDialog(comment.ID, comment.UserName);
    }

    /**
     * Posts the reply box text under comB as a reply to comment, with its ID as the parent, type 2
     * and its author name.
     */
    private void submitReply(String comB, final CommentBean comment, View v) {
        // 提交回复评论的逻辑
        presenter.submitComment(true, replyInputEdit.getText().toString(), comB, comment.ID, 2, comment.UserName,-1);
    }

    /**
     * Shows the menu at the bottom of the anchor view's window only when it has been built and is
     * not already showing. If no menu has been built, the outer check passes but the inner one
     * fails, so nothing happens.
     */
    public void displayCopyMenu() {
        if (copyPopup == null || !copyPopup.isShowing()) {
            if (copyPopup != null) {
                copyPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            }
        }
    }


    /**
     * Uses the same guard as displayCopyMenu. showInputPopup does not call this, so callers show
     * the input popup here after building it.
     */
    public void displayInputPopup() {
        if (inputPopup == null || !inputPopup.isShowing()) {
            if (inputPopup != null) {
                inputPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * When isShow is true this toggles the soft input implicitly and ignores view; otherwise it
     * hides the keyboard from view's window. Any exception, such as a null view when hiding, is
     * swallowed.
     */
    public void toggleKeyboard(View view, boolean isShow) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (isShow) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public EditText getInputEdit() {
        return inputEdit;
    }

    @Override
    public View getRootView() {
        return anchorView;
    }

    @Override
    public RefreshRecyclerView getReplyList() {
        return replyList;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RefreshRecyclerView getCommentList() {
        return commentList;
    }

    @Override
    public AnchoredPopupWindow getDetailPopup() {
        return detailPopup;
    }

    @Override
    public SwipeRefreshLayout getReplyRefreshLayout() {
        return replyRefreshLayout;
    }

    /**
     * Needs detailView to be inflated first, as showDetailPopup does. The fields are rebound to
     * the new layout so that getReplyList and getReplyRefreshLayout point at it. The reply hooks
     * are set before requestSubComments asks for the first page of replies for item.
     */
    public void bindDetailView(CommentBean item, String targetId) {
        // 绑定详细信息弹窗的视图
        avatarView = detailView.findViewById(R.id.iv_header);
        nameView = detailView.findViewById(R.id.tv_name);
        contentView = detailView.findViewById(com.tencent.qcloud.tuicore.R.id.tv_content);
        replyIcon = detailView.findViewById(com.vanwei.app.avlibrary.R.id.iv_reply);
        replyRefreshLayout = detailView.findViewById(R.id.swipe_reply_layout);
        replyList = detailView.findViewById(R.id.recyclerReply);
        LinearLayout closeButton = detailView.findViewById(R.id.ll_close_reply);
        LinearLayout replyLayout = detailView.findViewById(R.id.llReply);
        TextView submitReplyButton = detailView.findViewById(R.id.tv_submit);
        replyInputEdit = detailView.findViewById(R.id.et_input); // 初始化回复输入框

        closeButton.setOnClickListener(v -> onDetailClose(v));

        replyList.setLayoutManager(new LinearLayoutManager(BaseApp.getAppContext2())); // 初始化RecyclerView的布局管理器
        replyList.setFooterResource(com.syderio.director.R.layout.lib_loadmore);

        replyRefreshLayout.setColorSchemeColors(Color.BLUE); // 设置刷新布局的颜色
        replyRefreshLayout.setOnRefreshListener(() -> onReplyRefresh());
        replyList.setOnLoadMoreListener(() -> onReplyLoadMore());
        replyList.setLoadMoreEnable(true); // 启用加载更多功能

        presenter.requestSubComments(true, item.ID);
        ImageLoader.getInstance().loadImage(
                BaseApp.getAppContext2(), ImageLoader.getImageUrl(item.HeadImgUrl, 0), 1, 0, avatarView, R.mipmap.default_private_head_icon_small);

        nameView.setText(item.UserName == null ? "": item.UserName);
        // A missing CreateTime falls back to the current time, so the suffix is computed from now.
        String createTime =  item.CreateTime == null ?
                TimeUtils.getNowString() : item.CreateTime;
        String timePostfix = TimeFormatter.formatRelativeTime(createTime);

        // Content and time are joined by three spaces, and both spans cover only the suffix. For
        // example, a 2-char content and a 4-char suffix give length 9, so the spans run from 5 to
        // 9.
        String fullText = (item.Content == null ? "" : item.Content) + "   " + timePostfix;
        SpannableString spannableString = new SpannableString(fullText);
        spannableString.setSpan(wordColor, fullText.length() - timePostfix.length(), fullText.length(), 0);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f); // 缩小到80%
        spannableString.setSpan(sizeSpan, fullText.length() - timePostfix.length(), fullText.length(), 0);
        contentView.setText(spannableString);

        // Deleted comments hide the reply icon and input row and get translucent grey text. Their
        // reply and submit buttons never get listeners.
        if (item.Deleted) {
            replyIcon.setVisibility(View.GONE);
            replyLayout.setVisibility(View.GONE);
            contentView.setTextColor(Color.parseColor("#99888888"));
        } else {
            replyIcon.setOnClickListener(v -> onReplyIconClicked(item, v));
            submitReplyButton.setOnClickListener(v -> submitReply(targetId, item, v));
        }
    }

    /**
     * Clears the old replies before binding, because bindDetailView at once requests the new
     * item's first page. The window is built but not shown here. The anchorView parameter shadows
     * the field and only sets the bottom anchor.
     */
    public void showDetailPopup(CommentBean item, View anchorView, String comB) {
        // 显示详细信息弹窗的逻辑
        presenter.clearSubComments();
        detailView = LayoutInflater.from(BaseApp.getAppContext2()).inflate(R.layout.popup_comment_detail, null);
        bindDetailView(item, comB);
        detailPopup = new AnchoredPopupWindow(detailView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        detailPopup.setFocusable(true);
        detailPopup.setBackgroundDrawable(new BitmapDrawable());
        detailPopup.setAnimationStyle(R.style.BottomCommentAnimation);
        detailPopup.setAnimStyle(-1);
        detailPopup.setMaskColor(Color.parseColor("#a0000000"));
        detailPopup.clearAnchors();

        detailPopup.setOnDismissListener(() -> onDetailDismissed());

        if (anchorView != null) {
            detailPopup.setBottomAnchor(anchorView);
        } else {
            detailPopup.resetBounds();
        }
    }

    /**
     * Unlike the other two builders, this one ends by showing the menu through displayCopyMenu.
     * Each call replaces the earlier copyPopup reference with a new window.
     */
    public void showCopyMenu(String commentText, String commentId,
                             View anchorView, int clearData, int inIdentifyFlag, int x) {
        // 显示复制菜单的逻辑
        View content = LayoutInflater.from(BaseApp.getAppContext2()).inflate(R.layout.popup_copy, null);
        bindCopyActions(commentText, commentId,content, clearData, inIdentifyFlag, x);
        copyPopup = new AnchoredPopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        copyPopup.setFocusable(true);
        copyPopup.setBackgroundDrawable(new BitmapDrawable());
        copyPopup.setAnimationStyle(R.style.BottomCommentAnimation);
        copyPopup.setAnimStyle(-1);
        copyPopup.setMaskColor(Color.parseColor("#a0000000"));
        copyPopup.clearAnchors();

        copyPopup.setOnDismissListener(() -> onCopyDismissed());

        if (anchorView != null) {
            copyPopup.setBottomAnchor(anchorView);
        } else {
            copyPopup.resetBounds();
        }
        displayCopyMenu();
    }

    /**
     * Clears the comment list before the new popup requests its first page. The window stays
     * hidden until displayInputPopup is called.
     */
    public void showInputPopup(int height, String targetId, View anchorView, boolean clearData, int inIdentifyFlag, String hint) {
        presenter.clearComments();
        View content = LayoutInflater.from(BaseApp.getAppContext2()).inflate(R.layout.popup_comment_input, null);
        bindInputPopupViews(content, targetId, clearData, inIdentifyFlag, hint);
        // 高度为 0 时铺满，否则按 dp 换算
        inputPopup = new AnchoredPopupWindow(content, WindowManager.LayoutParams.MATCH_PARENT, height == 0 ? WindowManager.LayoutParams.MATCH_PARENT : UiUtils.dp2px(height));
        inputPopup.setFocusable(true);
        inputPopup.setBackgroundDrawable(new BitmapDrawable());
        inputPopup.setAnimationStyle(R.style.BottomCommentAnimation);
        inputPopup.setAnimStyle(-1);
        inputPopup.setMaskColor(Color.parseColor("#a0000000"));
        inputPopup.clearAnchors();

        inputPopup.setOnDismissListener(() -> onInputDismissed());

        if (anchorView != null) {
            inputPopup.setBottomAnchor(anchorView);
        } else {
            inputPopup.resetBounds();
        }
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public EditText getReplyInput() {
        return replyInputEdit;
    }
}
