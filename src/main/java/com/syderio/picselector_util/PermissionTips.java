/*
 * Supplies the Chinese text that explains why a permission is requested, and a picker listener
 * that shows this text as a banner while the request is pending. describe picks one text for each
 * request. DescriptionListener adds a tagged TextView to the fragment's root view, and onDismiss
 * finds the banner by the same tag and removes it.
 */
package com.syderio.picselector_util;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;

import java.util.Arrays;
import java.util.List;

/**
 * 权限申请提示：申请权限时在页面顶部说明用途
 */
public class PermissionTips {
    /**
     * The tag links the banner that onPermissionDescription adds to the one onDismiss removes, and
     * it keeps a second banner from being added.
     */
    private static final String TAG = "permission_tips";

    /**
     * 按申请的权限返回说明文字
     */
    public static String describe(String[] permissions) {
        // Checked in order: camera takes precedence over microphone, and any other set, including
        // an empty array, gets the storage text.
        List<String> list = Arrays.asList(permissions);
        if (list.contains("android.permission.CAMERA")) {
            return "相机权限使用说明：用于拍照、录制视频";
        }
        if (list.contains("android.permission.RECORD_AUDIO")) {
            return "麦克风权限使用说明：用于录制音频";
        }
        return "存储权限使用说明：用于读取相册中的图片和视频";
    }

    public static class DescriptionListener implements OnPermissionDescriptionListener {

        @Override
        public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
            View root = fragment.requireView();
            // Only a ViewGroup root can hold the banner, and nothing is added when a view with the
            // tag is already there.
            if (root instanceof ViewGroup && root.findViewWithTag(TAG) == null) {
                TextView tips = new TextView(fragment.requireContext());
                tips.setTag(TAG);
                tips.setText(describe(permissionArray));
                tips.setTextColor(Color.WHITE);
                tips.setBackgroundColor(Color.parseColor("#CC1E88E5"));
                tips.setPadding(30, 30, 30, 30);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.TOP;
                ((ViewGroup) root).addView(tips, params);
            }
        }

        @Override
        public void onDismiss(Fragment fragment) {
            // getView and the null checks make a dismiss that comes when there is no view, or no
            // banner, do nothing.
            View root = fragment.getView();
            View tips = root == null ? null : root.findViewWithTag(TAG);
            if (tips != null) {
                ((ViewGroup) root).removeView(tips);
            }
        }
    }
}
