/*
 * Turns server beans that group student photos or videos by upload time into per-day view models,
 * stored in a LinkedHashMap the caller supplies and keyed by day. Each input group becomes one
 * entry keyed by the first ten characters of UpDate, and each file in it is copied field by field
 * into a new PhotoItem or Video. Both methods fill and return the same map they are given, so one
 * map can collect several batches of results.
 */
package com.syderio.director.util;

import com.syderio.director.model.bean.StudentFileBean;
import com.syderio.director.model.bean.StudentFileDateBean;
import com.syderio.director.model.bean.VideoFileDateBean;
import com.syderio.director.model.data.PhotoItem;
import com.syderio.director.model.data.PictureOneDate;
import com.syderio.director.model.data.Video;
import com.syderio.director.model.data.VideoOneDate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FileDataConverter {

    /**
     * Returns null, not fileMap, when remoteFiles is null; otherwise fileMap must be non-null. A
     * key already present is replaced by the later group but keeps its original position, because
     * LinkedHashMap keeps insertion order when an existing key is put again.
     */
    public static LinkedHashMap<String, PictureOneDate> convertStudentFiles(List<StudentFileDateBean> remoteFiles, LinkedHashMap<String, PictureOneDate> fileMap) {

        if (remoteFiles == null) {
            return null;
        }

        for (StudentFileDateBean remoteFile : remoteFiles) {
            PictureOneDate data = new PictureOneDate();
            // Throws StringIndexOutOfBoundsException if UpDate is shorter than ten characters; a
            // longer value keeps only its leading ten.
            data.Date = remoteFile.UpDate.substring(0, 10);
            List<PhotoItem> photos = new ArrayList<>();

            for (StudentFileBean studentFile : remoteFile.StudentFiles) {
                PhotoItem photo = new PhotoItem();
                photo.setTHUMBNAILPATH(studentFile.ThumbnailPath);
                photo.setPHOTO_ID(studentFile.FileId);
                photo.setIMGPATH(studentFile.ImgPath);
                photo.setPath(studentFile.ImgPath);
                photo.setCONTENT(studentFile.Name);
                photo.setCREATETIME(studentFile.CreateTime);
                // Only the value 1 marks the photo as pointed; 0 or any other number gives false.
                photo.setHasPoint(studentFile.IsPointed == 1);
                photo.setRemark(studentFile.Remark);
                photos.add(photo);
            }

            data.Photos = photos;
            fileMap.put(data.Date, data);
        }

        return fileMap;
    }

    public static LinkedHashMap<String, VideoOneDate> convertVideoFiles(List<VideoFileDateBean> remoteFiles, LinkedHashMap<String, VideoOneDate> fileMap) {

        if (remoteFiles == null) {
            return null;
        }

        for (VideoFileDateBean remoteFile : remoteFiles) {
            VideoOneDate data = new VideoOneDate();
            data.Date = remoteFile.UpDate.substring(0, 10);
            List<Video> videos = new ArrayList<>();

            for (Video videoFile : remoteFile.VideoFiles) {
                Video video = new Video();
                // Null cover, id, video path and path become empty strings, so readers of the new
                // Video need no null checks on these four; the numeric and flag fields are copied
                // unchanged.
                video.setCoverPath(videoFile.getCoverPath() != null ? videoFile.getCoverPath() : "");
                video.setVideoId(videoFile.VideoId == null ? "" : videoFile.VideoId);
                video.setVideoPath(videoFile.VideoPath == null ? "" : videoFile.VideoPath);
                video.setPath(videoFile.getPath() != null ? videoFile.getPath() : "");
                video.setLenthTime(videoFile.getLenthTime());
                video.setCommentCount(videoFile.getCommentCount());
                video.setShareTimes(videoFile.getShareTimes());
                video.setPointTimes(videoFile.getPointTimes());
                video.setPointed(videoFile.isPointed());
                video.setCreateTime(videoFile.getCreateTime());
                videos.add(video);
            }

            data.Videos = videos;
            fileMap.put(data.Date, data);
        }

        return fileMap;
    }
}
