/*
 * Reads a local video's metadata with MediaMetadataRetriever and copies bitrate, duration, frame
 * rate, display width and display height as strings into an upload UserData. A failure at any step
 * ends extraction but still returns the object with the fields set so far. The retriever is
 * released in finally on every path.
 */
package com.syderio.director.util;

import android.media.MediaMetadataRetriever;

import com.alibaba.sdk.android.vod.upload.model.UserData;

import java.io.File;

/**
 * 短视频信息提取工具类
 */
public class VideoInfoExtractor {

    /**
     * 获取短视频信息
     * 包括宽、高、时长、码率、帧率。
     * @param videoPath 视频路径
     * @return 视频信息
     */
    public static UserData extractVideoInfo(String videoPath) {
        UserData userData = new UserData();
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            File file = new File(videoPath);
            retr.setDataSource(file.getAbsolutePath());

            // Metadata arrives as strings; a missing key gives null, and parseInt then throws and
            // ends extraction early. Bitrate is divided by 1024, so 2048000 bit/s becomes 2000.
            long bitrate = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)); // bit/s
            bitrate = bitrate / 1024; // kbit/s
            userData.setBitrate(String.valueOf(bitrate));
            // Integer division truncates, so 65432 ms is stored as 65.
            long duration = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)); // ms
            duration = duration / 1000; // s
            userData.setDuration(String.valueOf(duration));
            // Stored as returned, so it is null when the file has no capture frame rate.
            String fps = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
            userData.setFps(fps);

            int degree = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            String width;
            String height;
            // For 90 or 270 degrees, width and height are swapped to describe the displayed frame.
            // Example: a 1920x1080 track with rotation 90 reports width 1080 and height 1920.
            if (degree == 0 || degree == 180) {
                width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            } else {
                width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            }

            userData.setWidth(width);
            userData.setHeight(height);
            // Set only after every step above has succeeded, so it marks a complete extraction.
            userData.setSource("short_video");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            // Errors as well as exceptions are caught, so either kind ends extraction with partial
            // data instead of propagating.
            e.printStackTrace();
        } finally {
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userData;
    }
}
