/*
 * Summarizes one intention group: its id and name plus counts of teachers, parents and intended
 * students.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class GetIntendedGroupBean implements Serializable {
    public String Id;          //意愿组Id
    public String GroupName;   //意愿组名
    public int TeachCount;     //老师数量
    public int ParentCount;    //家长数量
    public int IntendedCount;  //意向学生数量
}
