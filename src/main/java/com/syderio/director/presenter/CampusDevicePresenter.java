/*
 * Fetches every class terminal of the school saved under "schoolId" in one request and lists them;
 * tapping a row opens the device detail screen for that device. Each successful response builds a
 * fresh adapter, which updateDeviceConfig later edits in place, so it only acts after a list has
 * loaded.
 */
package com.syderio.director.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.DeviceBean;
import com.syderio.director.model.bean.DeviceConfig;
import com.syderio.director.model.response.GetClassTerminalResponse;
import com.syderio.director.ui.activity.CampusDeviceDetailMainActivity;
import com.syderio.director.ui.adapter.CampusDeviceListRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.ListRefreshHolder;
import com.syderio.director.widget.dialog.LoadingDialog;

import com.google.gson.Gson;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CampusDevicePresenter extends BasePresenter<ListRefreshHolder> {

    private CampusDeviceListRecycleViewAdapter deviceAdapter;

    public CampusDevicePresenter(BaseActivity activity) {
        super(activity);
    }

    public void requestDevices(boolean isFirstLoad) {
        // Page 0 with size 10000 asks for the whole list at once, so there is no paging or
        // load-more here.
        subscription = DirectorApi.getInstance().getPageClassTerminal(SPUtils.getInstance().getString("schoolId"), 0, 10000,"", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleDeviceListResponse(response), this::handleThrowable);

        // Only the first load shows the dialog; dismissing it unsubscribes the request just stored
        // in subscription.
        if (isFirstLoad) {
            activity.showDialogWithDismiss(UiUtils.getString(2131887511), this::cancelLoading);
        }
    }

    private void handleDeviceListResponse(GetClassTerminalResponse response) {
        int resultCode = response.code;

        activity.dismissProgress();
        if (getView() == null) return;
        getView().getRefreshHeader().finishRefresh();

        if (resultCode == 200) {
            if (response.data != null) {
                // A null data block leaves the previous adapter and list on screen.
                deviceAdapter = new CampusDeviceListRecycleViewAdapter(response.data.ListObj);
                getView().getRecyclerView().setAdapter(deviceAdapter);

                // The listener captures this response, so a click reads the device from
                // response.data.ListObj, the list the adapter was given.
                deviceAdapter.setOnItemClickListener((adapter, v, position) -> onDeviceItemClick(response, adapter, v, position));
            }
        } else {
            handleError(resultCode, FaceErrorMessages.prefixErrorMessage(response.code,
                    response.msg == null ? UiUtils.getString(2131887667) : response.msg));
        }
    }

    private void onDeviceItemClick(GetClassTerminalResponse response, BaseQuickAdapter adapter, View v, int position) {
        // 跳转至详情页面
        Intent intent = new Intent(activity, CampusDeviceDetailMainActivity.class);
        Bundle bundle = new Bundle();
        // The DeviceBean is passed whole as a Serializable extra under the key "data".
        bundle.putSerializable("data", response.data.ListObj.get(position));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void cancelLoading(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void updateDeviceConfig(int position, Integer volume, Integer speed) {
        // Positions past the end of the loaded data, and calls before any list has loaded, are
        // ignored.
        if (deviceAdapter != null && deviceAdapter.getData().size() > position) {
            DeviceBean bean = deviceAdapter.getData().get(position);
            DeviceConfig config = new DeviceConfig();
            config.Volume = volume;
            config.Speed = speed;
            // Config is kept as a JSON string and both values replace what was there; Gson leaves
            // a null field out by default.
            bean.Config = new Gson().toJson(config);

            // The same bean is set back and only that row is redrawn.
            deviceAdapter.getData().set(position, bean);
            deviceAdapter.notifyItemChanged(position);
        }
    }

}
