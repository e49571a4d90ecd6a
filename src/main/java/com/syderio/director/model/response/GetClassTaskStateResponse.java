/*
 * Holds a result code, a message and an ArrayList of ClassTaskState rows. The sample gives each
 * class its overdue, submitted and total task counts plus a submitted rate.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.ClassTaskState;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Packagename：com.syderio.director.model.response.GetClassTaskStateResponse
 */
public class GetClassTaskStateResponse implements Serializable{

    /**
     * code : 0
     * data : [{"ClassId":"ClassId","ClassName":"ClassName","OverdueTaskCount":0,"SubmitedTaskCount":0,"TaskId":"TaskId","TaskSubmitedRate":0,"TotalTaskCount":0}]
     * msg : string
     */

    public int code;
    public String msg;
    public ArrayList<ClassTaskState> data;

}
