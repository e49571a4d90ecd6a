/*
 * Lists praised teachers for a school and a search keyword, and lets the user like a teacher from
 * the list. The school id and keyword are remembered between calls, so a pull-to-refresh reloads
 * with the last pair, and clearList forgets both. initView wires the list, the like-icon click and
 * the refresh listener. A successful like updates the tapped row in place, while each list
 * response replaces all rows.
 */
package com.syderio.director.presenter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.GetPraisedTeacherListBean;
import com.syderio.director.model.response.CustomResponse2;
import com.syderio.director.model.response.GetPraisedTeacherListResponse;
import com.syderio.director.view.PraisedTeacherView;
import com.syderio.director.ui.adapter.VideoClassroomLikeFraAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.qcloud.tuicore.R;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PraisedTeacherPresenter extends BasePresenter<PraisedTeacherView> {
        /**
         * The last school id passed to loadList. Both it and the keyword must be non-null before
         * any list request is sent, and the like request also needs it.
         */
        private String schoolId = null;
        private String searchKeyword = null;
        /**
         * Created with the presenter, so clearList and loadList can use it before initView
         * attaches it to the recycler view.
         */
        private VideoClassroomLikeFraAdapter likeAdapter = new VideoClassroomLikeFraAdapter(new ArrayList<GetPraisedTeacherListBean>());

        /**
         * Built on the first showToast call and reused for later toasts.
         */
        public TextView toastView;

        public PraisedTeacherPresenter(BaseActivity activity) {
            super(activity);
        }

        /**
         * Forgets the school and keyword, so a refresh sends nothing until loadList gets new
         * values, and empties the shown rows.
         */
        public void clearList() {
                schoolId = null;
                searchKeyword = null;
                if (likeAdapter != null && likeAdapter.getData() != null) {
                        likeAdapter.getData().clear();
                        likeAdapter.notifyDataSetChanged();
                }
        }

        /**
         * A null argument means keep the stored value. It returns without a request if either
         * value would still be null; for example, loadList("s1", null) with no stored keyword
         * sends nothing and stores nothing. A new school id empties the rows at once, before the
         * response arrives, but a new keyword alone does not.
         */
        public void loadList(String schoolId, String searchKeyword) {
                if (this.schoolId == null && schoolId == null) {
                        return;
                }
                if (this.searchKeyword == null && searchKeyword == null) {
                        return;
                }
                if (schoolId != null) {
                        this.schoolId = schoolId;
                        // Clears only when the recycler view already has an adapter set.
                        if (likeAdapter != null && getView() != null && getView().getRecyclerView() != null
                                && getView().getRecyclerView().getAdapter() != null) {
                                likeAdapter.getData().clear();
                                likeAdapter.notifyDataSetChanged();
                        }
                }
                if (searchKeyword != null) {
                        this.searchKeyword = searchKeyword;
                }
                DirectorApi.getInstance().getPraisedTeacherList(this.schoolId, this.searchKeyword, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                handleListResponse(response);
                        }, throwable -> {
                                handleListError(throwable);
                        });
        }

        public void initView() {
                getView().getRefreshLayout().setColorSchemeResources(2131099829);
                getView().getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
                getView().getRecyclerView().setAdapter(likeAdapter);
                // Only taps on the like icon reach onPraiseItemClick.
                likeAdapter.addChildClickViewIds(com.syderio.director.R.id.iv_teacher_like);
                likeAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
                        onPraiseItemClick(adapter, view1, position);
                });
                getView().getRefreshLayout().setOnRefreshListener(() -> {
                        refreshList();
                });
        }

        /**
         * Refuses a like when this user's count for the teacher today is already 20 or more, and
         * shows a limit toast; a count of 19 still sends the request. Any exception thrown while
         * reading the item or starting the request is swallowed.
         */
        private void onPraiseItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                        GetPraisedTeacherListBean item = (GetPraisedTeacherListBean) adapter.getItem(position);
                        if (item.MyTodayLikeCount >= 20) {
                                activity.showErrorToast("今日为该教师点赞数量已上限~");
                                return;
                        }
                        requestPraise(item.TeacherId, position);
                } catch (Exception e) {

                }
        }

        /**
         * Passes nulls so loadList reuses the remembered school and keyword.
         */
        private void refreshList() {
                loadList(null, null);
        }

        /**
         * Rows are cleared before the code is checked, so a server error leaves the list empty. On
         * 200 with data, the new rows replace the old ones.
         */
        private void handleListResponse(GetPraisedTeacherListResponse response) {
                if (getView() == null) {
                        return;
                }
                int code = response.code;
                getView().getRefreshLayout().setRefreshing(false);
                likeAdapter.getData().clear();
                likeAdapter.notifyDataSetChanged();
                if (code == 200) {
                        if (response.data != null) {
                                likeAdapter.getData().addAll(response.data);
                                likeAdapter.notifyDataSetChanged();
                        }
                } else {
                        String message = FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(2131887667) : response.msg);
                        handleError(code, message);
                }
        }

        /**
         * Network failures show a fixed toast instead of going through handleThrowable.
         */
        private void handleListError(Throwable throwable) {
                if (getView() == null) {
                        return;
                }
                getView().getRefreshLayout().setRefreshing(false);
                activity.showErrorToast("获取点赞列表错误请重试");
        }

        /**
         * Needs the remembered school id, so with none set the tap does nothing. The loading
         * dialog's dismissal cancels the like request.
         */
        private void requestPraise(String teacherId, int position) {
                if (teacherId == null || schoolId == null) {
                        return;
                }
                subscription = DirectorApi.getInstance().liveLikeLike(schoolId, teacherId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                                onPraiseResponse(position, response);
                        }, throwable -> handleThrowable(throwable));
                activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> {
                        cancelPraiseRequest(dialog);
                });
        }

        /**
         * On 200 it adds one to both the total and today's count of the row at the tapped
         * position, so the 20-per-day check in onPraiseItemClick sees the new count without a
         * reload. The progress dialog is dismissed in the success branch.
         */
        private void onPraiseResponse(int position, CustomResponse2 response) {
                int code = response.code;
                if (code == 200) {
                        activity.dismissProgress();
                        likeAdapter.getData().get(position).TotalLikeCount += 1;
                        likeAdapter.getData().get(position).MyTodayLikeCount += 1;
                        likeAdapter.notifyItemChanged(position);
                        showToast("点赞+1");
                } else {
                        String message = FaceErrorMessages.prefixErrorMessage(code, response.msg == null ? UiUtils.getString(2131887667) : response.msg);
                        handleError(code, message);
                }
        }

        private void cancelPraiseRequest(LoadingDialog dialog) {
                if (subscription != null) {
                        subscription.unsubscribe();
                }
        }

        /**
         * Shows a centred, short toast built from a semi-transparent text view with 22dp by 7dp
         * padding and white 16sp text. The view is created on first use and then reused with new
         * text.
         */
        private void showToast(String message) {
                Toast toast = new Toast(activity);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                if (toastView == null) {
                        toastView = new TextView(activity);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        toastView.setLayoutParams(lp);
                        toastView.setPadding(UiUtils.dp2px(22), UiUtils.dp2px(7), UiUtils.dp2px(22), UiUtils.dp2px(7));
                        toastView.setTextColor(activity.getResources().getColor(R.color.white));
                        toastView.setTextSize(16);
                        toastView.setBackgroundColor(activity.getResources().getColor(2131099704));
                        toastView.setAlpha(0.8f);
                }
                toastView.setText(message);
                toast.setView(toastView);
                toast.show();
        }
}
