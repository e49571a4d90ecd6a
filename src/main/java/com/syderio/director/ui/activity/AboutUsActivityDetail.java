/*
 * Shows the about-detail page. Its only behaviour is a hidden switch of backend address: initView
 * builds five preset base addresses, and a long press on the icon opens a picker over them.
 * Choosing one overwrites the static AppConstants.BASE_URL and clears DirectorApi.instance. Every
 * screen that builds requests or page addresses from these shares that state.
 */
package com.syderio.director.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.widget.OptionPickerDialog;
import com.vanwei.app.avlibrary.R;

import java.util.ArrayList;

public class AboutUsActivityDetail extends BaseActivity {


    @BindView(R.id.iv_icon)
    ImageView imageView;
    /**
     * Built on the first long press and reused after that, keeping the list passed in that first
     * call.
     */
    private OptionPickerDialog<CustomKeyValue> networkDialog;

    private boolean showNetworkSwitchDialog(ArrayList networks, View v) {
        if (networkDialog == null) {
            networkDialog = new OptionPickerDialog<CustomKeyValue>(this, networks, "请选择网络环境") {
                @Override
                public void onItemSelected(int position, CustomKeyValue network) {
                    // The cached DirectorApi.instance is cleared along with the base address
                    // change. AboutUsActivity reads BASE_URL at click time, so its policy links
                    // follow the new choice.
                    DirectorApi.instance = null;
                    AppConstants.BASE_URL = network.Value;
                    com.xuexiang.xutil.tip.ToastUtils.toast("已切换到" + network.Name);
                }
            };
        }

        networkDialog.show();
        // Returning false tells Android the long click was not consumed.
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This page registers no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return com.syderio.director.R.layout.activity_about_us_detail;
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(com.syderio.director.R.string.about_us_detail));
        // Key is an index string, Name is the label shown in the picker, and Value is the base
        // address written to BASE_URL.
        ArrayList<CustomKeyValue> networks = new ArrayList<>();

        CustomKeyValue network1 = new CustomKeyValue();
        network1.Key = "0";
        network1.Name = "正式环境：https://www.service.example/";
        network1.Value = "https://www.service.example/";

        CustomKeyValue network2 = new CustomKeyValue();
        network2.Key = "1";
        network2.Name = "外网测试：https://test.service.example/";
        network2.Value = "https://test.service.example/";

        CustomKeyValue network3 = new CustomKeyValue();
        network3.Key = "2";
        network3.Name = "内网8015：http://192.168.1.200:8015/";
        network3.Value = "http://192.168.1.200:8015/";

        CustomKeyValue network4 = new CustomKeyValue();
        network4.Key = "3";
        network4.Name = "内网8016：http://192.168.1.200:8016/";
        network4.Value = "http://192.168.1.200:8016/";

        CustomKeyValue network5 = new CustomKeyValue();
        network5.Key = "4";
        network5.Name = "新内网映射：http://203.0.113.40:8015/";
        network5.Value = "http://203.0.113.40:8015/";


        networks.add(network1);
        networks.add(network2);
        networks.add(network3);
        networks.add(network4);
        networks.add(network5);

        // Only a long press on the icon opens the switch; this class sets no plain click handler.
        imageView.setOnLongClickListener(v -> showNetworkSwitchDialog(networks, v));
    }
}
