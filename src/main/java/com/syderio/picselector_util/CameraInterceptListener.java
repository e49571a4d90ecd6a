package com.syderio.picselector_util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;

/**
 * 相机：打开系统相机拍照或录像，输出到沙盒目录
 */
public class CameraInterceptListener implements com.luck.picture.lib.interfaces.OnCameraInterceptListener {
    private final boolean frontCamera;

    public CameraInterceptListener(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    @Override
    public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
        boolean video = cameraMode == SelectMimeType.ofVideo();
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        File output = new File(PictureSelectorHelper.getSandboxDir(), DateUtils.getCreateFileName(video ? "VID_" : "IMG_") + (video ? ".mp4" : ".jpeg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        // The camera apps read this extra to open the front lens.
        intent.putExtra("android.intent.extras.CAMERA_FACING", frontCamera ? 1 : 0);
        fragment.startActivityForResult(intent, requestCode);
    }
}
