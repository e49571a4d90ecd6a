/*
 * Saves an image into the app's image folder on a background AsyncTask and hands the saved path to
 * a callback on the main thread. A URL containing "base64" is treated as inline data and decoded
 * to a .jpg named by the current time. Any other URL is fetched over the network, unless a file
 * with the name derived from the URL already exists, in which case that file's path is returned
 * without downloading.
 */
package com.syderio.director.util;

import android.os.AsyncTask;

import com.blankj.utilcode.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 图片下载工具类管理<br>
 */
public class ImageDownloader {

    /**
     * Invoked on the main thread and only with a non-null path, so a failed network download
     * leaves it uncalled.
     */
    public interface DownloadCallback {
        void onResult(String filePath);
    }


    public static void downloadToCache(String url, DownloadCallback callback) {
        //图片缓存目录
        String urlPath = FileUtils2.getImageDir();
        File file = new File(urlPath);
        // mkdir creates only the last folder level, so the parent of the image directory must
        // already exist for this to succeed.
        if (!file.exists()) {
            file.mkdir();
        }
        downloadAsync(file.getPath(), url, callback);
    }

    private static void downloadAsync(String path, String url, DownloadCallback callback) {
        new AsyncTask<Void, Void, String>() {
            private String fileName;
            private InputStream inputStream;
            private OutputStream output;

            @Override
            protected String doInBackground(Void... params) {
                //base64 图片直接解码保存
                if (url.contains("base64")) {
                    // The payload is the text between the first and second comma; the file name is
                    // the current millisecond time, so two calls in the same millisecond write to
                    // the same name.
                    String[] split = url.split(",");
                    String imageStr = split[1];
                    fileName = TimeUtils.getNowMills() + ".jpg";
                    try {
                        Base64Utils.decodeToFile(imageStr, path + File.separator + fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String s = url;
                    // URL拆分出文件名
                    String[] split = s.split("/");
                    s = split[split.length - 1];
                    //获取 文件名
                    fileName = s.substring(Math.max(0, s.length() - 20), s.length());

                    //最终文件
                    File file = new File(path + File.separator + fileName);
                    //最终文件已经存在
                    if (file.exists()) {
                        // An existing file is returned as is, so a cached image is never fetched
                        // again or checked for completeness.
                        return file.getPath();
                    }
                    try {
                        //开始下载的文件
                        URL urlPath = new URL(url);
                        //文件构造输入流-网络(下载文件)
                        inputStream = urlPath.openStream();
                        //有效
                        if (inputStream != null) {
                            //输出流指向最终文件夹
                            output = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int length;
                            //文件复制,输入流的内容复制到最终目的
                            while ((length = inputStream.read(buffer)) != -1) {
                                //向最终文件写消息
                                output.write(buffer, 0, length);
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (output != null) {
                                output.close();
                            }
                        } else {
                            return null;
                        }
                    } catch (IOException e) {
                        // A partly written file is deleted so a later call does not take it for a
                        // finished cached copy; returning null keeps the callback from firing.
                        e.printStackTrace();
                        file.delete();
                        return null;
                    } finally {
                        // These closes also cover the case where read or write threw before the
                        // explicit closes above ran.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (output != null) {
                                output.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return file.getPath();
                }
                // Reached only on the base64 branch, returning the intended path whether or not
                // decoding succeeded.
                return path + File.separator + fileName;

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s != null) {
                    callback.onResult(s);
                }
            }
        }.execute();
    }
}
