/*
 * Returns attendance in one Data object holding two lists: daily entries with a date and a type,
 * and capture records with a time, image path, direction and status. All three nested types are
 * inner classes, so each needs an enclosing response instance to be created.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyAttendanceResponse  implements Serializable {

    public int code;
    public String msg;
    public Data data;

    public class DailyData implements Serializable{
        public String Date;
        public int Type;
    }

    public class RecordData implements Serializable{
        public String RecordId;
        public String PersonName;
        public String CatchTime;
        public String ImagePath;
        public int Direction;
        public int Status;
    }

    public class Data implements Serializable{
        public ArrayList<DailyData> DailyData;
        public ArrayList<RecordData> RecordData;
    }
}
