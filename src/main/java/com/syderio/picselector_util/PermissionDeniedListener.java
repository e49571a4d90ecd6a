/*
 * Runs when the picker's permissions are refused: a dialog that cannot be cancelled says what is
 * missing and offers the system settings. Each button answers through call, true after the
 * settings screen is started with requestCode and false on cancel, so the picker gets exactly one
 * answer.
 */
package com.syderio.picselector_util;

import android.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener;
import com.luck.picture.lib.permissions.PermissionUtil;

/**
 * 未授予权限：提示后可去系统设置中开启
 */
public class PermissionDeniedListener implements OnPermissionDeniedListener {

    @Override
    public void onDenied(Fragment fragment, String[] permissionArray, int requestCode, OnCallbackListener<Boolean> call) {
        // Reuses PermissionTips.describe with its "使用说明：" label turned into a comma, so the camera
        // case reads 缺少相机权限，用于拍照、录制视频，请在设置中开启.
        new AlertDialog.Builder(fragment.requireContext())
                .setMessage("缺少" + PermissionTips.describe(permissionArray).replace("使用说明：", "，") + "，请在设置中开启")
                .setCancelable(false)
                .setPositiveButton("去设置", (dialog, which) -> {
                    PermissionUtil.goIntentSetting(fragment, requestCode);
                    call.onCall(true);
                })
                .setNegativeButton("取消", (dialog, which) -> call.onCall(false))
                .show();
    }
}
