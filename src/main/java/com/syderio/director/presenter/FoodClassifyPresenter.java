/*
 * Fetches the food classification list in the background and shows it in the view's recycler, one
 * row per returned string. loadFoodClassify subscribes on the IO scheduler and delivers on the
 * main thread. It also shows a waiting dialog whose dismissal cancels the request. handleResponse
 * or handleError then closes the progress before anything else happens.
 */
package com.syderio.director.presenter;

import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.model.response.GetFoodClassifyResponse;
import com.syderio.director.view.FoodClassifyView;
import com.syderio.director.ui.adapter.FoodClassifyOneRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodClassifyPresenter extends BasePresenter<FoodClassifyView> {

    /**
     * Replaced on every successful response; the adapter also receives this presenter.
     */
    FoodClassifyOneRecycleAdapter adapter;
    public FoodClassifyPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadFoodClassify() {
        subscription = DirectorApi.getInstance().getFoodClassify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResponse, this::handleError);
        // The dialog is shown only after subscribe returns, so subscription is already assigned
        // when the dismiss callback unsubscribes it.
        activity.showDialogWithDismiss(UiUtils.getString(R.string.text_waitting), loadingDialog -> {
            subscription.unsubscribe();
        });
    }

    private void handleResponse(GetFoodClassifyResponse response) {
        int code = response.code;
        activity.dismissProgress();
        if (code == 200) {
            //更新界面
            if (response.data != null) {
                ArrayList<CookBookModel> listData = new ArrayList<>();
                // Each string in data becomes a CookBookModel with only Name set; for example two
                // strings give two rows.
                for (String s : response.data) {
                    CookBookModel model = new CookBookModel();
                    model.Name = s;

                    listData.add(model);
                }
                adapter = new FoodClassifyOneRecycleAdapter(activity, listData, FoodClassifyPresenter.this);
                // The view may be detached by the time the response arrives; the adapter is then
                // built but never attached.
                if (getView() == null) return;
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            // Non-200 codes go to the base error handling with the code prefixed, using the
            // unknown-error string when msg is null.
            handleError(code, FaceErrorMessages.prefixErrorMessage(response.code, response.msg == null ? UiUtils.getString(R.string.text_unknown_error) : response.msg));
        }
    }

    private void handleError(Throwable e) {
        activity.dismissProgress();
        handleThrowable(e);
    }
}
