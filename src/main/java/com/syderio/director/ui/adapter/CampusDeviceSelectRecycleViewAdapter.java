/*
 * Shows a device list in which only online devices can be selected. Each DeviceBean's selected
 * flag holds the selection. One shared click listener, set by the owner, handles row taps. Bind
 * draws the selected icon only for devices with OnLine 1 and selected set, and getSelectedDevices
 * applies the same rule, so an offline device never counts even if its flag is set. clearSelection
 * and selectAllOnline only change flags; rows redraw when they are rebound.
 */
package com.syderio.director.ui.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

//选择设备列表Adapter
public class CampusDeviceSelectRecycleViewAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> implements DraggableModule, LoadMoreModule {
    /**
     * One listener for every row's info area. It must be set before rows bind, because convert
     * attaches whatever value is current.
     */
    protected View.OnClickListener clickListener;

    public CampusDeviceSelectRecycleViewAdapter(ArrayList<DeviceBean> data) {
        super(R.layout.item_campusdeviceselect_row, data);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears every flag but notifies nothing, so visible rows keep their icons until rebound.
     */
    public void clearSelection() {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).selected = false;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceBean item) {//为列表每项绑定数据
        if (item == null) {
            return;
        }
        // Two leading spaces are added before the name.
        String deviceName = "  " + item.TerminalName;
        helper.setText(R.id.name_text, deviceName);
        // OnLine 0, 1 and 2 have labels. Any other value leaves the text from the row's previous
        // bind.
        switch (item.OnLine) {
            case 0://未注册
                helper.setText(R.id.live_status, "未注册");
                break;
            case 1://在线
                helper.setText(R.id.live_status, "在线");
                break;
            case 2:
                helper.setText(R.id.live_status, "离线");
                break;
        }
        // Only OnLine 1 gets the green color. Every other value gets grey.
        helper.setTextColor(R.id.live_status, Color.parseColor(item.OnLine == 1 ? "#34A17B" : "#CCCCCC"));

        // An offline device always shows the unselected icon, even if its flag is true.
        if (item.OnLine == 1) {//如果在线
            if (item.selected) {//选中设备
                helper.getView(R.id.img_select).setBackgroundResource(R.drawable.icon_selected);
            } else {//未选中
                helper.getView(R.id.img_select).setBackgroundResource(R.drawable.icon_unselect);
            }
        } else {//设备不在线
            helper.getView(R.id.img_select).setBackgroundResource(R.drawable.icon_unselect);
        }
        helper.getView(R.id.rl_info).setOnClickListener(this.clickListener);//设置选择监听
    }

    /**
     * Keeps a device only if it is both selected and online, in data order. For example, selected
     * devices with OnLine 1, 2 and 1 give two results.
     */
    public ArrayList<DeviceBean> getSelectedDevices() {
        ArrayList<DeviceBean> retDevices = new ArrayList<>();
        List<DeviceBean> deviceList = getData();
        for (DeviceBean device : deviceList) {
            if (device.selected && device.OnLine == 1) {//设备选择并且在线
                retDevices.add(device);
            }
        }
        return retDevices;
    }

    /**
     * Sets the flag only on online devices and notifies nothing.
     */
    public void selectAllOnline() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).OnLine == 1) {
                getData().get(i).selected = true;
            }
        }
    }

    /**
     * Sets the flag and redraws only that row. Its index comes from getItemPosition.
     */
    public void setDeviceSelected(DeviceBean device, boolean bSelect) {
        device.selected = bSelect;
        notifyItemChanged(getItemPosition(device));
    }
}
