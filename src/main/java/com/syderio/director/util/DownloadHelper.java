/*
 * Starts, resumes or restarts the download of one URL through the OkGo download manager, after
 * checking the stored progress record for that URL. When the record says finished and its file
 * still exists on disk, the listener's onFinish is called directly and no request is sent.
 */
package com.syderio.director.util;

import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

public class DownloadHelper {

    /**
     * 开始下载/继续下载
     */
    public static void startDownload(String url, DownloadListener downloadListener) {

        // The record is looked up by the URL, the same value later passed as the task key to
        // OkDownload.request; null means no task was ever saved for it.
        final Progress progress = DownloadManager.getInstance().get(url);
        boolean isInvalidFile = true;
        if (progress != null) {
            if (progress.status == Progress.FINISH) {
                if (progress.filePath != null) {
                    File file = new File(progress.filePath);
                    //确保文件完整性，即缓存文件与数据库保持一致
                    if (file.exists()) {
                        isInvalidFile = false;
                        downloadListener.onFinish(file, progress);
                    }
                }
            }
        }
        if (!isInvalidFile) {
            return;
        }
        // 一个自定义的请求
        GetRequest<File> request = OkGo.get(url);
        // start() is used only when a record exists and either has no file path yet or is paused;
        // every other case, including no record, a failed task, or a finished record whose file is
        // gone, goes through restart().
        if (progress != null && (StringUtils.isEmpty(progress.filePath) || progress.status == Progress.PAUSE)) {
            // 前面没有下载好
            //开始下载
            OkDownload.request(url, request)
                    .folder(FileUtils2.getDownloadDir())
                    .save()
                    .register(downloadListener)
                    .start();
        } else {
            // 前面失败了 或者 前面下载好了 但是缓存文件与数据库同步不佳
            //重新开始下载
            OkDownload.request(url, request)
                    .folder(FileUtils2.getDownloadDir())
                    .save()
                    .register(downloadListener)
                    .restart();
        }

    }
}
