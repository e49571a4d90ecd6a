/*
 * Prepares picked images for upload: each LocalMedia becomes a JPEG in the convert directory, then
 * every file found there is handed to the image compressor on the main thread, whose callback
 * receives the results. clearDir empties that directory first so files from an earlier run are not
 * compressed again. toLocalMedia maps compressor output back to LocalMedia, getInstance lazily
 * builds a shared instance with a window animation style, and three methods show alert sheets with
 * a cancel button plus two options.
 */
package com.syderio.director.util;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.app.AppConstants;
import com.syderio.director.app.base.BaseApp;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.utils.PicUtils;
import com.netease.image.library.callback.ImageCompressCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class PictureHelper {

    /**
     * volatile so that the double-checked locking in getInstance cannot hand out a partly built
     * instance.
     */
    public static volatile PictureHelper instance;

    /**
     * Created together with instance inside the lock, so it is non-null once getInstance has
     * returned.
     */
    public static PictureWindowAnimationStyle windowStyle;

    /**
     * Deletes only direct children after setting their mode to 777; a child that cannot be
     * deleted, such as a non-empty subdirectory, is marked for deletion at JVM exit instead. A
     * missing directory gives a null listing and nothing happens.
     */
    public static void clearDir(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                FileUtils2.chmod(child.getPath(), "777");
                if (!child.delete()) {
                    child.deleteOnExit();
                }
            }
        }
    }

    /**
     * maxMbSize is multiplied by 1024 before setMaxSize, so 2 becomes 2048; output is written
     * under the drhConvertResultDic cache folder.
     */
    public static void compressWithSize(ArrayList<com.netease.image.library.bean.ImageInfo> imageInfos, int maxMbSize, int maxWidth, int maxHeight, ImageCompressCallback callback) {
        // 指定压缩输出的根路径
        String folderName = "drhConvertResultDic";
        FileUtils2.getDirPath(folderName);

        com.netease.image.library.ImageCompressor.with(BaseApp.getAppContext2())
                .setMaxSize(maxMbSize * 1024)
                .enablePixelCompress(true)
                .enableQualityCompress(true)
                //设置压缩后的图片输出的最大宽度
                .setMaxWidth(maxWidth)
                //设置压缩后的图片输出的最大高度
                .setMaxHeight(maxHeight)
                .setShowCompressDialog(false)
                // 设置压缩输出的根路径
                .setCacheDir(folderName)
                .enableReserveRaw(true)
                .setImageList(imageInfos)
                .setCallback(callback).compress();
    }

    /**
     * Same settings as compressWithSize except that no width limit is set and the height limit is
     * AppConstants.MAX_PHOTO_LONG_SIDE.
     */
    public static void compressToSize(ArrayList<com.netease.image.library.bean.ImageInfo> images, int maxMbSize, ImageCompressCallback callback) {
        com.netease.image.library.ImageCompressor.with(BaseApp.getAppContext2())
                //压缩后的图片输出的大小
                .setMaxSize(maxMbSize * 1024)
                .enablePixelCompress(true)
                .enableQualityCompress(true)
                .setShowCompressDialog(false)
                .setMaxHeight(AppConstants.MAX_PHOTO_LONG_SIDE)
                .setCacheDir("drhConvertResultDic")
                .enableReserveRaw(true)
                .setImageList(images)
                .setCallback(callback).compress();
    }

    /**
     * Path and real path both use the compressed file when its path is non-empty and fall back to
     * the original path otherwise; a null list gives an empty result.
     */
    public static ArrayList<LocalMedia> toLocalMedia(ArrayList<com.netease.image.library.bean.ImageInfo> imageions) {
        ArrayList<LocalMedia> list=new ArrayList<>();
        if(imageions!=null){

            for (com.netease.image.library.bean.ImageInfo info : imageions) {
                LocalMedia media=new LocalMedia();
                media.setPath(StringUtils.isEmpty(info.getCompressPath()) ? info.getOriginalPath():info.getCompressPath());
                media.setRealPath(StringUtils.isEmpty(info.getCompressPath()) ? info.getOriginalPath():info.getCompressPath());
                list.add(media);
            }
        }
        return list;
    }

    /**
     * Steps run in order: load app config, clear the convert directory, write one JPEG per usable
     * item, list the directory, then compress on the main thread. The list passed on comes from
     * the directory listing, not from images, so its order follows listFiles and an item whose
     * conversion wrote no file is simply absent.
     */
    public static void convertAndCompress(ArrayList<LocalMedia> images, int maxMbSize, boolean hasCut, ImageCompressCallback imageCompressCallback) {

        AppUtils2.initAppConfig();

        clearDir(FileUtils2.getConvertDir());

        // 格式转换
         if(images != null && images.size() > 0){
            for(LocalMedia localMedia : images){

               // Items with an empty path are skipped with a toast and produce no output file.
               if(StringUtils.isEmpty(localMedia.getPath())){
                   com.xuexiang.xutil.tip.ToastUtils.toast("图片路径错误");
               }else{

                   // The name is the current millisecond followed by a random UUID, so images
                   // handled in the same millisecond still get distinct names.
                   String outPath = FileUtils2.getConvertDir()
                           + File.separator + TimeUtils.getNowMills() + "_" + UUID.randomUUID() + ".jpg";

                   // The source is the cut path when hasCut is true, otherwise
                   // FileUtils2.getMediaPath. Files needing a bitmap decode are re-encoded as JPEG
                   // at quality 100; otherwise a jpg extension means a plain copy and any other
                   // extension goes through PicUtils.convertToJpg. The comparison is
                   // case-sensitive, so a JPG suffix takes the convert branch.
                   if (FileUtils2.needsBitmapConvert(hasCut ? localMedia.getCutPath() : FileUtils2.getMediaPath(localMedia))) {
                       FileUtils2.compressToFile(hasCut ? localMedia.getCutPath() : FileUtils2.getMediaPath(localMedia),outPath, Bitmap.CompressFormat.JPEG, 100);
                   } else {
                       String fileSuffix = FileUtils2.getExtension(new File(hasCut ? localMedia.getCutPath() : FileUtils2.getMediaPath(localMedia)).getName());
                       if (fileSuffix.equals("jpg")) {
                           FileUtils2.copyFile(hasCut ? localMedia.getCutPath() : FileUtils2.getMediaPath(localMedia), outPath, false);
                       } else {
                           PicUtils.convertToJpg(hasCut ? localMedia.getCutPath() : FileUtils2.getMediaPath(localMedia),
                                   outPath);
                       }
                   }
               }
            }
        }

        // listFiles returns null if the directory is missing, which leaves the list empty so the
        // compressor gets no images.
        File[] files = new File(FileUtils2.getConvertDir()).listFiles();
        ArrayList<com.netease.image.library.bean.ImageInfo> imageInfos = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                imageInfos.add(new com.netease.image.library.bean.ImageInfo(file.getAbsolutePath()));
            }
        }

        // Compression is posted to the main thread whatever thread ran the conversion above.
        BaseApp.runOnMainThread(() -> PictureHelper.compressToSize(imageInfos, maxMbSize, imageCompressCallback));
    }

    /**
     * Same pipeline as convertAndCompress, without AppUtils2.initAppConfig, and it ends in
     * compressWithSize so width and height limits apply.
     */
    public static void convertAndCompressWithSize(ArrayList<LocalMedia> images, int maxMbSize, int maxWidth, int maxHeight, boolean hasCut, ImageCompressCallback imageCompressCallback) {

        clearDir(FileUtils2.getConvertDir());

        // 格式转换
        if(images != null && images.size() > 0){
            for(LocalMedia localMedia : images){

                if(StringUtils.isEmpty(localMedia.getPath())){
                    com.xuexiang.xutil.tip.ToastUtils.toast("图片路径错误");
                }else{

                    String outPath = FileUtils2.getConvertDir()
                            + File.separator + TimeUtils.getNowMills() + "_" + UUID.randomUUID() + ".jpg";

                    if (FileUtils2.needsBitmapConvert(hasCut ? localMedia.getCutPath() : FileUtils2.getMediaPath(localMedia))) {
                        FileUtils2.compressToFile(hasCut ? localMedia.getCutPath() : FileUtils2.getMediaPath(localMedia),outPath, Bitmap.CompressFormat.JPEG, 100);
                    } else {
                        String fileSuffix = FileUtils2.getExtension(new File(hasCut ? localMedia.getCutPath() : FileUtils2.getMediaPath(localMedia)).getName());
                        if (fileSuffix.equals("jpg")) {
                            FileUtils2.copyFile(hasCut ? localMedia.getCutPath() : FileUtils2.getMediaPath(localMedia), outPath, false);
                        } else {
                            PicUtils.convertToJpg(hasCut ? localMedia.getCutPath() : FileUtils2.getMediaPath(localMedia),
                                    outPath);
                        }
                    }
                }
            }
        }

        File[] files = new File(FileUtils2.getConvertDir()).listFiles();
        ArrayList<com.netease.image.library.bean.ImageInfo> imageInfos = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                imageInfos.add(new com.netease.image.library.bean.ImageInfo(file.getAbsolutePath()));
            }
        }

        BaseApp.runOnMainThread(() -> PictureHelper.compressWithSize(imageInfos, maxMbSize,maxWidth, maxHeight,imageCompressCallback));
    }

    /**
     * 获取唯一实例
     */
    public static PictureHelper getInstance() {
        // The unsynchronized test skips the lock after first creation, and the second test inside
        // the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PictureHelper.class) {
                if (instance == null) {
                    windowStyle = new PictureWindowAnimationStyle();
                    instance = new PictureHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Shows an alert sheet with an empty title and three buttons: cancel with no listener, then
     * option and title with their own listeners.
     */
    public void showActionDialog(PromptDialog dialog, String option, String title, PromptButtonListener onSelectOption, PromptButtonListener onSelectTitle) {

        dialog.showAlertSheet("", true,
                new PromptButton("取消", null), new PromptButton(option, onSelectOption)
                , new PromptButton(title, onSelectTitle));
    }

    /**
     * Same sheet layout, with save and edit buttons.
     */
    public void showSavePhotoDialog(PromptDialog dialog, PromptButtonListener onSelectSave, PromptButtonListener onSelectEdit) {
        dialog.showAlertSheet("", true,
                new PromptButton("取消", null), new PromptButton("储存照片", onSelectSave)
                , new PromptButton("修改照片", onSelectEdit));
    }

    // 选择照片或视频
    public void showPickMediaDialog(PromptDialog dialog, PromptButtonListener onSelectPick, PromptButtonListener onSelectVideo) {
        dialog.showAlertSheet("", true,
                new PromptButton("取消", null), new PromptButton("选取照片", onSelectPick)
                , new PromptButton("选取视频", onSelectVideo));
    }
}
