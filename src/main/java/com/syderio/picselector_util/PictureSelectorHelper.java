/*
 * Builds and launches PictureSelector gallery screens for the rest of the app, then hands back the
 * picked media. Each launch method runs the same chain on a PictureSelectionModel: it uses the
 * static context, the shared style and image engine, the same set of listeners, and output and
 * query folders chosen by media type. It then adds file-size or duration limits for video or image
 * and sends the result through a launcher, a callback or a request code. init has to store a
 * context and getInstance has to fill the shared style and engine before any launch runs. The size
 * and duration limits are instance fields that the setters change and each later launch reads.
 */
package com.syderio.picselector_util;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * PictureSelector 工具类
 */
public class PictureSelectorHelper {

    /**
     * The lazily created shared helper that getInstance returns. It is public and static, so any
     * class can read it directly as well.
     */
    public static PictureSelectorHelper instance;
    /**
     * Assigned only on the first getInstance call. No launch method in this class reads it.
     */
    public static PictureWindowAnimationStyle windowAnimationStyle;
    /**
     * The single context that every launch passes to PictureSelector.create. It is shared by all
     * callers, and whichever caller ran init last decides which context the next gallery starts
     * from.
     */
    private static Context context;
    /**
     * Set once in getInstance and attached to every launch through setSelectorUIStyle. It stays
     * null until getInstance has run.
     */
    private static PictureSelectorStyle selectorStyle;
    /**
     * The image engine handed to every launch. Like selectorStyle, it is assigned only inside the
     * first getInstance call.
     */
    private static ImageEngine2 imageEngine;
    /**
     * Set to true by init. Nothing in this class reads it.
     */
    private static boolean initialized = false;

    /**
     * 3000*1024 works out to 3,072,000. It is passed unchanged to setSelectMaxFileSize when a
     * launch opens the video type. launchWithDuration and launchSingleSelection do not use it.
     */
    private int videoMaxFileSize = 3000*1024;           // 视频文件大小上限
    /**
     * Passed unchanged to setSelectMaxFileSize when a launch opens the image type.
     * launchWithDuration replaces it with its own 1024*100 limit.
     */
    private int imageMaxFileSize = 30000;               // 图片文件大小上限
    /**
     * Used as the video duration limit by every launch except launchWithDuration and
     * launchSingleSelection, which both hard-code 300.
     */
    private int maxDurationSecond = 600;                // 视频可选择的最大视频时长 单位秒


    /**
     * Every call stores the context, so launches start from the screen that called it last
     * (BaseActivity calls it when a screen is created and each time it comes to the front). Every
     * launch method hands this static context to PictureSelector.create, so init has to run
     * before the first launch.
     */
    public static void init(Context context1) {
        // A plain static write with no locking. Each call replaces the previous context for every
        // later launch.
        context = context1;
        initialized = true;
    }
    /**
     * 创建裁剪配置，宽高都不为 0 时设置裁剪比例
     */
    public static UCrop.Options cropOptions(int width, int height) {
        // A new Options object is built on each call, so callers never share crop settings. Every
        // call in this class passes (0,0), which skips the ratio branch.
        UCrop.Options options = new UCrop.Options();
        // The ratio is set only when both sides are non-zero. For example, (16,9) sets 16:9, while
        // (16,0) leaves the options without a fixed ratio.
        if (width!=0 && height!=0){
            options.withAspectRatio(width, height);
        }
        return options;
    }

    /**
     * Used by the folder helpers to reach the app's external files folder. It returns null if init
     * has never run.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * @return Single instance of PictureSelectorHelper
     */
    public static PictureSelectorHelper getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops a second thread that was waiting on the lock from building another one.
        if (null == instance) {
            // The style, animation and engine assignments below sit inside the lock. They run
            // exactly once, on the call that creates the instance, so the launch methods depend on
            // getInstance having run first.
            synchronized (PictureSelectorHelper.class) {
                if (null == instance) {
                    /**窗口动画设置*/
                    windowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();

                    /**设置相册Activity主题风格*/
                    selectorStyle = new PictureSelectorStyle();

                    /**设置图片加载框架*/
                    imageEngine = ImageEngine2.getInstance();

                    // The instance is assigned last, after the shared style and engine have been
                    // set.
                    instance = new PictureSelectorHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 按 resultType 返回结果：1 使用请求码，2 使用回调，其他使用 launcher
     */
    public static void dispatchResult(PictureSelectionModel mPictureSelectionModel, int selectType, int resultType,
                                      ActivityResultLauncher<Intent> launcher, OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // This is the single place that picks how a result comes back. For example,
        // launchSingleSelection passes resultType 2, which takes the callback branch, so its null
        // launcher and zero request code are never used. Any value other than 1 or 2, such as 0,
        // falls through to the launcher branch.
        switch (resultType) {
            case 1:
                mPictureSelectionModel.forResult(selectType);
                break;
            case 2:
                mPictureSelectionModel.forResult(resultCallbackListener);
                break;
            default:
                mPictureSelectionModel.forResult(launcher);
                break;
        }
    }

    /**
     * 获取图片路径
     */
    public static String getMediaPath(LocalMedia localMedia) {
        // When SdkVersionUtils.isQ() reports true, the path comes from getRealPath. Otherwise it
        // comes from getPath. Callers should therefore not assume both getters hold the same kind
        // of value.
        if (SdkVersionUtils.isQ()) {
            return localMedia.getRealPath();
        } else {
            return localMedia.getPath();
        }
    }

    /**
     * 音频
     */
    public static String getSoundDir() {
        // 自己目录下
        File audioFileRootDir = getContext().getExternalFilesDir("");
        // Builds a "Sound" subfolder under the app's external files folder. Each launch calls this
        // up to three times for the audio type.
        File itemDir = new File(audioFileRootDir.getAbsolutePath(), "Sound");
        if (!itemDir.exists()) {
            itemDir.mkdirs();
        }
        // The returned path ends with a separator, such as "<root>/Sound/", so callers can append
        // a file name directly.
        return itemDir.getAbsolutePath() + File.separator;
    }

    /**
     * 沙盒目录
     */
    public static String getSandboxDir() {
        // 自己目录下
        File audioFileRootDir = getContext().getExternalFilesDir("");
        // "Sandbox" is the output and query folder for every media type except audio. The folder
        // is created on the first call that finds it missing.
        File itemDir = new File(audioFileRootDir.getAbsolutePath(), "Sandbox");
        if (!itemDir.exists()) {
            itemDir.mkdirs();
        }
        return itemDir.getAbsolutePath() + File.separator;
    }

    /**
     * 沙盒目录
     */
    public static String getEditSandboxDir() {
        // 自己目录下
        File audioFileRootDir = getContext().getExternalFilesDir("");
        // Resolves to the same "Sandbox" folder as getSandboxDir. Edited media and camera output
        // therefore share one folder.
        File itemDir = new File(audioFileRootDir.getAbsolutePath(), "Sandbox");
        if (!itemDir.exists()) {
            itemDir.mkdirs();
        }
        return itemDir.getAbsolutePath() + File.separator;
    }

    /**
     * 视频缩略图
     */
    public static String getThumbnailDir() {
        // 自己目录下
        File audioFileRootDir = getContext().getExternalFilesDir("");
        // The folder handed to VideoThumbnailListener by every launch. It is created on demand in
        // the same way as the other folders.
        File itemDir = new File(audioFileRootDir.getAbsolutePath(), "Thumbnail");
        if (!itemDir.exists()) {
            itemDir.mkdirs();
        }
        return itemDir.getAbsolutePath() + File.separator;
    }

////////////////////////////////////////////////////////////选择图片/////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 选择结果通过 launcher 返回
     * @param w 裁剪宽
     * @param h 裁剪高
     */
    public void launchForLauncher(int photo_type, int select_mode, boolean show_camera, int select_count,
                                  int w, int h, ActivityResultLauncher<Intent> launcher){
        // The only launch here where the crop engine is always built, using the caller's w and h.
        // Video and image cannot be picked together, and nothing starts out preselected. The three
        // folder setters resolve to Sound for the audio type and Sandbox for every other type.
        PictureSelectionModel selectionModel = PictureSelector.create(context).openGallery(photo_type)//选择图片类型
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(new SelectorCropEngine(w, h))//裁剪图片配置
                .setCameraInterceptListener(new CameraInterceptListener(false))//相机自定义UI
                .setRecordAudioInterceptListener(new RecordAudioInterceptor())//录音自定义UI
                .setSelectFilterListener(new SelectFilter())//选择文件过滤
                .setSelectLimitTipsListener(new SelectLimitTipsListener())//选择限制条件提示
                .setEditMediaInterceptListener(new EditMediaInterceptor(getEditSandboxDir(), cropOptions(0,0)))//编辑 自定义裁剪
                .setPermissionDescriptionListener(new PermissionTips.DescriptionListener())//权限申请提示UI
                .setPermissionDeniedListener(new PermissionDeniedListener())//未授予权限回调
                .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))
                .setSelectionMode(select_mode)
                .setOutputCameraDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())            // 自定义相机输出目录
                .setOutputAudioDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())  // 自定义相机输出目录-音频
                .setQuerySandboxDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())              // 自定义查询目录
                .isPageStrategy(true)                           // 分页模式
                .isOriginalControl(true)                        // 开启原图功能
                .isDisplayCamera(show_camera)                          // 是否开启拍照
                .isFastSlidingSelect(true)                      // 是否开启滑动选中
                .isWithSelectVideoImage(false)                  // 视频和图片是否可同选
                .isPreviewVideo(true)                           // 是否可预览视频
                .isMaxSelectEnabledMask(true)                   // 选择数到了时，是否开启蒙层
                .isDirectReturnSingle(true)                     // 是否是单选，直接点击item返回
                .setMaxSelectNum(select_count)                            // 最大图片选择数量
                .isGif(true)                                    // 是否可选择Gif图
                .setSelectedData(new ArrayList<>());

        // Only the video and image types get limits. Video gets both the size cap and the duration
        // cap from the fields, and image gets only its size cap. Any other type, such as audio,
        // opens with no size or duration limit from this class.
        if (photo_type== SelectMimeType.ofVideo()){
            selectionModel.setSelectMaxFileSize(videoMaxFileSize);
            selectionModel.setSelectMaxDurationSecond(maxDurationSecond);
        }else if (photo_type== SelectMimeType.ofImage()){
              selectionModel.setSelectMaxFileSize(imageMaxFileSize);
         }
        // Bypasses dispatchResult, so the result always goes to the launcher.
        selectionModel.forResult(launcher);
    }

    /**
     * 选择结果通过回调返回
     * @param w 裁剪宽
     * @param h 裁剪高
     */
    public void launchForListener(int photo_type, int select_mode, boolean show_camera, int select_count, int w, int h,
                                  OnResultCallbackListener<LocalMedia> listener){
        // The same chain as launchForLauncher, including a crop engine always built from w and h.
        // The only difference is that the result goes to a listener.
        PictureSelectionModel selectionModel = PictureSelector.create(context).openGallery(photo_type)//选择图片类型
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(new SelectorCropEngine(w, h))//裁剪图片配置
                .setCameraInterceptListener(new CameraInterceptListener(false))//相机自定义UI
                .setRecordAudioInterceptListener(new RecordAudioInterceptor())//录音自定义UI
                .setSelectFilterListener(new SelectFilter())//选择文件过滤
                .setSelectLimitTipsListener(new SelectLimitTipsListener())//选择限制条件提示
                .setEditMediaInterceptListener(new EditMediaInterceptor(getEditSandboxDir(), cropOptions(0,0)))//编辑 自定义裁剪
                .setPermissionDescriptionListener(new PermissionTips.DescriptionListener())//权限申请提示UI
                .setPermissionDeniedListener(new PermissionDeniedListener())//未授予权限回调
                .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))
                .setSelectionMode(select_mode)
                .setOutputCameraDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())            // 自定义相机输出目录
                .setOutputAudioDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())     // 自定义相机输出目录-音频
                .setQuerySandboxDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())        // 自定义查询目录
                .isPageStrategy(true)                           // 分页模式
                .isOriginalControl(true)                        // 开启原图功能
                .isDisplayCamera(show_camera)                          // 是否开启拍照
                .isFastSlidingSelect(true)                      // 是否开启滑动选中
                .isWithSelectVideoImage(false)                  // 视频和图片是否可同选
                .isPreviewVideo(true)                           // 是否可预览视频
                .isMaxSelectEnabledMask(true)                   // 选择数到了时，是否开启蒙层
                .isDirectReturnSingle(true)                     // 是否是单选，直接点击item返回
                .setMaxSelectNum(select_count)                            // 最大图片选择数量
                .isGif(true)                                    // 是否可选择Gif图
                .setSelectedData(new ArrayList<>());

        // Applies the same per-type limits as launchForLauncher, read from the fields at call
        // time. A setter call made before this launch therefore takes effect here.
        if (photo_type== SelectMimeType.ofVideo()){
            selectionModel.setSelectMaxFileSize(videoMaxFileSize);
            selectionModel.setSelectMaxDurationSecond(maxDurationSecond);
        }else if (photo_type== SelectMimeType.ofImage()){
               selectionModel.setSelectMaxFileSize(imageMaxFileSize);
       }
        // Sends the result straight to the callback without going through dispatchResult.
        selectionModel.forResult(listener);
    }

/////////////////////////////////////////////////       设置参数是否支持裁剪图片      ///////////////////////////////////////////////////////////////////////////////


    /**
     *
     * @param show_camera  是否显示照相选项
     * @param cropImage   是否需要裁剪
     * @param isWithSelectVideoImage  视频和图片是否可同选
     * @param select_count 最多图片数量
     * @param video_select_count 最多视频数量
     * @param selectedData 已经选择的图片列表
     * @param selectType 请求码（resultType 为 1 时使用）
     * @param resultType  结果返回方式：1 请求码，2 回调，其他 launcher
     */
    public void launchWithCropAndSelection(int photo_type, int select_mode, boolean show_camera, boolean cropImage,
                                      boolean isWithSelectVideoImage,
                                      int select_count, int video_select_count,
                                      List<LocalMedia> selectedData,
                                      int selectType,
                                      int resultType,
                                      ActivityResultLauncher<Intent> launcher ,
                                      OnResultCallbackListener<LocalMedia> listener) {

        // A crop engine is attached only when cropImage is true; otherwise null is passed, so no
        // crop engine is set. The caller controls whether video and image can be picked together
        // and sets separate image and video counts. A null selectedData becomes an empty list, and
        // any other list is passed as given.
        PictureSelectionModel selectionModel = PictureSelector.create(context).openGallery(photo_type)//选择图片类型
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(cropImage ? new SelectorCropEngine() : null)//裁剪图片配置
                .setCameraInterceptListener(new CameraInterceptListener(false))//相机自定义UI
                .setRecordAudioInterceptListener(new RecordAudioInterceptor())//录音自定义UI
                .setSelectFilterListener(new SelectFilter())//选择文件过滤
                .setSelectLimitTipsListener(new SelectLimitTipsListener())//选择限制条件提示
                .setEditMediaInterceptListener(new EditMediaInterceptor(getEditSandboxDir(), cropOptions(0,0)))//编辑 自定义裁剪
                .setPermissionDescriptionListener(new PermissionTips.DescriptionListener())//权限申请提示UI
                .setPermissionDeniedListener(new PermissionDeniedListener())//未授予权限回调
                .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))
                .setSelectionMode(select_mode)
                .setOutputCameraDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())            // 自定义相机输出目录
                .setOutputAudioDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())     // 自定义相机输出目录-音频
                .setQuerySandboxDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())        // 自定义查询目录
                .isPageStrategy(true)                           // 分页模式
                .isOriginalControl(true)                        // 开启原图功能
                .isDisplayCamera(show_camera)                          // 是否开启拍照
                .isFastSlidingSelect(true)                      // 是否开启滑动选中
                .isWithSelectVideoImage(isWithSelectVideoImage)                  // 视频和图片是否可同选
                .isPreviewVideo(true)                           // 是否可预览视频
                .isMaxSelectEnabledMask(true)                   // 选择数到了时，是否开启蒙层
                .isDirectReturnSingle(true)                     // 是否是单选，直接点击item返回
                .setMaxSelectNum(select_count)                            // 最大图片选择数量
                .setMaxVideoSelectNum(video_select_count)
                .isGif(true)                                    // 是否可选择Gif图
                .setSelectedData(selectedData == null ? new ArrayList<>() : selectedData);

        // Applies the field-based limits for video and image before dispatch. Other types open
        // with no size or duration cap from this class.
        if (photo_type== SelectMimeType.ofVideo()){
            selectionModel.setSelectMaxFileSize(videoMaxFileSize);
            selectionModel.setSelectMaxDurationSecond(maxDurationSecond);
        }else if (photo_type== SelectMimeType.ofImage()){
               selectionModel.setSelectMaxFileSize(imageMaxFileSize);
        }
        // resultType picks the route. With 1, selectType becomes the request code; with 2, the
        // listener gets the result; any other value uses the launcher.
        dispatchResult(selectionModel, selectType, resultType, launcher, listener);
    }

////////////////////////////////////////////////////////////选择图片 视频 音频/////////////////////////////////////////////////////////////

    /**
     * @param cameraModeIntercept  是否进入自定义照相界面
     * @param show_camera  是否显示照相选项
     * @param crop_image   是否需要裁剪
     * @param include_video 视频是否可以选择（未使用）
     * @param isWithSelectVideoImage  视频和图片是否可同选
     * @param select_count 最多图片数量
     * @param video_select_count 最多视频数量
     * @param selectData 已经选择的图片列表
     * @param selectType 请求码（resultType 为 1 时使用）
     * @param resultType  结果返回方式：1 请求码，2 回调，其他 launcher
     */
    public void launchWithMinSize(int photo_type, int select_mode, boolean cameraModeIntercept, boolean show_camera,
                                  boolean crop_image, boolean include_video, boolean isWithSelectVideoImage,
                                  int select_count, int video_select_count,
                                  List<LocalMedia> selectData,
                                  int selectType,
                                  int resultType,
                                  ActivityResultLauncher<Intent> launcher ,
                                  OnResultCallbackListener<LocalMedia> listener) {
        // Unlike the other launches, the camera interceptor gets the caller's cameraModeIntercept
        // flag instead of a fixed false. When crop_image is true, the crop engine is built with
        // fixed arguments. This is also the only launch that sets a minimum file size, 30, and
        // that minimum applies to every media type. The include_video parameter is never read.
        PictureSelectionModel selectionModel = PictureSelector.create(context).openGallery(photo_type)//选择图片类型
                .setSelectorUIStyle(selectorStyle)//UI定制
                .setImageEngine(imageEngine)//加载图片框架
                .setCropEngine(crop_image ? new SelectorCropEngine(1000, 1000,1,1) : null)//裁剪图片配置
                .setCameraInterceptListener(new CameraInterceptListener(cameraModeIntercept))//是否进入自定义照相界面
                .setRecordAudioInterceptListener(new RecordAudioInterceptor())//录音自定义UI
                .setSelectFilterListener(new SelectFilter())//选择文件过滤
                .setSelectLimitTipsListener(new SelectLimitTipsListener())//选择限制条件提示
                .setEditMediaInterceptListener(new EditMediaInterceptor(getEditSandboxDir(), cropOptions(0,0)))//编辑 自定义裁剪
                .setPermissionDescriptionListener(new PermissionTips.DescriptionListener())//权限申请提示UI
                .setPermissionDeniedListener(new PermissionDeniedListener())//未授予权限回调
                .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))//视频缩略图
                .setSelectionMode(select_mode)  //单选/多选
                .setOutputCameraDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())            // 自定义相机输出目录
                .setOutputAudioDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())     // 自定义相机输出目录-音频
                .setQuerySandboxDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())        // 自定义查询目录
                .isPageStrategy(true)                           // 分页模式
                .isOriginalControl(true)                        // 开启原图功能
                .isDisplayCamera(show_camera)                          // 是否开启拍照
                .isFastSlidingSelect(true)                      // 是否开启滑动选中
                .isWithSelectVideoImage(isWithSelectVideoImage)                // 视频和图片是否可同选
                .isPreviewVideo(true)                           // 是否可预览视频
                .isMaxSelectEnabledMask(true)                    // 选择数到了时，是否开启蒙层
                .isDirectReturnSingle(true)                     // 是否是单选，直接点击item返回
                .setMaxSelectNum(select_count)                    // 最大图片选择数量
                .setMaxVideoSelectNum(video_select_count)   // 视频最大选择数量
                .setSelectMinFileSize(30)
                .isGif(true)                                    // 是否可选择Gif图
                .setSelectedData(selectData != null ? selectData : new ArrayList<>());

        // The minimum file size above applies to every type, while these upper limits apply only
        // to video and image. For example, an image launch ends up with both a minimum of 30 and a
        // maximum of imageMaxFileSize.
        if (photo_type== SelectMimeType.ofVideo()){
            selectionModel.setSelectMaxFileSize(videoMaxFileSize);
            selectionModel.setSelectMaxDurationSecond(maxDurationSecond);
        }else if (photo_type== SelectMimeType.ofImage()){
            selectionModel.setSelectMaxFileSize(imageMaxFileSize);
          }
        dispatchResult(selectionModel, selectType, resultType, launcher, listener);
    }

////////////////////////////////////////////////////////////选择图片 视频 音频/////////////////////////////////////////////////////////////

    /**图片 视频 可以根据图片的像素大小来过滤显示**/
    public void launchWithPixelSize(int photo_type_image, int select_mode, boolean show_camera, boolean crop_image,
                            boolean isWithSelectVideoImage, int select_count,
                            int video_select_count,
                            int max_pixel_size,
                            int min_pixel_size,
                            List<LocalMedia> selectData,
                            int selectType,
                            int resultType,
                            ActivityResultLauncher<Intent> launcher ,
                            OnResultCallbackListener<LocalMedia> listener) {
        // Builds the same chain as launchWithCropAndSelection. The pixel filter in the image
        // branch below is what makes it different.
        PictureSelectionModel selectionModel = PictureSelector.create(context).openGallery(photo_type_image)//选择图片类型
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(crop_image ? new SelectorCropEngine() : null)//裁剪图片配置
                .setCameraInterceptListener(new CameraInterceptListener(false))//相机自定义UI
                .setRecordAudioInterceptListener(new RecordAudioInterceptor())//录音自定义UI
                .setSelectFilterListener(new SelectFilter())//选择文件过滤
                .setSelectLimitTipsListener(new SelectLimitTipsListener())//选择限制条件提示
                .setEditMediaInterceptListener(new EditMediaInterceptor(getEditSandboxDir(), cropOptions(0,0)))//编辑 自定义裁剪
                .setPermissionDescriptionListener(new PermissionTips.DescriptionListener())//权限申请提示UI
                .setPermissionDeniedListener(new PermissionDeniedListener())//未授予权限回调
                .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))
                .setSelectionMode(select_mode)
                .setOutputCameraDir(photo_type_image == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())            // 自定义相机输出目录
                .setOutputAudioDir(photo_type_image == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())     // 自定义相机输出目录-音频
                .setQuerySandboxDir(photo_type_image == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())        // 自定义查询目录
                .isPageStrategy(true)                           // 分页模式
                .isOriginalControl(true)                        // 开启原图功能
                .isDisplayCamera(show_camera)                          // 是否开启拍照
                .isFastSlidingSelect(true)                      // 是否开启滑动选中
                .isWithSelectVideoImage(isWithSelectVideoImage)                 // 视频和图片是否可同选
                .isPreviewVideo(true)                           // 是否可预览视频
                .isMaxSelectEnabledMask(true)                   // 选择数到了时，是否开启蒙层
                .isDirectReturnSingle(true)                     // 是否是单选，直接点击item返回
                .setMaxSelectNum(select_count)                            // 最大图片选择数量
                .setMaxVideoSelectNum(video_select_count) // 视频最大选择数量
                .isGif(true)                                    // 是否可选择Gif图
                .setSelectedData(selectData != null ? selectData : new ArrayList<>());
        // The pixel filter is attached only in the image branch. A video launch with
        // min_pixel_size or max_pixel_size set is therefore not filtered by pixel size.
        if (photo_type_image== SelectMimeType.ofVideo()){
            selectionModel.setSelectMaxFileSize(videoMaxFileSize);
            selectionModel.setSelectMaxDurationSecond(maxDurationSecond);
        }else if (photo_type_image== SelectMimeType.ofImage()){
            // The filter tests the longer side of each item against the two bounds. It returns
            // true when that side is below min_pixel_size, or above max_pixel_size when max is
            // positive. For example, with min 500 and max 0, a 400x300 image gives 400 < 500,
            // which is true. With min 0 and max 3000, a 4000x3000 image gives 4000 > 3000, which
            // is true, while a 2000x1500 image gives false.
            selectionModel.setSelectMaxFileSize(imageMaxFileSize);
            /**设置图片选择的最小分辨*/
            /**设置图片选择的最大分辨（0 为不限）*/
            selectionModel.setQueryFilterListener(media -> Math.max(media.getWidth(), media.getHeight()) < min_pixel_size
                    || (max_pixel_size > 0 && Math.max(media.getWidth(), media.getHeight()) > max_pixel_size));
        }
        dispatchResult(selectionModel, selectType, resultType, launcher, listener);
    }

////////////////////////////////////////////////////////////单选/////////////////////////////////////////////////////////////
    /**
     * 单选，结果通过回调返回
     * @param photo_type 选择类型
     */
    public void launchSingleSelection(int photo_type, OnResultCallbackListener<LocalMedia> listener){

        // Locks the picker to one item. Both maximum counts are 1, the camera entry is always
        // shown, no crop engine is set, nothing starts out preselected, and video and image cannot
        // be mixed.
        PictureSelectionModel selectionModel = PictureSelector.create(context).openGallery(photo_type)
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCameraInterceptListener(new CameraInterceptListener(false))//相机自定义UI
                .setRecordAudioInterceptListener(new RecordAudioInterceptor())//录音自定义UI
                .setSelectFilterListener(new SelectFilter())//选择文件过滤
                .setSelectLimitTipsListener(new SelectLimitTipsListener())//选择限制条件提示
                .setEditMediaInterceptListener(new EditMediaInterceptor(getEditSandboxDir(), cropOptions(0,0)))//编辑 自定义裁剪
                .setPermissionDescriptionListener(new PermissionTips.DescriptionListener())//权限申请提示UI
                .setPermissionDeniedListener(new PermissionDeniedListener())//未授予权限回调
                .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))
                .setSelectionMode(1)
                .setOutputCameraDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())            // 自定义相机输出目录
                .setOutputAudioDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())     // 自定义相机输出目录-音频
                .setQuerySandboxDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())        // 自定义查询目录
                .isPageStrategy(true)                           // 分页模式
                .isOriginalControl(true)                        // 开启原图功能
                .isDisplayCamera(true)                          // 是否开启拍照
                .isFastSlidingSelect(true)                      // 是否开启滑动选中
                .isWithSelectVideoImage(false)                  // 视频和图片是否可同选
                .isPreviewVideo(true)                           // 是否可预览视频
                .isMaxSelectEnabledMask(true)                   // 选择数到了时，是否开启蒙层
                .isDirectReturnSingle(true)                     // 是否是单选，直接点击item返回
                .setMaxSelectNum(1)                           // 最大图片选择数量
                .setMaxVideoSelectNum(1) // 视频最大选择数量
                .isGif(true)                                    // 是否可选择Gif图
                .setSelectedData(new ArrayList<>());
        // Only video gets a limit here, a fixed 300 seconds. The fields are not read, so none of
        // the setters affect this launch, and no type gets a size cap.
        if (photo_type==SelectMimeType.ofVideo()){
            selectionModel.setSelectMaxDurationSecond(300);
        }
        // Passing resultType 2 always takes the callback branch of dispatchResult. The request
        // code 0 and the null launcher are never used there.
        dispatchResult(selectionModel, 0, 2, null, listener);
    }



////////////////////////////////////////////////////////////选择图片 视频 音频/////////////////////////////////////////////////////////////

    /**
     * 选择视频，最大视频时长 300 秒
     * @param photo_type ,选择类型
     * @param select_mode, 单选/多选
     * @param show_camera, 是否显示相机
     * @param crop_image, 是否裁剪图片
     * @param isWithSelectVideoImage, 同选视频和图片
     * @param select_count, 未使用
     * @param with_image_count, 最大图片选择数量
     * @param max_video_select, 最大视频选择数量
     * @param selectData, 已经选择的图片列表
     * @param selectType, 请求码（resultType 为 1 时使用）
     * @param resultType 结果返回方式：1 请求码，2 回调，其他 launcher
     */
    public void launchWithDuration(int photo_type, int select_mode, boolean show_camera, boolean crop_image,
                                   boolean isWithSelectVideoImage, int select_count,
                                   int with_image_count, int max_video_select,
                                   List<LocalMedia> selectData,
                                   int selectType,
                                   int resultType,
                                   ActivityResultLauncher<Intent> launcher ,
                                   OnResultCallbackListener<LocalMedia> listener) {
        // This local shadows the maxDurationSecond field, so setMaxDurationSecond has no effect on
        // this launch.
        int maxDurationSecond = 300;// 视频可选择的最大视频时长300 秒

        // Unlike the other launches, this chain sets no camera interceptor. It sets the 300-second
        // duration limit for every media type rather than only video. The maximum image count
        // comes from with_image_count, and select_count is ignored.
        PictureSelectionModel selectionModel = PictureSelector.create(context).openGallery(photo_type)//选择图片类型
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(crop_image ? new SelectorCropEngine() : null)//裁剪图片配置
                .setRecordAudioInterceptListener(new RecordAudioInterceptor())//录音自定义UI
                .setSelectFilterListener(new SelectFilter())//选择文件过滤
                .setSelectLimitTipsListener(new SelectLimitTipsListener())//选择限制条件提示
                .setEditMediaInterceptListener(new EditMediaInterceptor(getEditSandboxDir(), cropOptions(0,0)))//编辑 自定义裁剪
                .setPermissionDescriptionListener(new PermissionTips.DescriptionListener())//权限申请提示UI
                .setPermissionDeniedListener(new PermissionDeniedListener())//未授予权限回调
                .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))
                .setSelectionMode(select_mode)
                .setOutputCameraDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())            // 自定义相机输出目录
                .setOutputAudioDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())     // 自定义相机输出目录-音频
                .setQuerySandboxDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())        // 自定义查询目录
                .setSelectMaxDurationSecond(maxDurationSecond)//最大视频时长限制
                .isPageStrategy(true)                           // 分页模式
                .isOriginalControl(true)                        // 开启原图功能
                .isDisplayCamera(show_camera)                          // 是否开启拍照
                .isFastSlidingSelect(true)                      // 是否开启滑动选中
                .isWithSelectVideoImage(isWithSelectVideoImage)                  // 视频和图片是否可同选
                .isPreviewVideo(true)                           // 是否可预览视频
                .isMaxSelectEnabledMask(true)                   // 选择数到了时，是否开启蒙层
                .isDirectReturnSingle(true)                     // 是否是单选，直接点击item返回
                .setMaxSelectNum(with_image_count)                            // 最大图片选择数量
                .setMaxVideoSelectNum(max_video_select) // 视频最大选择数量
                .isGif(true)                                    // 是否可选择Gif图
                .setSelectedData(selectData == null ? new ArrayList<>() : selectData);

        // Only image gets a size cap here, and it is a fixed 1024*100 = 102,400 rather than
        // imageMaxFileSize. Video gets the duration limit set above but no size cap.
        if (photo_type== SelectMimeType.ofImage()){
             selectionModel.setSelectMaxFileSize(1024 * 100);
        }

        // Routes the result through dispatchResult according to resultType, as the other
        // multi-route launches do.
        dispatchResult(selectionModel, selectType, resultType, launcher, listener);
    }

    /**
     * 只查询指定类型（此处未传入类型）
     */
    public void launchWithMimeQuery(int photo_type, int select_mode, boolean show_camera, boolean crop_image, boolean isWithSelectVideoImage,
                                     int with_image_count, int max_video_select,
                                     List<LocalMedia> selectData,
                                     int selectType,
                                     int resultType,
                                     ActivityResultLauncher<Intent> launcher ,
                                     OnResultCallbackListener<LocalMedia> listener) {
        // Follows the launchWithCropAndSelection chain but also calls setQueryOnlyMimeType() with
        // no arguments. Its image count comes from with_image_count and its video count from
        // max_video_select.
        PictureSelectionModel selectionModel = PictureSelector.create(context).openGallery(photo_type)//选择图片类型
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(imageEngine)
                .setCropEngine(crop_image ? new SelectorCropEngine() : null)//裁剪图片配置
                .setCameraInterceptListener(new CameraInterceptListener(false))//相机自定义UI
                .setRecordAudioInterceptListener(new RecordAudioInterceptor())//录音自定义UI
                .setQueryOnlyMimeType()
                .setSelectFilterListener(new SelectFilter())//选择文件过滤
                .setSelectLimitTipsListener(new SelectLimitTipsListener())//选择限制条件提示
                .setEditMediaInterceptListener(new EditMediaInterceptor(getEditSandboxDir(), cropOptions(0,0)))//编辑 自定义裁剪
                .setPermissionDescriptionListener(new PermissionTips.DescriptionListener())//权限申请提示UI
                .setPermissionDeniedListener(new PermissionDeniedListener())//未授予权限回调
                .setVideoThumbnailListener(new VideoThumbnailListener(getThumbnailDir()))
                .setSelectionMode(select_mode)
                .setOutputCameraDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())            // 自定义相机输出目录
                .setOutputAudioDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())     // 自定义相机输出目录-音频
                .setQuerySandboxDir(photo_type == SelectMimeType.ofAudio() ? getSoundDir() : getSandboxDir())        // 自定义查询目录
                .isPageStrategy(true)                           // 分页模式
                .isOriginalControl(true)                        // 开启原图功能
                .isDisplayCamera(show_camera)                          // 是否开启拍照
                .isFastSlidingSelect(true)                      // 是否开启滑动选中
                .isWithSelectVideoImage(isWithSelectVideoImage)                  // 视频和图片是否可同选
                .isPreviewVideo(true)                           // 是否可预览视频
                .isMaxSelectEnabledMask(true)                   // 选择数到了时，是否开启蒙层
                .isDirectReturnSingle(true)                     // 是否是单选，直接点击item返回
                .setMaxSelectNum(with_image_count)                            // 最大图片选择数量
                .setMaxVideoSelectNum(max_video_select) // 视频最大选择数量
                .isGif(true)                                    // 是否可选择Gif图
                .setSelectedData(selectData == null ? new ArrayList<>() : selectData);

        // Uses the field-based video and image limits, like most launches. The setters therefore
        // apply here as well.
        if (photo_type== SelectMimeType.ofVideo()){
            selectionModel.setSelectMaxFileSize(videoMaxFileSize);
            selectionModel.setSelectMaxDurationSecond(maxDurationSecond);
        }else if (photo_type== SelectMimeType.ofImage()){
             selectionModel.setSelectMaxFileSize(imageMaxFileSize);
        }
        // As elsewhere, resultType 1 uses selectType as the request code, 2 uses the listener, and
        // any other value uses the launcher.
        dispatchResult(selectionModel, selectType, resultType, launcher, listener);
    }
    /**
     * No range check is made. The value is read by later image launches that use the field;
     * launchWithDuration does not. Because callers usually share the getInstance object, the
     * change carries over to their later launches too.
     */
    public void setImageMaxFileSize(int size) {
        this.imageMaxFileSize = size;
    }
    /**
     * Affects only launches that read videoMaxFileSize for the video type. launchWithDuration and
     * launchSingleSelection are not affected.
     */
    public void setVideoMaxFileSize(int maxFileSize) {
        this.videoMaxFileSize = maxFileSize;
    }

    /**
     * Read by the video branch of the launches that use the field. launchWithDuration's local 300
     * and launchSingleSelection's fixed 300 ignore it.
     */
    public void setMaxDurationSecond(int maxDurationSecond) {
        this.maxDurationSecond = maxDurationSecond;
    }
}
