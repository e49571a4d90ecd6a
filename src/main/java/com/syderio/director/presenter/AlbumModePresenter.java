/*
 * Fetches the album template list on an IO thread, shows it in the view's recycler list and
 * preselects one template, then reports the user's choice on request. loadTemplates starts the
 * request and a cancellable loading dialog. The success callback builds the adapter, tied to the
 * view's pager, and getSelectedMode later reads the selection back from that adapter. Cancelling
 * the dialog unsubscribes the pending request.
 */
package com.syderio.director.presenter;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.AlbumModeBean;
import com.syderio.director.model.response.GetAlbumTemplateListResponse;
import com.syderio.director.view.AlbumModeSelectView;
import com.syderio.director.ui.adapter.AlbumModeSelectRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumModePresenter extends BasePresenter<AlbumModeSelectView> {

    /**
     * Assigned only when a load returns code 200 with non-null data, so getSelectedMode needs such
     * a load to have completed first.
     */
    private AlbumModeSelectRecycleViewAdapter adapter;

    public AlbumModePresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadTemplates(AlbumModeBean info) {
        subscription = DirectorApi.getInstance().getAlbumTemplateList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onTemplatesLoaded(info, response), this::onTemplatesFailed);
        // The dialog is shown after subscribing, so its cancel callback always finds a
        // subscription to unsubscribe.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_loading), this::onCancel);
    }

    private void onTemplatesLoaded(AlbumModeBean info, GetAlbumTemplateListResponse response) {
        int code = response.code;
        // Dismissing before the view check closes the dialog even when the view has already been
        // detached.
        activity.dismissProgress();
        if (getView() == null) {
            return;
        }
        if (code == 200) {
            if (response.data != null) {
                adapter = new AlbumModeSelectRecycleViewAdapter(response.data, getView().getViewPager());
                getView().getRecyclerView().setAdapter(adapter);
                // With no earlier choice the first template is selected; an empty list leaves
                // nothing selected.
                if (info == null) {
                    if (!response.data.isEmpty()) {
                        adapter.selectBean(response.data.get(0));
                    }
                } else {
                    adapter.selectBean(info);
                }
            }
        } else {
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg != null ? response.msg : UiUtils.getString(R.string.data_exception)));
        }
    }

    private void onTemplatesFailed(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        handleThrowable(throwable);
    }

    private void onCancel(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public AlbumModeBean getSelectedMode() {
        return adapter.getSelectedBean();
    }

}
