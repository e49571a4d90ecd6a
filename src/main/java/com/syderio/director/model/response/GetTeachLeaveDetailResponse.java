/*
 * Carries a status code, a message and one leave record: identifier, type number, start and end
 * time strings, and content.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class GetTeachLeaveDetailResponse implements Serializable {
    public int code;
    public String msg;
    public GetTeachLeaveDetailData data;

    public class GetTeachLeaveDetailData {
        public String Id;
        public int Type;
        public String Startime;
        public String Endtime;
        public String Content;
    }
}
