/*
 * Groups one date's student files with a Total count and an update-date string.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.List;

public class StudentFileDateBean implements Serializable {

    public int Total;
    public String UpDate;
    public List<StudentFileBean> StudentFiles;
}
