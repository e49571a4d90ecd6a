/*
 * Re-encodes a video from an input path to an output path with the Aliyun short-video crop SDK,
 * scaling the picture to fill the output frame. When MyApp.isLicenseReady is false, crop first
 * registers the SDK licence and starts work only once registration succeeds; otherwise it starts
 * at once. Each job first runs with the OpenH264 software encoder. If that attempt reports an
 * error, it is disposed and the same job is rebuilt with the H264_HARDWARE codec, whose errors go
 * straight to the caller. The static cropInstance holds the attempt built last, and that is the
 * one cancelCrop acts on.
 */
package com.syderio.director.util;

import com.alibaba.sdk.android.vod.upload.model.UserData;
import com.aliyun.svideosdk.AlivcSdkCore;
import com.aliyun.svideosdk.common.AlivcSdkConfig;
import com.aliyun.svideosdk.common.struct.common.MediaType;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.crop.AliyunICrop;
import com.aliyun.svideosdk.crop.CropCallback;
import com.aliyun.svideosdk.crop.CropParam;
import com.aliyun.svideosdk.crop.impl.AliyunCropCreator;
import com.aliyun.svideosdk.license.ILicenseNativeInitCallback;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.MyApp;
import com.syderio.director.app.base.BaseApp;

public class VideoCropper {
    /**
     * Shared across all calls and replaced by every new attempt, fallback included. If a second
     * crop starts while one is running, only the newer job is reachable from cancelCrop.
     */
    public static AliyunICrop cropInstance;

    /**
     * 裁剪视频
     */
    public static void crop(String inputPath, String outputPath, CropCallback callback){
        // Registration is asynchronous, so on this branch the crop starts from the SDK's success
        // callback, after crop has already returned.
        if (!MyApp.isLicenseReady){
            AlivcSdkConfig alivcSdkConfig = new AlivcSdkConfig();
            AlivcSdkCore.registerAsync(BaseApp.getAppContext2(), alivcSdkConfig, new ILicenseNativeInitCallback() {
                @Override
                public void onSuccess(String message, long licenseExpireTimestamp, long resourceExpireTimestamp, long jobExpireTimestamp) {
                    cropWithSoftwareCodec(inputPath, outputPath, callback);
                }

                @Override
                public void onError(int errCode, String message) {
                    // The SDK's code and message are kept on MyApp. The caller sees only the fixed
                    // code -11 through its own onError, and no crop instance is created.
                    MyApp.licenseErrorMessage = message;
                    MyApp.licenseErrorCode = errCode;
                    callback.onError(-11);

                }
            });
        }else {
            cropWithSoftwareCodec(inputPath, outputPath, callback);
        }


    }

    /**
     * 取消裁剪
     */
    public static void cancelCrop(){
        // Cancel comes before dispose so the job is stopped before its resources are released. If
        // no crop has ever started, the call does nothing.
        if (cropInstance != null) {
            // 取消操作
            cropInstance.cancel();
            // 释放资源
            cropInstance.dispose();
        }

    }

    /**
     * 使用软编，失败时改用硬编
     */
    private static void cropWithSoftwareCodec(String inputPath, String outputPath, CropCallback callback){

        // 创建裁剪实例
        cropInstance = AliyunCropCreator.createCropInstance(BaseApp.getAppContext2());
        // Kept in a local because cropInstance is reassigned when the fallback starts. The error
        // handler must dispose this software instance, not whichever instance the field holds by
        // then.
        final AliyunICrop softwareCrop = cropInstance;
        // 创建裁剪参数
        CropParam cropParam = new CropParam();

        // 裁剪的缩放类型，包括缩放拉伸、裁剪、填充。
        cropParam.setScaleMode(VideoDisplayMode.FILL);

        // 设置输出路径
        cropParam.setOutputPath(outputPath);
        //设置输入路径
        cropParam.setInputPath(inputPath);
        // 设置输入的媒体类型
        cropParam.setMediaType(MediaType.ANY_VIDEO_TYPE);
        // 视频编码方式
        cropParam.setVideoCodec(VideoCodecs.H264_SOFT_OPENH264);
        // 视频码率控制方式，包括定码率、变码率
        cropParam.setVideoBitrateMode(1);

        // Bitrate, width and height come back as strings and are parsed again where used. A
        // non-numeric string makes Integer.parseInt throw NumberFormatException out of this
        // method.
        UserData userData = VideoInfoExtractor.extractVideoInfo(inputPath);
        // Output size is capped only when the source bitrate exceeds MAX_VIDEO_BITRATE. Otherwise the
        // source size is kept when width and height are known.
        if (userData.getBitrate() != null && Integer.parseInt(userData.getBitrate()) > AppConstants.MAX_VIDEO_BITRATE){
            // If the bitrate is over the cap but a dimension is missing, no output size is set at
            // all.
            if (userData.getWidth() != null && userData.getHeight() != null){
                // Only a width strictly greater than the height counts as landscape. A square
                // source goes to the portrait branch and is capped by its height, which gives the
                // same result.
                if (Integer.parseInt(userData.getWidth()) > Integer.parseInt(userData.getHeight())){ //横屏
                    if (Integer.parseInt(userData.getWidth()) > AppConstants.MAX_VIDEO_LONG_SIDE){//大于最大值
                        //宽设置最大值
                        cropParam.setOutputWidth(AppConstants.MAX_VIDEO_LONG_SIDE);
                        //高度按比例缩小
                        int oldWidth = Integer.parseInt(userData.getWidth());
                        int oldHeight = Integer.parseInt(userData.getHeight());
                        // Multiplying before dividing keeps the ratio exact up to truncation. With
                        // a cap of 1280, a 1920x1080 source gives 1280*1080/1920 = 720, and
                        // 3840x2160 also gives 720.
                        int newHeight = (AppConstants.MAX_VIDEO_LONG_SIDE * oldHeight) / oldWidth;
                        cropParam.setOutputHeight(newHeight);
                    }else {//小于等于最大值
                        cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
                        cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
                    }
                }else {//竖屏
                    if (Integer.parseInt(userData.getHeight()) > AppConstants.MAX_VIDEO_LONG_SIDE){//大于最大值
                        //高度设置最大值
                        cropParam.setOutputHeight(AppConstants.MAX_VIDEO_LONG_SIDE);
                        //宽度按比例缩小
                        int oldWidth = Integer.parseInt(userData.getWidth());
                        int oldHeight = Integer.parseInt(userData.getHeight());
                        // Mirror of the landscape case. With a cap of 1280, a 1080x1920 source
                        // gets width 1280*1080/1920 = 720, and 1000x1777 truncates 1280000/1777 to
                        // 720.
                        int newWidth = (AppConstants.MAX_VIDEO_LONG_SIDE * oldWidth) / oldHeight;
                        cropParam.setOutputWidth(newWidth);
                    }else {//小于等于最大值
                        cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
                        cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
                    }
                }
            }
        }else if (userData.getWidth() != null && userData.getHeight() != null){
            cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
            cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
        }

        // 设置输出视频的码率
        cropParam.setVideoBitrate(AppConstants.MAX_VIDEO_BITRATE);

        // The target bitrate set just above is the cap for every input, whether or not the source
        // was above it; the frame rate is likewise fixed.
        cropParam.setFrameRate(AppConstants.FRAME_RATE);

        // 设置裁剪参数
        cropInstance.setCropParam(cropParam);
        // 设置裁剪回调，实现进度回调和完成回调
        cropInstance.setCropCallback(new CropCallback() {
            @Override
            public void onProgress(int percent) {
                callback.onProgress(percent);
            }

            @Override
            public void onComplete(long time) {
                callback.onComplete(time);
            }

            @Override
            public void onError(int code) {
                // A failed software attempt is not reported to the caller. Its instance is
                // disposed first, then the hardware path builds a fresh instance with the same
                // paths and callback. Any onError the caller receives for a started job therefore
                // comes from this second attempt.
                softwareCrop.dispose();
                cropWithHardwareCodec(inputPath, outputPath, callback);
            }

            @Override
            public void onCancelComplete() {
                callback.onCancelComplete();
            }
        });

        //设置视频质量
        cropParam.setQuality(VideoQuality.SSD); //SSD
        // 开始裁剪
        cropInstance.startCrop();

    }

    /**
     * 使用硬编
     */
    private static void cropWithHardwareCodec(String inputPath, String outputPath, CropCallback callback){

        // 创建裁剪实例
        cropInstance = AliyunCropCreator.createCropInstance(BaseApp.getAppContext2());
        // 创建裁剪参数
        CropParam cropParam = new CropParam();

        // 裁剪的缩放类型，包括缩放拉伸、裁剪、填充。
        cropParam.setScaleMode(VideoDisplayMode.FILL);

        // 设置输出路径
        cropParam.setOutputPath(outputPath);
        //设置输入路径
        cropParam.setInputPath(inputPath);
        // 设置输入的媒体类型
        cropParam.setMediaType(MediaType.ANY_VIDEO_TYPE);
        // 视频编码方式
        cropParam.setVideoCodec(VideoCodecs.H264_HARDWARE);
        // 视频码率控制方式，包括定码率、变码率
        cropParam.setVideoBitrateMode(1);

        // Same output-size rules as the software path. A change to the cap logic has to be made in
        // both methods, or the two attempts will produce different dimensions.
        UserData userData = VideoInfoExtractor.extractVideoInfo(inputPath);
        if (userData.getBitrate() != null && Integer.parseInt(userData.getBitrate()) > AppConstants.MAX_VIDEO_BITRATE){
            if (userData.getWidth() != null && userData.getHeight() != null){
                if (Integer.parseInt(userData.getWidth()) > Integer.parseInt(userData.getHeight())){ //横屏
                    if (Integer.parseInt(userData.getWidth()) > AppConstants.MAX_VIDEO_LONG_SIDE){//大于最大值
                        //宽设置最大值
                        cropParam.setOutputWidth(AppConstants.MAX_VIDEO_LONG_SIDE);
                        //高度按比例缩小
                        int oldWidth = Integer.parseInt(userData.getWidth());
                        int oldHeight = Integer.parseInt(userData.getHeight());
                        int newHeight = (AppConstants.MAX_VIDEO_LONG_SIDE * oldHeight) / oldWidth;
                        cropParam.setOutputHeight(newHeight);
                    }else {//小于等于最大值
                        cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
                        cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
                    }
                }else {//竖屏
                    if (Integer.parseInt(userData.getHeight()) > AppConstants.MAX_VIDEO_LONG_SIDE){//大于最大值
                        //高度设置最大值
                        cropParam.setOutputHeight(AppConstants.MAX_VIDEO_LONG_SIDE);
                        //宽度按比例缩小
                        int oldWidth = Integer.parseInt(userData.getWidth());
                        int oldHeight = Integer.parseInt(userData.getHeight());
                        int newWidth = (AppConstants.MAX_VIDEO_LONG_SIDE * oldWidth) / oldHeight;
                        cropParam.setOutputWidth(newWidth);
                    }else {//小于等于最大值
                        cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
                        cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
                    }
                }
            }
        }else if (userData.getWidth() != null && userData.getHeight() != null){
            cropParam.setOutputWidth(Integer.parseInt(userData.getWidth()));
            cropParam.setOutputHeight(Integer.parseInt(userData.getHeight()));
        }

        // 设置输出视频的码率
        cropParam.setVideoBitrate(AppConstants.MAX_VIDEO_BITRATE);
        // From here the caller's callback is attached directly with no wrapper. Progress,
        // completion, cancellation and errors of this attempt go straight to the caller, and no
        // further retry follows.
        cropParam.setFrameRate(AppConstants.FRAME_RATE);

        // 设置裁剪参数
        cropInstance.setCropParam(cropParam);
        // 设置裁剪回调，实现进度回调和完成回调
        cropInstance.setCropCallback(callback);
        // 设置是否使用硬件编解码
        cropInstance.setUseHW(false);

        //设置视频质量
        cropParam.setQuality(VideoQuality.SSD); //SSD
        // 开始裁剪
        cropInstance.startCrop();

    }


}
