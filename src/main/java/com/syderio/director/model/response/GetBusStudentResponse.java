/*
 * Holds a result code, a message and an ArrayList of StudentDetailInfo entries, the same bean that
 * GetBindStudentDetailResponse returns singly.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StudentDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetBusStudentResponse implements Serializable {


    /**
     * code : 0
     * data : [{"AlbumTag":"AlbumTag","BindId":"BindId","ClassId":"ClassId","ClassName":"ClassName","FaceUrls":["FaceUrls"],"ImgUrl":"ImgUrl","Name":"Name","SchoolName":"SchoolName","Sex":0,"StudentId":"StudentId"}]
     * msg : string
     */

    public int code;
    public String msg;
    public ArrayList<StudentDetailInfo> data;

}
