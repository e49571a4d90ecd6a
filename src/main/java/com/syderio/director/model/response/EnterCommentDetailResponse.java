/*
 * Describes the target that a comment view opens on. code and msg report the result, and data
 * bundles an album, a video, a TargetType selector and paging figures for the comments. Both
 * nested classes are non-static inner classes, so each instance keeps a hidden reference to an
 * enclosing EnterCommentDetailResponse.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumBean;
import com.syderio.director.model.data.Video;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.EnterCommentDetailResponse
 */
public class EnterCommentDetailResponse implements Serializable{

    /**
     * code : 0
     * data : {"Album":{"State":0,"Attachments":"Attachments","BabyHeight":0,"BabyWeight":0,"Category":"Category","ClassId":"ClassId","ClassName":"ClassName","CreateSource":0,"CreateTime":"CreateTime","CreatorId":"CreatorId","CreatorName":"CreatorName","ID":"ID","SchoolId":"SchoolId","UUID":"UUID"},"CommentPageData":{"PageIndex":0,"Total":0},"TargetType":1,"Video":{"AlbumId":"AlbumId","ClassId":"ClassId","ClassName":"ClassName","CoverImgPath":"CoverImgPath","CreatorId":"CreatorId","CreatorName":"CreatorName","ID":"ID","SchoolId":"SchoolId","SysId":"SysId","VideoPath":"VideoPath"}}
     * msg : string
     */

    public int code;
    public EnterCommentDetailBean data;
    public String msg;


    public class EnterCommentDetailBean implements Serializable {
        /**
         * Album : {"State":0,"Attachments":"Attachments","BabyHeight":0,"BabyWeight":0,"Category":"Category","ClassId":"ClassId","ClassName":"ClassName","CreateSource":0,"CreateTime":"CreateTime","CreatorId":"CreatorId","CreatorName":"CreatorName","ID":"ID","SchoolId":"SchoolId","UUID":"UUID"}
         * CommentPageData : {"PageIndex":0,"Total":0}
         * TargetType : 1
         * Video : {"AlbumId":"AlbumId","ClassId":"ClassId","ClassName":"ClassName","CoverImgPath":"CoverImgPath","CreatorId":"CreatorId","CreatorName":"CreatorName","ID":"ID","SchoolId":"SchoolId","SysId":"SysId","VideoPath":"VideoPath"}
         */
        public AlbumBean Album;
        public CommentTargetPageData CommentPageData;
        /**
         * No code here checks TargetType against Album or Video; the reader of this object decides
         * which of the two to use.
         */
        public int TargetType;
        /**
         * The field Video has the same name as its type; in expressions the simple name Video
         * means this field.
         */
        public Video Video;


    }

    /**
     * CommentTargetPageData carries only PageIndex and Total for the comments, not the comments
     * themselves.
     */
    public class CommentTargetPageData implements Serializable {
        /**
         * PageIndex : 0
         * Total : 0
         */
        public int PageIndex;
        public int Total;
    }
}
