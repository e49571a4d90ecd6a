/*
 * Loads one day's nutrition entries for the stored school and shows them in a list, or shows the
 * no-data layout when there are none. loadNutrition starts the request, and onNutritionLoaded
 * binds the result. Both the success path and the error path dismiss a progress dialog that this
 * presenter never shows itself.
 */
package com.syderio.director.presenter;

import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.DayNutritionBean;
import com.syderio.director.model.response.GetDayNutritionResponse;
import com.syderio.director.ui.adapter.CookBookDayNutritionRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.CookBookDLTwoView;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NutritionPresenter extends BasePresenter<CookBookDLTwoView> {
    /**
     * Replaced with a new adapter on every successful response.
     */
    CookBookDayNutritionRecycleAdapter nutritionAdapter;

    public NutritionPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadNutrition(String date) {
        // The school id is read from the "schoolId" preference on every call. Request errors
        // dismiss the progress dialog and show a message.
        this.subscription = DirectorApi.getInstance().getDayNutrition(SPUtils.getInstance().getString("schoolId"), date)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onNutritionLoaded(response), e -> {
                    activity.dismissProgress();
                    Toast.makeText(activity, UiUtils.getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
                });
    }

    private void onNutritionLoaded(GetDayNutritionResponse response) {
        int code = response.code;
        activity.dismissProgress();
        switch (code) {
            case 200:
                // A null data list becomes an empty list, so the adapter always receives a list.
                nutritionAdapter = new CookBookDayNutritionRecycleAdapter(activity, response.data == null ? new ArrayList<DayNutritionBean>() : response.data);
                getView().getRecycleView().setAdapter(nutritionAdapter);
                // Null and empty data both show the no-data layout and hide the list.
                if (response.data == null || response.data.size() == 0) {
                    getView().getLlNodata().setVisibility(View.VISIBLE);
                    getView().getRecycleView().setVisibility(View.GONE);
                } else {
                    getView().getLlNodata().setVisibility(View.GONE);
                    getView().getRecycleView().setVisibility(View.VISIBLE);
                }
                break;
            // Builds a message from msg, or the unknown-error string when msg is null, prefixes it
            // by code and passes it to handleError.
            default: {
                String errorMessage = response.msg;
                if (errorMessage == null)
                    errorMessage = UiUtils.getString(R.string.unknown_error);
                errorMessage = FaceErrorMessages.prefixErrorMessage(response.code, errorMessage);
                handleError(code, errorMessage);
            }
            break;
        }
    }


}
