/*
 * Models a counted list of students for a class album. code and msg report the result, and
 * GetClassStudentAlbumData pairs Total with the StudentDetailInfo entries in ListObj.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StudentDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Packagename：com.syderio.director.model.response.GetClassStudentAlbumResponse
 */
public class GetClassStudentAlbumResponse implements Serializable{

    /**
     * code : 0
     * data : {"ListObj":[{"AlbumTag":"AlbumTag","BindId":"BindId","ClassId":"ClassId","ClassName":"ClassName","FaceUrls":["FaceUrls"],"ImgUrl":"ImgUrl","Name":"Name","SchoolName":"SchoolName","Sex":0,"StudentId":"StudentId"}],"Total":0}
     * msg : string
     */

    public int code;
    public GetClassStudentAlbumData data;
    public String msg;


    /**
     * A non-static inner class, so creating one needs an enclosing response, as in response.new
     * GetClassStudentAlbumData().
     */
    public class GetClassStudentAlbumData implements Serializable {
        /**
         * ListObj : [{"AlbumTag":"AlbumTag","BindId":"BindId","ClassId":"ClassId","ClassName":"ClassName","FaceUrls":["FaceUrls"],"ImgUrl":"ImgUrl","Name":"Name","SchoolName":"SchoolName","Sex":0,"StudentId":"StudentId"}]
         * Total : 0
         */

        public int Total;
        public ArrayList<StudentDetailInfo> ListObj;
    }
}
