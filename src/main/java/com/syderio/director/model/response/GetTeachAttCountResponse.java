/*
 * Carries a status code, a message and a set of attendance counters: a total plus separate counts
 * for not arrived, normal, late, leave early, approve and leave.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

/**
 * 获取考勤统计数据返回
 */
public class GetTeachAttCountResponse implements Serializable {
    public int code;
    public String msg;
    public GetTeachAttCountData data;

    public class GetTeachAttCountData implements Serializable {
        public int Total;
        public int NotArrive;
        public int Normal;
        public int Late;
        public int LeaveEarly;
        public int Approve;
        public int Leave;
    }


}
