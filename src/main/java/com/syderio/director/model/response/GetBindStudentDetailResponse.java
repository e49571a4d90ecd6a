/*
 * Wraps a result code, a message and one StudentDetailInfo. The same bean type serves as the list
 * element in GetBusStudentResponse and GetClassStudentAlbumResponse.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StudentDetailInfo;

import java.io.Serializable;

public class GetBindStudentDetailResponse implements Serializable{


    /**
     * code : 0
     * data : {"AlbumTag":"AlbumTag","BindId":"BindId","BirthDay":"BirthDay","ClassId":"ClassId","ClassName":"ClassName","FaceUrls":["FaceUrls"],"ImgUrl":"ImgUrl","Name":"Name","SchoolName":"SchoolName","Sex":0,"StudentId":"StudentId","StudentLable":[{"LabelId":"LabelId","LabelName":"LabelName"}]}
     * msg : string
     */

    public int code;
    public StudentDetailInfo data;
    public String msg;

}
