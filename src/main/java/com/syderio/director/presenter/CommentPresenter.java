/*
 * Drives a two-level comment UI: it pages top-level comments and the replies under one comment
 * from DirectorApi ten at a time, feeds them into two recycler adapters held by the view, and
 * posts new comments, replies, deletions and visibility changes. Every request runs on the io
 * scheduler and its callback on the main thread. Each request overwrites the single inherited
 * subscription field, which the loading dialog's dismiss listener unsubscribes. requestComments
 * and requestSubComments remember the target and source ids, so the load-more and refresh methods
 * can reissue a request with only the page index changed. Response handlers update lists and
 * adapters on code 200, or report the server error prefixed with its code.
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
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.SubCommentBean;
import com.syderio.director.model.response.CustomResponse;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetCommentsResponse;
import com.syderio.director.model.response.GetSubCommentsResponse;
import com.syderio.director.view.CommentView;
import com.syderio.director.ui.adapter.CommentPopupwindowManagerAllReplyRecycleAdapter;
import com.syderio.director.ui.adapter.CommentPopupwindowManagerFirstRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.CommentPopupPresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.KeyboardUtil;
import com.syderio.director.util.UiUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;

public class CommentPresenter extends BasePresenter<CommentView>{
    /**
     * Zero-based page index of top-level comments; at 0 the next successful response replaces the
     * accumulated list instead of appending to it.
     */
    int commentPageIndex = 0;
    /**
     * Zero-based page index of replies in the detail list, with the same meaning of 0 as the
     * top-level index.
     */
    int subCommentPageIndex = 0;
     /**
      * Top-level comments accumulated across pages; it is the list handed to the first-level
      * adapter when that adapter is built for page 0.
      */
     List<CommentBean> comments = new ArrayList<>();
     /**
      * Holds the most recent page from the server; it is replaced on each successful response and
      * then merged into comments by showComments.
      */
     List<CommentBean> commentPage = new ArrayList<>();
    CommentPopupPresenter actionHandler;
     /**
      * Starts null, so clearSubComments must create it before the first reply page arrives,
      * because showSubComments calls addAll on it without a null check.
      */
     List<SubCommentBean> subComments;
     List<SubCommentBean> subCommentPage;

     /**
      * Holds the bottom-sheet input dialog that is currently open; each show*Dialog method
      * replaces it, and the submit paths dismiss whichever dialog is stored here.
      */
     BottomSheetDialog inputDialog;

     CommentPopupwindowManagerFirstRecycleAdapter firstAdapter;
     CommentPopupwindowManagerAllReplyRecycleAdapter subAdapter;

     LoadingDialog loadingDialog;
     /**
      * Stored by requestComments and reused by paging, refresh, replyToComment and the reply
      * dialogs as the id that new comments are posted against.
      */
     String targetId;
     /**
      * Stored by requestSubComments, so loadMoreSubComments and refreshSubComments can reload the
      * same reply thread.
      */
     String sourceId;
     String extraKey;
     /**
      * Remembered from the last requestComments call, so paging and refresh keep the same choice
      * about opening the input popup after loading.
      */
     private boolean scrollOnLoad;

     /**
      * The loading dialog is created once here and reused by every request; each call resets its
      * texts and dismiss listener before showing it.
      */
     public CommentPresenter(BaseActivity activity, CommentPopupPresenter actionHandler) {
         super(activity);
         this.actionHandler = actionHandler;
         loadingDialog = new LoadingDialog(activity);
     }

     /**
      * Handles the result of submitComment, where type selects where the new entry goes: 0
      * prepends a top-level comment, 1 adds a reply to the comment at index in the first list, and
      * 2 adds a reply to the detail list. The local entry is built from the stored user name and
      * avatar, the current time and the id the server returns in data, so the list updates without
      * a reload.
      */
     private void onSubmitCommentResponse(int type,String content,String targetName, int index,CustomResponse2 response) {
         int code = response.code;
         CommentView view = getView();
         // The response can arrive after the view has detached; returning here avoids touching
         // views that are gone.
         if (view == null) {
             return;
         }

         if (code == 200) {
             loadingDialog.close();
             // Either input field may be absent depending on the attached screen, so each field is
             // cleared only when it exists.
             if (getView().getInputEdit() != null) {
                 getView().getInputEdit().setText("");
             }
             if (getView().getReplyInput() != null) {
                 getView().getReplyInput().setText("");
             }
             //更新评论列表
             if (type==0){
                 CommentBean commentBean = new CommentBean();
                 commentBean.UserName= SPUtils.getInstance().getString("trueName");
                 commentBean.Content = content;
                 commentBean.CreateTime = TimeUtils.getNowString();
                 commentBean.ID = response.data;
                 commentBean.Visible = true;
                 commentBean.HeadImgUrl = SPUtils.getInstance().getString("userHeadImageUrl");

                 firstAdapter.prependComment(commentBean);
                 getView().getCommentList().notifyDataChanged();
                 // Scrolls to the top so the comment that was just prepended is visible.
                 getView().getCommentList().scrollToPosition(0);

             } else if (type==1) {//评论回复
                 SubCommentBean subCommentBean = new SubCommentBean();
                 subCommentBean.UserName= SPUtils.getInstance().getString("trueName");
                 subCommentBean.TargetUserName = targetName;
                 subCommentBean.Content = content;
                 subCommentBean.CreateTime = TimeUtils.getNowString();
                 subCommentBean.ID = response.data;

                 firstAdapter.addSubComment(subCommentBean,index);
                 getView().getCommentList().notifyDataChanged();

             } else if (type==2) {//详情回复
                 SubCommentBean subCommentBean = new SubCommentBean();
                 subCommentBean.UserName= SPUtils.getInstance().getString("trueName");
                 subCommentBean.TargetUserName = targetName;
                 subCommentBean.Content = content;
                 subCommentBean.CreateTime = TimeUtils.getNowString();
                 subCommentBean.ID = response.data;

                 subAdapter.addReply(subCommentBean);
                 getView().getReplyList().notifyDataChanged();
                 // Scrolls to the last index of subComments; for example, with four replies it
                 // scrolls to index 3.
                 getView().getReplyList().smoothScrollToPosition(subComments.size()-1);
             }

             // Broadcast on the EventBus after every successful submission, whatever the type.
             EventBus.getDefault().post(new MessageEvent(20018));
         } else {
             // On a non-200 code the dialog shows the server message prefixed with the code, or
             // the default error string when msg is null, and the same text goes to handleError.
             loadingDialog.setFailedText(FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.face_error_default) : response.msg)).loadFailed();
             handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.face_error_default) : response.msg));
         }
     }


     /**
      * Network or parsing failures close the dialog and pass the throwable to the base handler.
      */
     private void onSubmitCommentError(Throwable e) {
         loadingDialog.close();
         handleThrowable(e);
     }

     /**
      * Unsubscribes the shared subscription field, which at that moment holds whichever request
      * was started last.
      */
     private void cancelSubCommentsRequest() {
         subscription.unsubscribe();
     }



     /**
      * Handles one page of replies. It stops the refresh spinner; on success it clears the
      * accumulated lists when the index is 0, points subCommentPage at the server list and lets
      * showSubComments merge and display it.
      */
     private void onSubCommentsResponse(GetSubCommentsResponse subCommentsResponse) {
         int code = subCommentsResponse.code;

         CommentView view = getView();
         if (view == null) {
             return;
         }
         // The spinner is stopped before the code is checked, so a failed refresh does not leave
         // it spinning.
         getView().getReplyRefreshLayout().setRefreshing(false);

         if (code == 200) {
             loadingDialog.close();
             if (subCommentPageIndex == 0) {
                 if (subComments != null && subComments.size() > 0) {
                     subComments.clear();
                 }

                 if (subCommentPage != null && subCommentPage.size() > 0) {
                     subCommentPage.clear();
                 }
             }
             // The field now refers to the server's list object; the clear above acted on the
             // previous list.
             subCommentPage = subCommentsResponse.data.ListObj;
             showSubComments();

         } else {
             loadingDialog.setFailedText(FaceErrorMessages.prefixErrorMessage(subCommentsResponse.code, subCommentsResponse.msg == null ? UiUtils.getString(R.string.face_error_default) : subCommentsResponse.msg)).loadFailed();
             handleError(code, FaceErrorMessages.prefixErrorMessage(subCommentsResponse.code, subCommentsResponse.msg == null ? UiUtils.getString(R.string.face_error_default) : subCommentsResponse.msg));

         }
     }


     private void onSubCommentsError(Throwable e) {
         loadingDialog.close();
         CommentView view = getView();
         if (view == null) {
             return;
         }
         getView().getReplyRefreshLayout().setRefreshing(false);
         handleThrowable(e);

     }

     private void cancelCommentsRequest() {
         subscription.unsubscribe();
     }

     /**
      * Follows the same flow as the reply handler for top-level comments. scrollOnLoad is the
      * value captured when the request was made and is passed through to showComments. Here the
      * loading dialog is closed before the code is checked.
      */
     private void onCommentsResponse(boolean scrollOnLoad,GetCommentsResponse commentsResponse) {
         int code = commentsResponse.code;
         CommentView view = getView();
         if (view == null) {
             return;
         }

         getView().getRefreshLayout().setRefreshing(false);
         loadingDialog.close();
         if (code == 200) {
             if (commentPageIndex == 0) {
                 if (comments != null && comments.size() > 0) {
                     comments.clear();
                 }

                 if (commentPage != null && commentPage.size() > 0) {

                     commentPage.clear();
                 }
             }
             commentPage = commentsResponse.data.ListObj;
             showComments(scrollOnLoad);
             // The title shows the total count reported by the server, not the number of comments
             // loaded so far.
             getView().getTitleView().setText("全部"+commentsResponse.data.Total+"条评论");

         } else {
             loadingDialog.setFailedText(FaceErrorMessages.prefixErrorMessage(commentsResponse.code, commentsResponse.msg == null ? UiUtils.getString(R.string.face_error_default) : commentsResponse.msg)).loadFailed();
             handleError(code, FaceErrorMessages.prefixErrorMessage(commentsResponse.code, commentsResponse.msg == null ? UiUtils.getString(R.string.face_error_default) : commentsResponse.msg));

         }
     }


     private void onCommentsError(Throwable e) {
         loadingDialog.close();
         CommentView view = getView();
         if (view == null) {
             return;
         }
         getView().getRefreshLayout().setRefreshing(false);
         handleThrowable(e);
     }

     private void cancelSettingRequest() {
         subscription.unsubscribe();
     }

     private void hideCommentsLoading() {
         loadingDialog.close();
     }

     /**
      * Needs no view check because it only touches the loading dialog and the error handler.
      */
     private void onSettingResponse(CustomResponse customResponse) {
         int code = customResponse.code;

         if (code == 200) {
             loadingDialog.close();

         } else {
             loadingDialog.setFailedText(FaceErrorMessages.prefixErrorMessage(code, customResponse.msg == null ? UiUtils.getString(R.string.face_error_default) : customResponse.msg)).loadFailed();
             handleError(code, FaceErrorMessages.prefixErrorMessage(customResponse.code, customResponse.msg == null ? UiUtils.getString(R.string.face_error_default) : customResponse.msg));
         }
     }


     private void onSettingError(Throwable e) {
         loadingDialog.close();
         handleThrowable(e);
     }

     /**
      * Pre-increments the index and passes the new value on, so from page 0 the request asks for
      * page 1; requestComments then writes that same value back into commentPageIndex.
      */
     public void loadMoreComments(){
         int page = ++commentPageIndex;
         // The extra key is set to null on every page load through this path.
         requestComments(false,targetId,scrollOnLoad,page,null);
     }

     public void loadMoreSubComments() {
         // Advances the index first because requestSubComments reads subCommentPageIndex directly
         // instead of taking a page argument.
         subCommentPageIndex++;
         requestSubComments(false, sourceId);
     }

    public void replyToComment(CommentBean commentBean) {
        // Opens the detail popup for this comment through the action handler, passing the stored
        // targetId.
        actionHandler.showDetailPopup(commentBean, null,targetId);

    }

     /**
      * pageType 1 is the first-level list, where type picks the comment, first-level reply or
      * second-level reply to mark; pageType 2 is the detail reply list. The adapter marks the
      * entry deleted and only the row at position is rebound with notifyItemChanged.
      */
     private void onDeleteResponse(int pageType, int type, int position, CustomResponse customResponse) {
         int code = customResponse.code;

         if (code == 200) {
             loadingDialog.close();
             // The view check comes after closing the dialog, so the dialog closes even when the
             // view is gone.
             CommentView view = getView();
             if (view == null) {
                 return;
             }

             if (pageType == 1){
                 if (type==0) {//评论
                     firstAdapter.markCommentDeleted(position);
                     getView().getCommentList().notifyItemChanged(position);

                 } else if (type == 1) {//一级回复
                     firstAdapter.markFirstReplyDeleted(position);
                     getView().getCommentList().notifyItemChanged(position);

                 } else if (type == 2){//二级回复
                     firstAdapter.markSecondReplyDeleted(position);
                     getView().getCommentList().notifyItemChanged(position);

                 }

             } else if (pageType == 2){
                 subAdapter.markReplyDeleted(position);
                 getView().getReplyList().notifyItemChanged(position);
             }




         } else {
             loadingDialog.setFailedText(FaceErrorMessages.prefixErrorMessage(code, customResponse.msg == null ? UiUtils.getString(R.string.face_error_default) : customResponse.msg)).loadFailed();
             handleError(code, FaceErrorMessages.prefixErrorMessage(customResponse.code, customResponse.msg == null ? UiUtils.getString(R.string.face_error_default) : customResponse.msg));
         }
     }


     private void onDeleteError(Throwable e) {
         loadingDialog.close();
         handleThrowable(e);
     }

     private void cancelDeleteRequest() {
         subscription.unsubscribe();
     }

     /**
      * Resetting the index to 0 makes onCommentsResponse clear the accumulated lists and makes
      * showComments build a fresh adapter.
      */
     public void refreshComments() {
        this.commentPageIndex = 0;
        requestComments(false, targetId,scrollOnLoad,0,null);
     }

     public void refreshSubComments() {
         this.subCommentPageIndex = 0;
         requestSubComments(false, sourceId);
     }

     /**
      * Replaces both lists with new empty instances and resets paging without rebuilding the
      * adapter; the next page-0 response does that.
      */
     public void clearComments() {
        this.commentPageIndex = 0;
        comments = new ArrayList<>();
        commentPage = new ArrayList<>();
     }

     /**
      * Gives the reply lists fresh empty instances and resets paging, ready for a new thread.
      */
     public void clearSubComments() {
         this.subCommentPageIndex = 0;
         subComments = new ArrayList<>();
         subCommentPage = new ArrayList<>();
     }

     /**
      * Sends commentID and position to the setComment endpoint. The loading dialog is shown after
      * subscribing, and dismissing it cancels the request.
      */
     public void setCommentVisibility(String commentID,int position) {
         subscription = DirectorApi.getInstance()
                 .setComment(commentID,position)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(customResponse -> onSettingResponse(customResponse), error -> onSettingError(error));

         loadingDialog.setLoadingText(activity.getResources().getString(R.string.load_request_submitting))
                 .setSuccessText("设置成功")
                 .setInterceptBack(false)
                 .setDimissListener(() -> cancelSettingRequest())
                 .show();
     }




     /**
      * Merges commentPage into the view. On page 0 it builds a new first-level adapter over
      * comments; on later pages it appends to the existing adapter and to comments. A page of
      * exactly 10, the requested size, enables load-more because another page may exist, while a
      * shorter page disables it. For example, 7 results on page 0 are shown and load-more is
      * turned off.
      */
     public void showComments(boolean scrollOnLoad) {
        if (commentPageIndex == 0) {
            if (commentPage!=null&&commentPage.size()!=0) {
                if (commentPage.size() < 10) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getCommentList().setLoadMoreEnable(false);
                    comments.addAll(commentPage);
                    firstAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments, this);
                    getView().getCommentList().setAdapter(firstAdapter);
                } else if (commentPage.size() == 10) {
                    getView().getRefreshLayout().setVisibility(View.VISIBLE);
                    getView().getCommentList().setLoadMoreEnable(true);
                    comments.addAll(commentPage);
                    firstAdapter = new CommentPopupwindowManagerFirstRecycleAdapter(activity, comments, this);
                    getView().getCommentList().setAdapter(firstAdapter);
                }
            } else {
                // An empty first page still gets an adapter over the empty list, so the list area
                // is shown and bound.
                getView().getRefreshLayout().setVisibility(View.VISIBLE);
                firstAdapter =new CommentPopupwindowManagerFirstRecycleAdapter(activity,comments,this);
                getView().getCommentList().setAdapter(firstAdapter);
            }
        } else {

            if (commentPage!=null&&commentPage.size()!=0) {
                if (commentPage.size() < 10){
                    getView().getCommentList().setLoadMoreEnable(false);
                    firstAdapter.appendComments(commentPage);
                    comments.addAll(commentPage);
                }else if (commentPage.size() ==10){
                    getView().getCommentList().setLoadMoreEnable(true);
                    firstAdapter.appendComments(commentPage);
                    comments.addAll(commentPage);
                }
            } else {
                // An empty later page means the end was reached, so load-more is turned off.
                getView().getCommentList().setLoadMoreEnable(false);
            }

            getView().getCommentList().notifyDataChanged();
        }
        // When requested, opens the input popup once the data is shown and closes the loading
        // dialog one second later on the main handler.
        if (scrollOnLoad) {
            actionHandler.displayInputPopup();
            BaseApp.getMainHandler().postDelayed(() -> hideCommentsLoading(), 1000);
        }
    }

     /**
      * Used by showCommentDialog. It trims the text; if anything is left it hides the keyboard,
      * dismisses the sheet and posts the text as a type 2 reply with position -1, which the type 2
      * response path does not read. Whitespace-only input shows the empty-content failure instead.
      */
     private void submitReply(EditText subReply, String parentID, String targetName, View view) {
         String commentContent = subReply.getText().toString().trim();
         if (!TextUtils.isEmpty(commentContent)) {
             //隐藏键盘
             KeyboardUtils.hideSoftInput(subReply);
             inputDialog.dismiss();
             submitComment(true,commentContent,targetId,parentID,2,targetName,-1);
         } else {
             loadingDialog.setFailedText("评论内容不能为空").loadFailed();
         }
     }

     // 延迟弹出软键盘，等待对话框显示完成
     private void showKeyboardDelayed(EditText editText) {
         // A Handler created with no arguments binds to the calling thread's looper, so the post
         // runs on the thread that opened the dialog.
         new Handler().postDelayed(() -> {
             InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
             inputMethodManager.showSoftInput(editText, 0);
         }, 100);
     }

     /**
      * Builds a fresh bottom-sheet input dialog. Its button submits through submitReply, and the
      * button color tracks whether the field is empty.
      */
     public void showCommentDialog(String parentID,String targetName) {
         inputDialog = new BottomSheetDialog(activity);
         View commentView = LayoutInflater.from(activity).inflate(R.layout.dialog_comment, null);
         final EditText commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
         final Button bt_comment = (Button) commentView.findViewById(R.id.dialog_comment_bt);
         KeyboardUtils.showSoftInput(commentText);

         inputDialog.setContentView(commentView);
         // The behavior is read from the content's parent, which exists only after setContentView,
         // so that call must come first.
         BottomSheetBehavior behavior = BottomSheetBehavior.from((View) commentView.getParent());
         // Passing 0 as both specs means UNSPECIFIED, so the view reports its natural height; that
         // height becomes the peek height, and the sheet opens showing the whole input row.
         commentView.measure(0, 0);
         behavior.setPeekHeight(commentView.getMeasuredHeight());
         bt_comment.setOnClickListener(v -> submitReply(commentText,parentID,targetName,v));

         commentText.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

             }

             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {

                 // The color is only a hint; submitReply does its own trimmed empty check.
                 if (!TextUtils.isEmpty(s)) {
                     //更改按钮背景色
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
     * Uses the same dialog layout, but the hint names the user being replied to. A non-empty
     * submit posts a type 1 reply, so the response adds it under the comment at position in the
     * first list.
     */
    public void showCommentReplyDialog(String targetName, String parentID,int position) {
        inputDialog = new BottomSheetDialog(activity);
        View commentView = LayoutInflater.from(activity).inflate(R.layout.dialog_comment, null);
        final EditText commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = (Button) commentView.findViewById(R.id.dialog_comment_bt);
        KeyboardUtils.showSoftInput(commentText);
        commentText.setHint("回复" +" "+targetName+" "+"的评论"+":");
        inputDialog.setContentView(commentView);

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = commentText.getText().toString().trim();
                //评论内容不为空
                if (!TextUtils.isEmpty(commentContent)) {
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(commentText);
                    inputDialog.dismiss();
                    submitComment(true,commentContent,targetId,parentID,1,targetName,position);

                } else {
                    loadingDialog.setFailedText("评论内容不能为空").loadFailed();
                }
            }
        });


        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(s)) {
                    //更改按钮背景色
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
        // Shows the keyboard after a delay so the dialog is on screen first; the earlier
        // showSoftInput call ran before the dialog was shown.
        showKeyboardDelayed(commentText);
    }

    /**
     * Opens the reply dialog for the detail list; a non-empty submit posts a type 2 reply, which
     * the response adds to the detail adapter.
     */
    public void showSubReplyDialog(String targetName, String parentID,int position) {
        inputDialog = new BottomSheetDialog(activity);
        View commentView = LayoutInflater.from(activity).inflate(R.layout.dialog_comment, null);
        final EditText commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = (Button) commentView.findViewById(R.id.dialog_comment_bt);
        KeyboardUtils.showSoftInput(commentText);
        commentText.setHint("回复" +" "+targetName+" "+"的评论"+":");
        inputDialog.setContentView(commentView);

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String commentContent = commentText.getText().toString().trim();
                //评论内容不为空
                if (!TextUtils.isEmpty(commentContent)) {
                    //隐藏键盘
                    KeyboardUtils.hideSoftInput(commentText);
                    inputDialog.dismiss();
                    submitComment(true,commentContent,targetId,parentID,2,targetName,position);

                } else {
                    loadingDialog.setFailedText("评论内容不能为空").loadFailed();
                }
            }
        });


        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The button takes the active color only after more than two characters are typed,
                // but the click handler accepts any non-empty trimmed text.
                if (!TextUtils.isEmpty(s) && s.length()>2) {
                    //更改按钮背景色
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
    }

     public void deleteComment(String commentID, int pageType, int position, int type) {
         // pageType, type and position are not sent to the server; the callback keeps them so
         // onDeleteResponse knows which row to mark.
         subscription = DirectorApi.getInstance()
                 .deleteComment(commentID)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(customResponse -> onDeleteResponse(pageType, type, position, customResponse), error -> onDeleteError(error));

         loadingDialog.setLoadingText(activity.getResources().getString(R.string.load_request_submitting))
                 .setSuccessText("删除成功")
                 .setInterceptBack(false)
                 .setDimissListener(() -> cancelDeleteRequest())
                 .show();

     }

    /**
     * Hides the keyboard, then posts the content with the target and parent ids. type, targetName
     * and position are carried to the response handler, which uses them to decide where the new
     * entry is inserted. No loading dialog is shown here, yet a success closes it and a failure
     * shows its failed state.
     */
    public void submitComment(boolean isComment, String commentContent, String targetId, String parentID, int type, String targetName,int position){
        KeyboardUtil.hideKeyboard(activity);
        subscription = DirectorApi.getInstance()
                .AddComment(commentContent,targetId,parentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(customResponse2 -> onSubmitCommentResponse(type,commentContent,targetName,position,customResponse2), error -> onSubmitCommentError(error));
    }

     /**
      * Stores every argument in fields before requesting a page of 10, so later paging and refresh
      * reuse them. The loading dialog is optional; when it is shown, dismissing it cancels the
      * request.
      */
     public void requestComments(boolean showLoading, String targetId, boolean scrollOnLoad,int  page_index,String extra_key) {
        this.scrollOnLoad = scrollOnLoad;
        this.targetId = targetId;
        this.commentPageIndex = page_index;
        this.extraKey = extra_key;

        subscription = DirectorApi.getInstance()
                .getComments(commentPageIndex,10,targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentsResponse -> onCommentsResponse(scrollOnLoad,commentsResponse), error -> onCommentsError(error));



         if (showLoading){
             loadingDialog.setLoadingText(activity.getResources().getString(R.string.load_request_submitting))
                     .setSuccessText("加载成功")
                     .setInterceptBack(false)
                     .setDimissListener(() -> cancelCommentsRequest())
                     .show();

         }
    }

    /**
     * Requests the page at subCommentPageIndex, which callers set beforehand; only sourceId is
     * stored here.
     */
    public void requestSubComments(boolean showLoading,String sourceId){
         this.sourceId = sourceId;
        subscription = DirectorApi.getInstance()
                .getSubComments(subCommentPageIndex,10,sourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subCommentsResponse -> onSubCommentsResponse(subCommentsResponse), error -> onSubCommentsError(error));



        if (showLoading) {
            loadingDialog.setLoadingText(activity.getResources().getString(R.string.load_request_submitting))
                .setSuccessText("设置成功")
                .setInterceptBack(false)
                .setDimissListener(() -> cancelSubCommentsRequest())
                .show();
        }
    }

    /**
     * Mirrors showComments for the reply list with the same rule of 10 items per page. An empty
     * first page only makes the layout visible and creates no adapter. Later pages are added only
     * to subComments before notifyDataChanged.
     */
    private void showSubComments() {

         if (subCommentPageIndex == 0) {
             if (subCommentPage != null && subCommentPage.size() != 0) {
                 if (subCommentPage.size() < 10) {
                     getView().getReplyRefreshLayout().setVisibility(View.VISIBLE);
                     getView().getReplyList().setLoadMoreEnable(false);
                     subComments.addAll(subCommentPage);

                     subAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(activity, subComments, this);
                     getView().getReplyList().setAdapter(subAdapter);
                 } else if (subCommentPage.size() == 10) {
                     getView().getReplyRefreshLayout().setVisibility(View.VISIBLE);
                     getView().getReplyList().setLoadMoreEnable(true);
                     subComments.addAll(subCommentPage);

                     subAdapter = new CommentPopupwindowManagerAllReplyRecycleAdapter(activity, subComments, this);
                     getView().getReplyList().setAdapter(subAdapter);
                 }
             } else {
                 getView().getReplyRefreshLayout().setVisibility(View.VISIBLE);
             }
         } else {
             if (subCommentPage != null && subCommentPage.size() != 0) {
                 if (subCommentPage.size() < 10) {
                     getView().getReplyList().setLoadMoreEnable(false);
                     subComments.addAll(subCommentPage);
                 } else if (subCommentPage.size() == 10) {
                     getView().getReplyList().setLoadMoreEnable(true);
                     subComments.addAll(subCommentPage);
                 }
             } else {
                 getView().getReplyList().setLoadMoreEnable(false);
             }

             getView().getReplyList().notifyDataChanged();
         }

         // The condition amounts to "the popup exists and is not showing"; the popup is then shown
         // at the bottom of the root view.
         if ((getView().getDetailPopup() == null || !getView().getDetailPopup().isShowing()) && getView().getDetailPopup() != null) {
             getView().getDetailPopup().showAtLocation(getView().getRootView(), Gravity.BOTTOM, 0, 0);
         }


         // Closes the loading dialog one second later, whether or not it was shown for this
         // request.
         BaseApp.getMainHandler().postDelayed(() -> hideSubCommentsLoading(), 1000);
     }

     private void hideSubCommentsLoading() {
         loadingDialog.close();
     }


     /**
      * Forwards the content, the user id and the anchor position to the action handler's copy
      * menu.
      */
     public void reportComment(String commentContent,String commentUserID,int gravity, int anchorX, int anchorY) {
        actionHandler.showCopyMenu(commentContent,commentUserID,null,gravity,anchorX,anchorY);
     }
}
