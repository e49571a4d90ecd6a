/*
 * Measures and clears the app's cache and chat-media folders. computeCacheSize resolves every
 * directory into the fields and sums their sizes, and startClean later deletes from those same
 * fields on a background thread. The directory fields stay null until computeCacheSize has run, so
 * a size computation has to come before startClean. The worker reports through the handler, which
 * dismisses the progress dialog and either refreshes the size and shows a success toast or shows a
 * failure toast. showUserInfo separately fills the phone, name and avatar from stored preferences.
 */
package com.syderio.director.presenter;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;
import com.syderio.director.R;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.FileUtils2;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.view.IMineView;
import com.syderio.director.widget.dialog.LoadingDialog;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;
import com.xuexiang.xutil.tip.ToastUtils;

import java.io.File;

public class CacheCleanPresenter extends BasePresenter<IMineView> {
    /**
     * Each directory field is assigned only in computeCacheSize and read by clearCaches.
     */
    private File crashLogDir;
    private File fileDownloadDir;
    private File mediaDir;
    private File imageDownloadDir;
    private File imageBaseDir;
    private File videoDownloadDir;
    private File recordDownloadDir;
    private File recordDir;
    private File cacheDir;
    private File filesDir;
    private File externalFilesDir;
    //外部存储
    private File externalCacheDir;
    private File voiceCacheDir;
    private File audioCacheDir;
    private File downloadCacheDir;
    private File userCacheDir;

    private Thread cleanThread;
    /**
     * No-argument Handler, so it uses the looper of the thread that creates the presenter. A what
     * value of 1 means success and triggers a fresh size computation; any other value shows the
     * failure toast.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            activity.dismissProgress();
            if (msg.what == 1) {
                showCacheSize(activity);
                ToastUtils.toast("缓存清除完毕");
            } else {
                ToastUtils.toast("缓存清除失败");
            }
        }
    };

    public CacheCleanPresenter(BaseActivity activity) {
        super(activity);
    }

    /**
     * Each call starts a new thread and keeps only the latest one in cleanThread; dismissing the
     * dialog calls cancelClean.
     */
    public void startClean() {
        activity.showDialogWithDismiss("清理中，请稍等···", dialog -> cancelClean(dialog));
        cleanThread = new Thread(() -> clearCaches());
        cleanThread.start();
    }

    /**
     * Interrupts only a thread that is still running; a finished thread is left alone.
     */
    private void cancelClean(LoadingDialog dialog) {
        if (cleanThread.isAlive()) {
            cleanThread.interrupt();
        }
    }

    /**
     * 一键清除缓存
     */
    private void clearCaches() {
        // The message always gets a what value, 1 or -1, before it is sent. An exception in any
        // directory skips all the directories after it and reports -1.
        Message msg = new Message();
        try {
            FileUtils2.deleteFilesBefore(userCacheDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(downloadCacheDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(audioCacheDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(voiceCacheDir, System.currentTimeMillis());

            FileUtils2.deleteFilesBefore(externalFilesDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(externalCacheDir, System.currentTimeMillis());

            FileUtils2.deleteFilesBefore(filesDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(cacheDir, System.currentTimeMillis());

            FileUtils2.deleteFilesBefore(crashLogDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(fileDownloadDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(mediaDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(imageDownloadDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(imageBaseDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(videoDownloadDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(recordDownloadDir, System.currentTimeMillis());
            FileUtils2.deleteFilesBefore(recordDir, System.currentTimeMillis());
            msg.what = 1;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
        }
        handler.sendMessage(msg);
    }


    /**
     * 计算当前缓存大小
     */
    public String computeCacheSize(Activity activity) {
        // Sums the app's own cache paths and standard directories first, then the chat kit's
        // media, record and crash-log directories. The total is kept in a long and formatted once
        // at the end.
        userCacheDir = new File(FileUtils2.getUserCachePath());
        voiceCacheDir = new File(FileUtils2.getVoiceCachePath());
        downloadCacheDir = new File(FileUtils2.getDownloadCachePath());
        audioCacheDir = new File(FileUtils2.getAudioCachePath());

        externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        externalCacheDir = activity.getExternalCacheDir();

        filesDir = activity.getFilesDir();
        cacheDir = activity.getCacheDir();

        long size = 0;
        size = size + FileUtils2.getFolderSize(filesDir) + FileUtils2.getFolderSize(cacheDir) + FileUtils2.getFolderSize(userCacheDir) +
                FileUtils2.getFolderSize(voiceCacheDir) + FileUtils2.getFolderSize(externalFilesDir) + FileUtils2.getFolderSize(externalCacheDir) +
                FileUtils2.getFolderSize(downloadCacheDir) + FileUtils2.getFolderSize(audioCacheDir);


        recordDir = new File(TUIConfig.getRecordDir());
        recordDownloadDir = new File(TUIConfig.getRecordDownloadDir());
        videoDownloadDir = new File(TUIConfig.getVideoDownloadDir());
        imageBaseDir = new File(TUIConfig.getImageBaseDir());
        imageDownloadDir = new File(TUIConfig.getImageDownloadDir());
        mediaDir = new File(TUIConfig.getMediaDir());
        fileDownloadDir = new File(TUIConfig.getFileDownloadDir());
        crashLogDir = new File(TUIConfig.getCrashLogDir());

        size = size + FileUtils2.getFolderSize(recordDir) + FileUtils2.getFolderSize(recordDownloadDir) +
        FileUtils2.getFolderSize(videoDownloadDir) + FileUtils2.getFolderSize(imageBaseDir) + FileUtils2.getFolderSize(imageDownloadDir) + FileUtils2.getFolderSize(mediaDir) + FileUtils2.getFolderSize(fileDownloadDir) + FileUtils2.getFolderSize(crashLogDir);
        return FileUtil.formatFileSize(size);
    }

    /**
     * A missing phone shows "-" and a missing name shows blank text. Each group of views is
     * written only when those views exist.
     */
    public void showUserInfo() {
        if (getView() != null && getView().getPhoneView() != null) {
            getView().getPhoneView().setText(SPUtils.getInstance().getString("userPhoneNum") != null ? SPUtils.getInstance().getString("userPhoneNum") : "-");
        }
        if (getView() != null && getView().getNameView() != null && getView().getHeadImageView() != null) {
            getView().getNameView().setText(SPUtils.getInstance().getString("trueName") != null ? SPUtils.getInstance().getString("trueName") : "");
            ImageLoader.getInstance().loadImage(activity, ImageLoader.getImageUrl(SPUtils.getInstance().getString("userHeadImageUrl"), 0), 1, 0, getView().getHeadImageView(), R.drawable.m_head_teir);
        }
    }

    /**
     * Recomputes the size on the calling thread, including every folder walk. A null result leaves
     * the view unchanged.
     */
    public void showCacheSize(Activity activity) {
        String cache = computeCacheSize(activity);
        // A formatted size of zero is shown as blank text.
        if (cache != null && cache.equals(FileUtil.formatFileSize(0))) {
            getView().getCacheSizeView().setText("");
        } else if (cache != null) {
            getView().getCacheSizeView().setText(cache);
        }

    }

}
