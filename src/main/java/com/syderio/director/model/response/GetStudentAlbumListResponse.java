/*
 * Carries a status code, a message and a list of per-student albums, each with the student's
 * identity, head image and sex, a StudentFileBean list and that student's own album total.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StudentFileBean;

import java.util.List;

public class GetStudentAlbumListResponse {
    public int code;
    public String msg;
    public List<StudentAlbumDetailData> data;

    public class StudentAlbumDetailData{
        public String StudentId;// 学生的id
        public String StudentName;// 学生的姓名
        public String HeadImg;// 学生的头像
        public int Sex;// 学生的性别
        public List<StudentFileBean> Files;
        public int Total;// 当前学生相册总条数
    }
}
