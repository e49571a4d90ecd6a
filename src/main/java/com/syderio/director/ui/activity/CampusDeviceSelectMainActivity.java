/*
 * Lets the user pick devices from a list and returns the picked ones to the calling screen.
 * Devices passed in under the "data" extra become the presenter's starting selection. The
 * presenter loads the list shown in the recycler view and keeps the selection. The select-all box
 * passes its state to the presenter, and the toolbar subtitle action sends the presenter's
 * selection back with RESULT_OK.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.model.bean.DeviceBean;
import com.syderio.director.presenter.DeviceSelectPresenter;
import com.syderio.director.view.PlainRecyclerHolder;
import com.syderio.director.ui.base.BaseActivity;

import java.util.ArrayList;

public class CampusDeviceSelectMainActivity extends BaseActivity<PlainRecyclerHolder, DeviceSelectPresenter> implements PlainRecyclerHolder {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.cb_all)
    CheckBox checkBoxAll;

    /**
     * Selection received from the caller; it is only used to seed the presenter, which then holds
     * the current selection.
     */
    private ArrayList<DeviceBean> selectedDevices;

    /**
     * 提交选择的设备
     */
    private void onSubmitClick(View v) {
        // A null or empty selection shows a toast and keeps the screen open, so the caller only
        // gets RESULT_OK with at least one device.
        if (presenter.getSelectedDevices() == null || presenter.getSelectedDevices().size() == 0) {
            showErrorToast("请选择设备");
            return;
        }
        Intent i = new Intent();
        Bundle b = new Bundle();
        // Uses the same "data" key that initView reads for the incoming selection.
        b.putSerializable("data", presenter.getSelectedDevices());
        i.putExtras(b);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected DeviceSelectPresenter createPresenter() {
        return new DeviceSelectPresenter(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_campus_device_select_main;
    }

    @Override
    public void afterInitData() {
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                presenter.setAllSelected(isChecked);
            }
        });
    }

    @Override
    public void initData() {
        presenter.loadDevices();
    }

    @Override
    public void initView() {
        setTitle("设备列表");

        if (getIntent() != null) {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                // The caller must put an ArrayList of DeviceBean under "data"; a missing or empty
                // list leaves the presenter's selection untouched.
                selectedDevices = (ArrayList<DeviceBean>) b.getSerializable("data");
                if (selectedDevices != null && selectedDevices.size() > 0) {
                    presenter.setSelectedDevices(selectedDevices);
                }
            }
        }

        setSubTitle("完成");
        setToolbarSubTitleClickListener(v -> onSubmitClick(v));

        recycleView.setLayoutManager(new LinearLayoutManager(this));
    }
}
