/*
 * Carries a status code, a message and a page of per-student albums with an overall Total; each
 * album holds the student's identity, their files and its own total.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StudentFileBean;

import java.util.List;

public class GetStudentAlbumResponse {
    public int code;
    public String msg;
    public StudentAlbumData data;

    public class StudentAlbumData {
        public int Total;
        public List<StudentAlbumDetailData> ListObj;
    }

    /**
     * Has the same fields as the album type in GetStudentAlbumListResponse, but it is a separate
     * class, so the two are not interchangeable.
     */
    public class StudentAlbumDetailData{
        public String StudentId;// 学生的id
        public String StudentName;// 学生的姓名
        public String HeadImg;// 学生的头像
        public int Sex;// 学生的性别
        public List<StudentFileBean> Files;
        public int Total;// 当前学生相册总条数
    }
}
