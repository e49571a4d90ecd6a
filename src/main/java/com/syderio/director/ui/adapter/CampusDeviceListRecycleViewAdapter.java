/*
 * Lists campus devices by terminal name and serial number. Each row has two click targets: the
 * info area opens the device's detail screen with the whole DeviceBean, and the settings button
 * opens volume setup. For volume setup, volume and speed are parsed from the device's JSON Config
 * when present, and the row position and terminal id are added.
 */
package com.syderio.director.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.DeviceBean;
import com.syderio.director.model.bean.DeviceConfig;
import com.syderio.director.ui.activity.CampusDeviceDetailMainActivity;
import com.syderio.director.ui.activity.CampusDeviceSetVolMainActivity;
import com.syderio.director.util.AppUtils2;

import java.util.ArrayList;
import com.google.gson.Gson;

//校园设备列表Adapter
public class CampusDeviceListRecycleViewAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> implements DraggableModule, LoadMoreModule {
    /**
     * Every row uses item_campus_device_list, and data is handed to BaseQuickAdapter.
     */
    public CampusDeviceListRecycleViewAdapter(ArrayList<DeviceBean> data) {
        super(R.layout.item_campus_device_list,data);
    }

    /**
     * A null item leaves the row as its previous bind set it.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final DeviceBean item) {
        if(item == null){
            return;
        }
        helper.setText(R.id.name_text,item.TerminalName);
        helper.setText(R.id.tv_device_serial,item.SerialNumber);
        // Listeners capture item, so the click acts on the device bound at that moment.
        helper.getView(R.id.cl_info).setOnClickListener(v->{
            openDetail(item,v);
        });
        helper.getView(R.id.btn_setting).setOnClickListener(v->{
            openVolumeSetting(item,v);
        });
    }

    /**
     * Sends the whole device as a Serializable under the "data" key.
     */
    private void openDetail(DeviceBean device, View view){
        Intent intent = new Intent(getContext(), CampusDeviceDetailMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", device);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    private void openVolumeSetting(DeviceBean device, View view){
        Intent intent = new Intent(getContext(), CampusDeviceSetVolMainActivity.class);
        // vol and speed are added only when Config is non-empty and passes isJson. If Gson returns
        // null, both default to 5. Otherwise the extras are left out and the receiver gets no
        // values for them.
        if(!StringUtils.isEmpty(device.Config) && AppUtils2.isJson(device.Config)){
            DeviceConfig deviceConfig = new Gson().fromJson(device.Config, DeviceConfig.class);
            intent.putExtra("vol", deviceConfig!=null?deviceConfig.Volume:5);
            intent.putExtra("speed",deviceConfig!=null?deviceConfig.Speed:5);
        }
        // pos is the device's current index in the adapter data.
        intent.putExtra("pos", getItemPosition(device));
        intent.putExtra("terminalId", device.TerminalId);

        getContext().startActivity(intent);
    }
}
