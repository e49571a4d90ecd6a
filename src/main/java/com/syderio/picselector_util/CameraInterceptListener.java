package com.syderio.picselector_util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorProviders;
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
        // The camera app gets a content address with write access (a file address would throw
        // FileUriExposedException), and the picker reads the photo from the file when it returns.
        Uri outputUri = FileProvider.getUriForFile(fragment.requireContext(), fragment.requireContext().getPackageName() + ".FileProvider", output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        SelectorProviders.getInstance().getSelectorConfig().cameraPath = output.getAbsolutePath();
        // The camera apps read this extra to open the front lens.
        intent.putExtra("android.intent.extras.CAMERA_FACING", frontCamera ? 1 : 0);
        fragment.startActivityForResult(intent, requestCode);
    }
}
