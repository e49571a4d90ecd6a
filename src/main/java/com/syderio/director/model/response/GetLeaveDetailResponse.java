/*
 * Holds one leave record with its id, student id, integer type, content, and start and end times
 * kept as strings.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class GetLeaveDetailResponse implements Serializable {

    public int code;
    public String msg;
    public LeaveDetailData data;


    public static class LeaveDetailData implements Serializable{

        public String Id;
        public String StudentId;
        public int Type;
        public String Startime;
        public String Endtime;
        public String Content;
    }
}
