/*
 * Makes a thumbnail for a video the picker lists. MediaMetadataRetriever reads a frame, which is
 * written as a JPEG at quality 80 under targetPath with a timestamped THUMB_ name. The callback
 * then gets the video path and the thumbnail's absolute path. The retriever is released whether or
 * not this succeeds.
 */
package com.syderio.picselector_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnVideoThumbnailEventListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 视频缩略图：取视频第一帧存成 jpg，回调视频路径和缩略图路径，失败时缩略图路径为空
 */
public class VideoThumbnailListener implements OnVideoThumbnailEventListener {
    private final String targetPath;

    public VideoThumbnailListener(String targetPath) {
        this.targetPath = targetPath;
    }

    @Override
    public void onVideoThumbnail(Context context, String videoPath, OnKeyValueResultCallbackListener call) {
        String thumbnailPath = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // content: URIs need the Context overload; plain file paths use the string overload.
            if (PictureMimeType.isContent(videoPath)) {
                retriever.setDataSource(context, Uri.parse(videoPath));
            } else {
                retriever.setDataSource(videoPath);
            }
            Bitmap frame = retriever.getFrameAtTime();
            // A null frame writes no file and leaves the thumbnail path empty.
            if (frame != null) {
                File file = new File(targetPath, DateUtils.getCreateFileName("THUMB_") + ".jpg");
                // try-with-resources closes the stream before the path is recorded, so the path is
                // set only after a completed write.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                thumbnailPath = file.getAbsolutePath();
            }
        } catch (Exception e) {
            thumbnailPath = "";
        } finally {
            // release can throw too, and swallowing that keeps the callback from being skipped.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // With a null callback the work is still done, but nothing is reported.
        if (call != null) {
            call.onCallback(videoPath, thumbnailPath);
        }
    }
}
