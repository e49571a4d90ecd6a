/*
 * Request body naming a school, a class and a list of student IDs.
 */
package com.syderio.director.model.bean;

import java.util.ArrayList;

public class StudentEditBean {
    public String SchoolId;
    public String ClassId;
    public ArrayList<String> StudentIds;
}
