/*
 * Loads every terminal of the school stored under "schoolId" in one request and shows them in a
 * selectable list. A caller can pass previously chosen devices through setSelectedDevices before
 * the reply arrives. onDevicesLoaded then marks each device whose SerialNumber matches as
 * selected, but only when it is online. Taps toggle selection only for online devices, and the
 * adapter holds the selection state. Because of that, getSelectedDevices and setAllSelected need a
 * completed load.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.bean.DeviceBean;
import com.syderio.director.model.response.GetClassTerminalResponse;
import com.syderio.director.view.PlainRecyclerHolder;
import com.syderio.director.ui.adapter.CampusDeviceSelectRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceSelectPresenter extends BasePresenter<PlainRecyclerHolder> {

    private CampusDeviceSelectRecycleViewAdapter adapter;

    /**
     * Replaced by each successful load. Click positions index into this list.
     */
    private ArrayList<DeviceBean> devices;
    /**
     * Earlier selection used to preselect rows. It is read only when a load result arrives.
     */
    private ArrayList<DeviceBean> selectedDevices;

    public DeviceSelectPresenter(BaseActivity activity) {
        super(activity);
    }

    private void onDeviceClick(View _view) {
        // Maps the tapped row view to its index in devices. Devices whose OnLine is not 1 ignore
        // taps.
        int clickPos = getView().getRecyclerView().getChildAdapterPosition(_view);
        if (devices.get(clickPos).OnLine == 1) {
            adapter.setDeviceSelected(devices.get(clickPos), !devices.get(clickPos).selected);
        }
    }

    private void onDevicesLoaded(GetClassTerminalResponse result) {
        int code = result.code;
        activity.dismissProgress();
        if (getView() == null) return;

        if (code == 200) {

            if (result.data != null) {
                devices = result.data.ListObj;
                adapter = new CampusDeviceSelectRecycleViewAdapter(devices);
                adapter.setClickListener(v -> onDeviceClick(v));
                // Each device is first reset to unselected and then matched by serial number. A
                // match is selected only when the device is online, so an earlier pick that is now
                // offline stays cleared. A null serial never matches.
                if (selectedDevices != null && selectedDevices.size() > 0){
                    for (DeviceBean temp:devices){
                        temp.selected = false;
                        for (DeviceBean selectedDevice:selectedDevices){
                            if (temp.SerialNumber != null && temp.SerialNumber.equals(selectedDevice.SerialNumber)){
                                adapter.setDeviceSelected(temp, temp.OnLine == 1);
                            }
                        }

                    }
                }
                getView().getRecyclerView().setAdapter(adapter);
            }
        } else {
            String message = result.msg != null ? result.msg : UiUtils.getString(2131887667);
            handleError(code, FaceErrorMessages.prefixErrorMessage(result.code, message));
        }
    }

    private void cancelLoad(LoadingDialog dialog) {
        subscription.unsubscribe();
    }

    public void loadDevices() {
        // Page 0 with a page size of 10000 requests all terminals in one call, so this list has no
        // paging.
        subscription = DirectorApi.getInstance().getPageClassTerminal(SPUtils.getInstance().getString("schoolId"), 0, 10000, "", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDevicesLoaded,
                        this::handleThrowable);
        activity.showDialogWithDismiss(UiUtils.getString(2131887511), dialog -> cancelLoad(dialog));
    }

    public ArrayList<DeviceBean> getSelectedDevices() {
        // Reads the selection from the adapter, so a load must have finished first.
        return adapter.getSelectedDevices();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAllSelected(boolean selected) {
        if (selected) {
            adapter.selectAllOnline();
        } else {
            adapter.clearSelection();
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelectedDevices(ArrayList<DeviceBean> selectedDevices) {
        // Only takes effect if it is set before onDevicesLoaded runs.
        this.selectedDevices = selectedDevices;
    }
}
