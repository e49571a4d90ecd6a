// Stand-in for Tencent TUIKit TUIGroup com.tencent.qcloud.tuikit.tuigroup.classicui.page.GroupInfoFragment: the group
// of the argument "group_id" with its name, member count and a mute-all switch; hands the group to a new owner.
package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuigroup.R;

import java.util.Collections;
import java.util.List;

public class GroupInfoFragment extends Fragment {
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    private TextView groupView;
    private Switch muteSwitch;
    private String groupId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        groupId = getArguments() == null ? null : getArguments().getString("group_id");
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        groupView = new TextView(requireContext());
        layout.addView(groupView);
        muteSwitch = new Switch(requireContext());
        muteSwitch.setText(R.string.group_mute_all);
        muteSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        layout.addView(muteSwitch);
        loadGroupInfo();
        return layout;
    }

    private void loadGroupInfo() {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                V2TIMGroupInfo info = results.get(0).getGroupInfo();
                if (isAdded() && results.get(0).getResultCode() == 0) {
                    groupView.setText(getString(R.string.group_info_summary, info.getGroupName(), info.getMemberCount()));
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
        if (muteSwitch != null) {
            muteSwitch.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * Sets the mute-all switch without telling the listener.
     */
    public void setChecked(boolean checked) {
        if (muteSwitch == null) {
            return;
        }
        muteSwitch.setOnCheckedChangeListener(null);
        muteSwitch.setChecked(checked);
        muteSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void changeGroupOwner(String memberId) {
        V2TIMManager.getGroupManager().transferGroupOwner(groupId, memberId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (isAdded()) {
                    ToastUtil.toastShortMessage(getString(R.string.group_owner_transferred));
                    loadGroupInfo();
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }
}
