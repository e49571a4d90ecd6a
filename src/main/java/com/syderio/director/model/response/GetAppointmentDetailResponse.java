/*
 * Returns the details of one appointment under the usual code and msg. It has no payload type of
 * its own and reuses GetPageAppointmentResponse.Appointment, so any change to that nested class
 * changes what this response holds.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.GetAppointmentDetailResponse
 */
public class GetAppointmentDetailResponse implements Serializable{

    /**
     * code : 0
     * data : {"AgreeTime":"2019-09-01T17:32:32.3250262+08:00","AppointAttachment":"AppointAttachment","AppointContent":"AppointContent","AppointTime":"20190820","AppointTime_EndDate":"AppointTime_EndDate","AppointTime_StartDate":"AppointTime_StartDate","AppointTimes":[{"AppointTime":"AppointTime","ID":"ID","TimeInterval_ID":"TimeInterval_ID"}],"AppointTitle":"AppointTitle","AppointmentType":0,"Comments":[{"Comment":"Comment","FileUrl":"FileUrl","ID":"ID","Parment":"Parment","UserName":"UserName"}],"CreateTime":"2019-08-16T20:45:53.2829522+08:00","CreaterId":"CreaterId","CreaterName":"CreaterName","CreaterPhone":"CreaterPhone","CurState":1,"HandTime":"2019-09-01T17:32:32.3250232+08:00","HandeUserName":"HandeUserName","HandlerId":"HandlerId","HandlerName":"HandlerName","ID":"ID","Number":"Number","SchoolId":"SchoolId","SchoolName":"SchoolName","Students":[{"Code":"Code","ID":"ID","ImgUrl":"ImgUrl","IsChecked":true,"StudentName":"StudentName"}],"Users":[{"IsCreater":true,"IsHandler":false,"RoleName":"RoleName","UserID":"UserID","UserName":"UserName"}]}
     * msg : string
     */

    public int code;
    /**
     * In the sample, an Appointment carries text, state, handler and creator data. It also holds
     * nested lists of appointment times, comments, students and users. The sample writes its
     * date-time values as strings in more than one format.
     */
    public GetPageAppointmentResponse.Appointment data;
    public String msg;


}
