/*
 * Carries a status code, a message and one StudentDetailInfo record as its data.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StudentDetailInfo;

import java.io.Serializable;

public class GetStudentDetailResponse implements Serializable {
    public int code;
    public String msg;
    public StudentDetailInfo data;
}
