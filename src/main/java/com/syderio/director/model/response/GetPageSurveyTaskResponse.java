/*
 * Carries a status code, a message and a page of SurveyTaskState entries; GetSurveyTaskResponse
 * carries a single SurveyTaskState instead.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.SurveyTaskState;

import java.io.Serializable;
import java.util.List;

/**
 * 问卷任务返回
 */
public class GetPageSurveyTaskResponse implements Serializable {
    public int code;
    public String msg;
    public SurveyTask data;

    public class SurveyTask implements Serializable {
        public int Total;// 总个数
        public List<SurveyTaskState> ListObj;// 当前展示的Obj
    }

}
