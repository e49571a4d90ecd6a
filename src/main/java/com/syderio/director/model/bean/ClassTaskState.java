/*
 * Serializable task state for one student, reusing SurveyTaskState.MarkDay entries for its Marks
 * list.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassTaskState implements Serializable {
    public String ImgPath;
    public int IsMark;
    public ArrayList<SurveyTaskState.MarkDay> Marks;
    public int State;
    public String StudentId;
    public String StudentName;
}
