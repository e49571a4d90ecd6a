/*
 * Drives a two-level comment screen for a CommentView2: it loads pages of top-level comments and
 * pages of replies to one comment from DirectorApi, posts new comments and replies, and deletes
 * comments or sends other actions on them. Each request runs on the io scheduler and delivers to
 * an on…Loaded or on…Response handler on the main thread. That handler checks for code 200,
 * updates the page lists, and then rebinds or notifies the list views. Paging state lives in
 * commentPage and replyPage plus the accumulated lists. The loadNext and refresh methods reuse the
 * commentId, sortFlag and parentId stored by the last loadComments or loadSubComments call, so one
 * of those must run first. All requests share the inherited subscription field, and each cancel
 * callback unsubscribes whatever request last assigned it.
 */
package com.syderio.director.presenter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.CommentBean;
import com.syderio.director.model.bean.SubCommentBean;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetCommentsResponse;
import com.syderio.director.model.response.GetSubCommentsResponse;
import com.syderio.director.view.CommentView2;
import com.syderio.director.ui.adapter.CommentPopupwindowManagerAllReplyRecycleAdapter;
import com.syderio.director.ui.adapter.CommentPopupwindowManagerFirstRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.CommentController;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentPresenter2 extends BasePresenter<CommentView2>{

    //评论部分
    CommentPopupwindowManagerFirstRecycleAdapter firstAdapter;
    /**
     * firstAdapter backs the top-level list and replyAdapter backs the reply list. Each is created
     * only by a page-0 render, while onPostResponse and onCommentActionResult call into them. A
     * post or delete result therefore needs its list to have rendered a first page.
     */
    CommentPopupwindowManagerAllReplyRecycleAdapter replyAdapter;
    /**
     * Sort flag from the last loadComments call, reused by loadNextCommentPage and
     * refreshComments.
     */
    private boolean sortFlag;
    /**
     * Target id from the last loadComments call (its methodTypeName argument). It is also sent as
     * commentId by every post started from the reply dialogs, and passed to showCommentPopup.
     */
    String commentId;
    /**
     * Id whose replies were last requested by loadSubComments, reused when paging or refreshing
     * replies.
     */
    String parentId;
    /**
     * Zero-based page indices sent to the API with a page size of 10. Page 0 rebuilds the list
     * with a new adapter; higher pages are appended to the bound one.
     */
    int commentPage = 0;
    int replyPage = 0;
    /**
     * comments and replyList are the lists handed to the adapters and accumulate every loaded
     * page. newComments and newReplies hold only the most recent page from the server.
     */
    List<CommentBean> comments = new ArrayList<>();
    /**
     * replyList and newReplies start out null. renderSubComments appends to replyList, so
     * resetReplyLists has to run before the first reply load.
     */
    List<SubCommentBean> replyList;
    List<SubCommentBean> newReplies;
    List<CommentBean> newComments = new ArrayList<>();
    /**
     * Most recent bottom-sheet input dialog. Each show…Dialog call replaces it, and the send
     * handlers dismiss whatever it holds when the button is clicked.
     */
    BottomSheetDialog inputDialog;
    /**
     * Host callback used to open the comment popup and the options menu.
     */
    CommentController commentCallback;

    public CommentPresenter2(BaseActivity activity, CommentController callback) {
        super(activity);
        this.commentCallback = callback;
    }
    /**
     * 加载更多
     */
    public void loadNextCommentPage(){
        // Advances the page before requesting, so the call fetches the next 10 comments. If that
        // load fails, onCommentsError steps commentPage back.
        commentPage++;
        loadComments(false,commentId,sortFlag);

    }
    /**
     * 加载更多
     */
    public void loadNextReplyPage(){
        // Requests the next page of replies for the parentId of the last loadSubComments call.
        replyPage++;
        loadSubComments(false,parentId);

    }
    public void replyToComment(CommentBean comment) {
        // Hands the tapped comment and the current commentId to the host's popup, with null as the
        // second argument.
        commentCallback.showCommentPopup(comment,null,commentId);
    }
    public void refreshComments(){
        // Page 0 makes onCommentsLoaded clear the accumulated lists before rendering. isSub false
        // means no loading dialog is shown.
        commentPage = 0;
        loadComments(false,commentId,sortFlag);

    }
    public void refreshReplies(){
        // Page 0 makes onSubCommentsLoaded empty both reply lists before the first page is
        // rendered again.
        replyPage = 0;
        loadSubComments(false,parentId);

    }
    /**
     * Installs new list objects instead of clearing the old ones. It neither touches the view nor
     * sends a request.
     */
    public void resetCommentLists(){
        commentPage = 0;
        comments = new ArrayList<>();
        newComments = new ArrayList<>();
    }
    /**
     * Creates the reply lists that renderSubComments appends to; call it before the first
     * loadSubComments.
     */
    public void resetReplyLists(){
        replyPage = 0;
        replyList = new ArrayList<>();
        newReplies = new ArrayList<>();
    }
    /**
     * Sends actionType for the given comment through setCommentLetter and shows a loading dialog.
     * Dismissing that dialog unsubscribes the request. A 200 result only closes the progress, and
     * no list is changed.
     */
    public void performCommentAction(String commentId, int actionType){
        subscription = DirectorApi.getInstance().setCommentLetter(commentId,actionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onActionResponse(response),
                throwable -> onActionError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), loadingDialog -> cancelActionRequest(loadingDialog));
    }
    /**
     * Merges newComments into comments and updates the list view. A page of exactly 10 rows turns
     * load-more on; fewer rows mark the last page and turn it off. Example: first page 10 rows
     * gives 10 entries with load-more on; second page 4 rows gives 14 entries with load-more off.
     * A page of more than 10 rows matches neither branch and is not appended.
     */
    public void renderComments(boolean sortFlag) {
        if(commentPage==0){
            // An empty first page still binds an adapter over the list onCommentsLoaded just
            // cleared, so the view shows no rows; load-more is left as it was.
            if(newComments==null||newComments.size()==0){
                getView().getCommentRefresh().setVisibility(View.VISIBLE);
                firstAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments, this);
                getView().getCommentList().setAdapter(firstAdapter);
            }else{
                if(newComments.size()<10){
                    getView().getCommentRefresh().setVisibility(View.VISIBLE);
                    getView().getCommentList().setLoadMoreEnable(false);
                    comments.addAll(newComments);
                    // Page 0 always binds a new adapter over the same comments list that now holds
                    // the first page.
                    firstAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments, this);
                    getView().getCommentList().setAdapter(firstAdapter);
                }else if(newComments.size()==10){
                    getView().getCommentRefresh().setVisibility(View.VISIBLE);
                    getView().getCommentList().setLoadMoreEnable(true);
                    comments.addAll(newComments);
                    firstAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments, this);
                    getView().getCommentList().setAdapter(firstAdapter);
                }
            }
        }else{
            // An empty later page only turns load-more off. The existing rows stay, and the notify
            // below still runs.
            if(newComments==null||newComments.size()==0){
                getView().getCommentList().setLoadMoreEnable(false);
            }else{
                if(newComments.size()<10){
                    getView().getCommentList().setLoadMoreEnable(false);
                    comments.addAll(newComments);
                }else if(newComments.size()==10){
                    getView().getCommentList().setLoadMoreEnable(true);
                    comments.addAll(newComments);
                }
            }
            // Later pages keep the adapter bound on page 0, so a data-changed notification is
            // enough.
            getView().getCommentList().notifyDataChanged();
        }
    }
    /**
     * Same paging rules as renderComments. An empty first page shows the refresh layout and binds
     * an adapter over the emptied list.
     */
    private void renderSubComments() {
        if(replyPage==0){
            if(newReplies==null||newReplies.size()==0){
                getView().getReplyRefresh().setVisibility(View.VISIBLE);
                replyAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(activity, replyList, this);
                getView().getReplyList().setAdapter(replyAdapter);
            }else{
                if(newReplies.size()<10){
                    getView().getReplyRefresh().setVisibility(View.VISIBLE);
                    getView().getReplyList().setLoadMoreEnable(false);
                    replyList.addAll(newReplies);
                    replyAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(activity, replyList, this);
                    getView().getReplyList().setAdapter(replyAdapter);
                }else if(newReplies.size()==10){
                    getView().getReplyRefresh().setVisibility(View.VISIBLE);
                    getView().getReplyList().setLoadMoreEnable(true);
                    replyList.addAll(newReplies);
                    replyAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(activity, replyList, this);
                    getView().getReplyList().setAdapter(replyAdapter);
                }
            }
        }else{
            if(newReplies==null||newReplies.size()==0){
                getView().getReplyList().setLoadMoreEnable(false);
            }else{
                if(newReplies.size()<10){
                    getView().getReplyList().setLoadMoreEnable(false);
                    replyList.addAll(newReplies);
                }else if(newReplies.size()==10){
                    getView().getReplyList().setLoadMoreEnable(true);
                    replyList.addAll(newReplies);
                }
            }
            getView().getReplyList().notifyDataChanged();
        }
        //回复弹窗未显示时从底部弹出
        if((getView().getCommentPopup()==null||!getView().getCommentPopup().isShowing())&&getView().getCommentPopup()!=null){
            getView().getCommentPopup().showAtLocation(getView().getAnchorView(), Gravity.BOTTOM, 0, 0);
        }
        // Closes the progress one second after rendering, through the app's main handler.
        BaseApp.getMainHandler().postDelayed(() -> dismissLoading(), 1000L);
    }
    /**
     * Bottom-sheet input for adding an entry to the reply list. Send goes through onSendClicked,
     * and userId becomes the new reply's target name.
     */
    public void showReplyDialog(final String candidateId,final String userId) {
        inputDialog = new BottomSheetDialog(activity);
        View commentView = LayoutInflater.from(activity).inflate(R.layout.comment_dialog_layout, null);
        final EditText inputComment = (EditText) commentView.findViewById(R.id.et_input_message);
        final Button bt_comment = (Button) commentView.findViewById(R.id.bt_comment);
        KeyboardUtils.showSoftInput(inputComment);
        inputDialog.setContentView(commentView);
        // The content view's parent exists only after setContentView, which is why
        // BottomSheetBehavior.from comes after it.
        View parent = (View) commentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // A measure spec of 0 is UNSPECIFIED, so the view reports its natural height. Using that
        // as the peek height lets the collapsed sheet show the whole input layout.
        commentView.measure(0, 0);
        behavior.setPeekHeight(commentView.getMeasuredHeight());
        //发布评论
        bt_comment.setOnClickListener(v -> onSendClicked(inputComment, candidateId,userId,v));
        inputComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入框内容为空时，按钮为灰色
                if (!TextUtils.isEmpty(s)) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FF6F61"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputDialog.show();
    }
    /**
     * Requests the soft keyboard 100 ms later on a Handler bound to the calling thread's looper.
     * The dialog methods call it after inputDialog.show().
     */
    private void showKeyboard(final EditText editText) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText,0);
            }
        }, 100);
    }
    /**
     * Input dialog for replying inside the reply list. A send uses actionType 2, so onPostResponse
     * appends the reply to replyAdapter; commentPosition is passed along but that branch does not
     * read it.
     */
    public void showReplyToCommentDialog(String authorName,String candidateId, int commentPosition) {
        inputDialog = new BottomSheetDialog(activity);
        View commentView = LayoutInflater.from(activity).inflate(R.layout.comment_dialog_layout, null);
        final EditText inputComment = (EditText) commentView.findViewById(R.id.et_input_message);
        final Button bt_comment = (Button) commentView.findViewById(R.id.bt_comment);
        KeyboardUtils.showSoftInput(inputComment);
        inputComment.setHint("回复 "+authorName+" 的评论:");

        inputDialog.setContentView(commentView);
        //发布评论
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes whitespace-only input count as empty, which shows the
                // empty-content message instead of posting.
                String commentContent = inputComment.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {
                    KeyboardUtils.hideSoftInput(inputComment);
                    inputDialog.dismiss();
                    // isSub true makes postComment show a loading dialog that cancels the post
                    // when dismissed.
                    postComment(true,commentContent,commentId,candidateId,2,authorName,commentPosition);

                } else {
                    activity.showProgress("评论内容不能为空");
                }
            }
        });

        inputComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入内容长度大于2时按钮高亮，否则为灰色
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputDialog.show();
        // Asks for the keyboard again after a delay, now that the dialog is showing.
        showKeyboard(inputComment);
    }
    /**
     * Same as showReplyToCommentDialog, except the reply goes to a top-level comment. actionType 1
     * makes onPostResponse add it under the comment at commentPosition in firstAdapter, and the
     * button lights up for any non-empty text.
     */
    public void showCommentReplyDialog(String authorName, String candidateId, int commentPosition) {
        inputDialog = new BottomSheetDialog(activity);
        View commentView = LayoutInflater.from(activity).inflate(R.layout.comment_dialog_layout, null);
        final EditText inputComment = (EditText) commentView.findViewById(R.id.et_input_message);
        final Button bt_comment = (Button) commentView.findViewById(R.id.bt_comment);
        KeyboardUtils.showSoftInput(inputComment);
        inputComment.setHint("回复 "+authorName+" 的评论:");
        inputDialog.setContentView(commentView);
        //发布评论
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String commentContent = inputComment.getText().toString().trim();
                if (!TextUtils.isEmpty(commentContent)) {
                    KeyboardUtils.hideSoftInput(inputComment);
                    inputDialog.dismiss();
                    postComment(true,commentContent,commentId,candidateId,1,authorName,commentPosition);

                } else {
                    activity.showProgress("评论内容不能为空");
                }
            }
        });

        inputComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入框内容为空时，按钮为灰色
                if (!TextUtils.isEmpty(s)) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        inputDialog.show();
        showKeyboard(inputComment);
    }
    /**
     * 提交评论动作回调
     */
    private void onPostResponse(int actionType, String replyContent, String authorName, final int commentPosition, CustomResponse2 response){
        int code = response.code;
        // A result that arrives after the view is gone is dropped, and the progress dialog is not
        // closed either.
        if(getView()==null){
            return;
        }
        if (code == 200) {
            activity.dismissProgress();
            // Each input field is cleared only if the view provides it.
            if(getView().getCommentInput()!=null){
                getView().getCommentInput().setText("");
            }
            if(getView().getReplyInput()!=null){
                getView().getReplyInput().setText("");
            }
            // The new item is built locally from the sent text, the stored trueName preference,
            // the current time and the id returned in response.data, instead of reloading a page.
            // actionType 0 prepends a top-level comment and scrolls to the top. actionType 1 adds
            // a reply under the comment at commentPosition. actionType 2 appends to the reply
            // list. Any other value only clears the inputs.
            if(actionType==0){
                CommentBean comment = new CommentBean();
                comment.UserName = SPUtils.getInstance().getString("trueName");
                comment.Content = replyContent;
                comment.CreateTime = TimeUtils.getNowString();
                comment.ID = response.data;
                firstAdapter.prependComment(comment);
                getView().getCommentList().notifyDataChanged();
                getView().getCommentList().scrollToPosition(0);
            }else if(actionType==1){
                SubCommentBean comment = new SubCommentBean();
                comment.UserName = SPUtils.getInstance().getString("trueName");
                comment.TargetUserName = authorName;
                comment.Content = replyContent;
                comment.CreateTime = TimeUtils.getNowString();
                comment.ID = response.data;
                firstAdapter.addSubComment(comment,commentPosition);
                getView().getCommentList().notifyDataChanged();
            }else if(actionType==2){
                SubCommentBean comment = new SubCommentBean();
                comment.UserName = SPUtils.getInstance().getString("trueName");
                comment.TargetUserName = authorName;
                comment.Content = replyContent;
                comment.CreateTime = TimeUtils.getNowString();
                comment.ID = response.data;
                replyAdapter.addReply(comment);
                getView().getReplyList().notifyDataChanged();
                // Scrolls to the last index of replyList; for example, 11 rows gives position 10.
                getView().getReplyList().smoothScrollToPosition(replyList.size() - 1);
            }

        }else{
            // Any code other than 200 goes to handleError. The message is the server's msg, or a
            // fixed string resource when msg is null, prefixed through FaceErrorMessages.
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code,response.msg==null? UiUtils.getString(2131887667):response.msg));
        }
    }
    /**
     * 提交评论动作错误
     * @param throwable
     */
    private void onPostError(Throwable throwable){
        // Closes the progress without a view check, then leaves error reporting to the base class.
        activity.dismissProgress();
        handleThrowable(throwable);
    }

    /**
     * 取消订阅
     * @param dialog
     */
    private void cancelPost(LoadingDialog dialog){
        // Unsubscribes whatever the shared subscription holds; the dialog argument is not used.
        subscription.unsubscribe();
    }
    /**
     * Handles one page of replies. The refresh spinner stops for any code. On 200 with replyPage
     * 0, both lists are emptied first, so the incoming page replaces the old rows instead of
     * extending them.
     */
    private void onSubCommentsLoaded(GetSubCommentsResponse response){
        int code = response.code;
        if(getView()==null){
            return;
        }
        getView().getReplyRefresh().setRefreshing(false);
        if (code == 200) {
            activity.dismissProgress();
            if(replyPage ==0){
                if(replyList!=null&&replyList.size()>0){
                    replyList.clear();
                }
                if(newReplies!=null&&newReplies.size()>0){
                    newReplies.clear();
                }
            }
            // The server list is used directly; renderSubComments treats a null list as an empty
            // page.
            newReplies = response.data.ListObj;
            renderSubComments();
        }else{
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code,response.msg==null? UiUtils.getString(2131887667):response.msg));
        }
    }
    /**
     * 获取二级评论/回复请求错误
     * @param throwable
     */
    private void onSubCommentsError(Throwable throwable){
        // Progress is closed before the view check, so it closes even when the view is gone.
        // replyPage is not changed here.
        activity.dismissProgress();
        if(getView()==null){
            return;
        }
        getView().getReplyRefresh().setRefreshing(false);
        handleThrowable(throwable);
    }

    /**
     * 取消订阅
     * @param dialog
     */
    private void cancelSubCommentsRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }
    /**
     * Counterpart of onSubCommentsLoaded for top-level comments. It stops the refresh spinner and,
     * on 200 with commentPage 0, empties both lists. It then stores the new page in newComments
     * and renders it, passing the caller's sortFlag along.
     */
    private void onCommentsLoaded(boolean sortFlag, GetCommentsResponse response){
        int code = response.code;
        if(getView()==null){
            return;
        }
        getView().getCommentRefresh().setRefreshing(false);
        if (code == 200) {
            activity.dismissProgress();
            if(commentPage ==0){
                if(comments!=null&&comments.size()>0){
                    comments.clear();
                }
                if(newComments!=null&&newComments.size()>0){
                    newComments.clear();
                }
            }
            newComments = response.data.ListObj;
            renderComments(sortFlag);
        }else{
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code,response.msg==null? UiUtils.getString(2131887667):response.msg));
        }
    }
    /**
     * 获取评论请求错误
     * @param throwable
     */
    private void onCommentsError(Throwable throwable){
        activity.dismissProgress();
        // Undoes the increment from loadNextCommentPage, so the next load-more retries the same
        // page. For example, a failed request for page 3 leaves commentPage at 2. This runs before
        // the view check, so the counter is corrected even when the view is gone.
        if(commentPage>0){
            commentPage--;
        }
        if(getView()==null){
            return;
        }
        getView().getCommentRefresh().setRefreshing(false);
        handleThrowable(throwable);
    }
    /**
     * 取消订阅
     * @param dialog
     */
    private void cancelCommentsRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }
    /**
     * Result of performCommentAction. No view check is made, and a 200 code only closes the
     * progress.
     */
    private void onActionResponse(CustomResponse response){
        int code = response.code;
        if (code == 200) {
            activity.dismissProgress();
        }else{
            handleError(code, FaceErrorMessages.prefixErrorMessage(code,response.msg==null? UiUtils.getString(2131887667):response.msg));
        }
    }
    /**
     * 提交评论动作错误
     * @param throwable
     */
    private void onActionError(Throwable throwable){
        activity.dismissProgress();
        handleThrowable(throwable);
    }

    /**
     * 取消订阅
     * @param dialog
     */
    private void cancelActionRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }
    /**
     * Posted with a one-second delay from renderSubComments.
     */
    private void dismissLoading(){
        activity.dismissProgress();
    }
    /**
     * Send handler for showReplyDialog. It posts the trimmed text with actionType 2, so the result
     * is appended to the reply list; the -1 position is not read by that branch.
     */
    private void onSendClicked(EditText inputCommentFir, final String candidateId,final String targetName,View v) {
        String commentContent = inputCommentFir.getText().toString().trim();
        if (!TextUtils.isEmpty(commentContent)) {
            KeyboardUtils.hideSoftInput(inputCommentFir);
            inputDialog.dismiss();
            postComment(true,commentContent,commentId,candidateId,2,targetName,-1);
        } else {
            activity.showProgress("评论内容不能为空");
        }
    }

    /**
     * Sends the text through AddCommentLetter with the given commentId and candidateId.
     * actionType, authorName and commentPosition are only captured for onPostResponse, which uses
     * them to decide where the new item goes.
     */
    public void postComment(boolean isSub, String replyContent, String commentId, String candidateId, int actionType, String authorName,int commentPosition){
        subscription = DirectorApi.getInstance().AddCommentLetter(replyContent,commentId,candidateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onPostResponse(actionType,replyContent,authorName,commentPosition,it),
                        throwable -> onPostError(throwable));
        if(isSub){
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), loadingDialog -> cancelPost(loadingDialog));
        }
    }

    /**
     * 加载评论详情
     * @param candidateId
     * @param isSub
     */
    public void loadSubComments(boolean isSub,String candidateId) {
        // Remembers the parent id for later paging, then requests the current replyPage with 10
        // rows. replyPage is set by the callers: refreshReplies, loadNextReplyPage or
        // resetReplyLists.
        parentId = candidateId;
        subscription = DirectorApi.getInstance().getSubCommentsLetter(replyPage,10,candidateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onSubCommentsLoaded(it),
                        throwable -> onSubCommentsError(throwable));
        if(isSub){
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), loadingDialog -> cancelSubCommentsRequest(loadingDialog));
        }
    }

    /**
     * 分页加载评论
     * @param isSub
     * @param methodTypeName
     * @param sortFlag
     */
    public void loadComments(boolean isSub, String methodTypeName,boolean sortFlag) {
        // Stores the sort flag and target id for loadNextCommentPage and refreshComments, then
        // requests the current commentPage with 10 rows.
        this.sortFlag = sortFlag;
        this.commentId = methodTypeName;
        subscription = DirectorApi.getInstance().getCommentsLetter(commentPage,10,methodTypeName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onCommentsLoaded(sortFlag,it),
                        throwable -> onCommentsError(throwable));
        if(isSub){
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), loadingDialog -> cancelCommentsRequest(loadingDialog));
        }
    }
    public void forwardCommentAction(String content, String authorName,int commentPosition,int actionType,int targetAuthorType) {
        // Passes the tapped entry's content, author, position and type values to the host's
        // options menu, with null as the third argument.
        commentCallback.showOptionsMenu(content, authorName,null,commentPosition,actionType,targetAuthorType);
    }

    /**
     * 取消订阅
     * @param dialog
     */
    private void cancelCommentActionRequest(LoadingDialog dialog){
        subscription.unsubscribe();
    }

    /**
     * 请求删除评论
     * @param candidateId
     * @param actionType
     * @param commentPosition
     * @param targetAuthorType
     */
    public void loadCommentDetail(String candidateId,int actionType, int commentPosition,int targetAuthorType) {
        // Sends deleteCommentLetter for candidateId and shows a loading dialog that cancels the
        // request when dismissed. actionType, targetAuthorType and commentPosition are only
        // carried to onCommentActionResult.
        subscription = DirectorApi.getInstance().deleteCommentLetter(candidateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> onCommentActionResult(actionType,targetAuthorType,commentPosition,resp),
                        throwable -> onCommentActionError(throwable));
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), loadingDialog -> cancelCommentActionRequest(loadingDialog));
    }
    /**
     * On 200, marks the row at commentPosition as deleted and refreshes just that item. actionType
     * 1 targets the top-level list: targetAuthorType 0, 1 or 2 selects markCommentDeleted,
     * markFirstReplyDeleted or markSecondReplyDeleted. actionType 2 targets the reply list. Any
     * other value leaves both lists as they are.
     */
    private void onCommentActionResult(int actionType, int targetAuthorType, int commentPosition, CustomResponse response){
        int code = response.code;
        if(getView()==null){
            return;
        }
        if (code == 200) {
            activity.dismissProgress();
            if(actionType==1){
                if(targetAuthorType==0){
                    firstAdapter.markCommentDeleted(commentPosition);
                    getView().getCommentList().notifyItemChanged(commentPosition);
                }else if(targetAuthorType==1){
                    firstAdapter.markFirstReplyDeleted(commentPosition);
                    getView().getCommentList().notifyItemChanged(commentPosition);
                }else if(targetAuthorType==2){
                    firstAdapter.markSecondReplyDeleted(commentPosition);
                    getView().getCommentList().notifyItemChanged(commentPosition);
                }
            }else if(actionType==2){
                replyAdapter.markReplyDeleted(commentPosition);
                getView().getReplyList().notifyItemChanged(commentPosition);
            }
        }else{
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code,response.msg==null? UiUtils.getString(2131887667):response.msg));
        }
    }
    /**
     * 评论点击动作错误
     * @param throwable
     */
    private void onCommentActionError(Throwable throwable){
        // Closes the progress and passes the failure to the base class; the adapters are not
        // touched.
        activity.dismissProgress();
        handleThrowable(throwable);
    }

}
