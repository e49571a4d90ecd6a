/*
 * Carries a status code, a message and a list of day entries; each day has a date, status text,
 * remark and type, plus capture records that each hold an image path, a person, a direction, a
 * status and a capture time.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 考勤图库返回的数据
 */
public class GetTeachAttenDailyResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<DailyData> data;


    public class DailyData implements Serializable {
        public String Date;
        public String Status;
        /**
         * The field and its type share the name RecordData; Java tells them apart by context.
         */
        public ArrayList<RecordData> RecordData;
        public String Remark;
        public int Type;
    }

    public class RecordData implements Serializable {
        public String RecordId;
        public String ImagePath;
        public String PersonName;
        public int Direction;
        public int Status;
        public String CatchTime;
    }
}
