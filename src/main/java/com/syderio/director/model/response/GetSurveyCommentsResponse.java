/*
 * Carries a status code, a message and a page of TaskComment entries with its Total and PageIndex
 * values.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.TaskComment;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问卷任务评论和回复
 */
public class GetSurveyCommentsResponse implements Serializable {
    public int code;
    public String msg;
    public SurveyComment data;

    public class SurveyComment {
        public int Total;
        public int PageIndex;
        public ArrayList<TaskComment> ListObj;
    }
}
