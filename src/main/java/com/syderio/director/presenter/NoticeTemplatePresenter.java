/*
 * Loads notice templates grouped by category and lets the user preview one or return one to the
 * caller. loadTemplates remembers a picture and its local-file flag, requests the categories, and
 * shows a cancellable loading dialog. A successful reply builds the category list and pre-selects
 * the first category that has templates. showTemplates rebuilds the template list from a given
 * list. openPreview and finishWithTemplate pass a chosen template on under the key "data"; only
 * the preview also carries the remembered picture and flag.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.NoticeCategory;
import com.syderio.director.model.bean.NoticeTemplate;
import com.syderio.director.model.response.GetNoticeTemplatesResponse;
import com.syderio.director.ui.activity.NoticeTemplatePreviewMainActivity;
import com.syderio.director.ui.adapter.NoticeCategorySelectRecycleAdapter;
import com.syderio.director.ui.adapter.NoticeTemplateSelectRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.NoticeTemplateSelectView;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeTemplatePresenter extends BasePresenter<NoticeTemplateSelectView> {
    /**
     * Categories from the last successful reply; each carries its own Templates list, which may be
     * null.
     */
    private ArrayList<NoticeCategory> categories;
    private NoticeTemplateSelectRecycleAdapter templateAdapter;
    private NoticeCategorySelectRecycleAdapter categoryAdapter;
    /**
     * Set only by loadTemplates and forwarded unchanged to the preview screen; null until then.
     */
    private String selectedPicture;
    private boolean local_file;

    public NoticeTemplatePresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Closes the progress dialog before branching, so it closes on error codes too. A non-200 code
     * shows a prefixed message, with the local unknown-error string standing in for a null msg.
     */
    private void handleTemplatesResponse(GetNoticeTemplatesResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code==200) {
            categories = response.data;
            showCategories();
        } else {
            String msg = response.msg;
            if (msg == null) {
                // 本地定义错误消息
                msg = UiUtils.getString(R.string.unknown_error_msg);
            }
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, msg));
        }
    }

    /**
     * Unsubscribes the base-class subscription that loadTemplates assigned; the dialog argument is
     * not used.
     */
    private void cancelRequest(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    /**
     * Returns without effect when no view is attached. A null or empty list leaves the previous
     * adapter in place. Otherwise a new adapter receives this presenter so its items can call
     * back. Only the first category with a non-empty Templates list is marked selected; if none
     * has templates, nothing is selected.
     */
    @SuppressLint("WrongConstant")
    private void showCategories() {
        if (getView()==null) return;
        if ((categories != null &&
                categories.size() > 0)) {
            categoryAdapter = new NoticeCategorySelectRecycleAdapter(activity, categories, this);
            getView().getRecyclerView1().setAdapter(categoryAdapter);

            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).Templates != null && categories.get(i).Templates.size() > 0) {
                    categoryAdapter.setItemSelected(true, i);
                    break;
                }
            }
        }
    }

    /**
     * Stores the picture and flag before the request so openPreview can use them. The dialog opens
     * after subscribing, so cancelRequest finds this request in the subscription field.
     */
    @SuppressLint("WrongConstant")
    public void loadTemplates(String pic, boolean is_local_file) {
        this.selectedPicture = pic;
        this.local_file = is_local_file;
        this.subscription = DirectorApi.getInstance()
                .getNoticeTemplates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    this.handleTemplatesResponse(response);
                },this::handleThrowable);
        this.activity.showDialogWithDismiss(UiUtils.getString(R.string.default_loading_msg), dialog -> cancelRequest(dialog));
    }

    /**
     * Starts the preview for a result with request code 1000; the result is delivered to the
     * activity, not to this presenter.
     */
    public void openPreview(NoticeTemplate template) {
        Intent intent = new Intent(activity, NoticeTemplatePreviewMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", template);
        bundle.putString("selectedPicture", selectedPicture);
        bundle.putBoolean("local_file", local_file);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Hands the template back under the same "data" key with RESULT_OK, then closes the screen.
     */
    public void finishWithTemplate(NoticeTemplate template) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", template);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * A null list becomes an empty one, so the second list is cleared rather than left showing the
     * previous category's templates.
     */
    public void showTemplates(ArrayList<NoticeTemplate> templates) {
        if (getView()==null) return;
        if (templates == null) {
            templates = new ArrayList<>();
        }
        templateAdapter = new NoticeTemplateSelectRecycleAdapter(activity, templates, this);
        getView().getRecyclerView2().setAdapter(templateAdapter);
    }
}
