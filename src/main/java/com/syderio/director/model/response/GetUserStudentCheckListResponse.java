/*
 * Holds a numeric code, a message and a paged payload of StudentDetailInfo items with a total
 * count.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StudentDetailInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetUserStudentCheckListResponse implements Serializable {
  public int code;
  public String msg;

  public StudentBindDatas data;

  public class StudentBindDatas {
    public ArrayList<StudentDetailInfo> ListObj;
    public int Total;
  }
}
