/*
 * Models daily attendance. data lists DailyData days, each with a date, a remark, a day Status and
 * the RecordData entries captured that day. DailyData is a non-static inner class that needs an
 * enclosing response, while RecordData is static and can be built on its own.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Packagename：com.syderio.director.model.response.GetAttenDailyAsyncResponse
 */
public class GetAttenDailyAsyncResponse implements Serializable{

    /**
     * code : 0
     * data : [{"Date":"Date","RecordData":[{"CatchTime":"CatchTime","Direction":0,"ImagePath":"ImagePath","RecordId":"RecordId","Status":0,"Type":0,"UserName":"UserName"},{"CatchTime":"签到","Direction":0,"ImagePath":"ImagePath","RecordId":"RecordId","Status":0,"Type":0,"UserName":"UserName"}],"Remark":"Remark","Status":0},{"Date":"Date","RecordData":[{"CatchTime":"CatchTime","Direction":0,"ImagePath":"ImagePath","RecordId":"RecordId","Status":0,"Type":0,"UserName":"UserName"},{"CatchTime":"CatchTime","Direction":0,"ImagePath":"ImagePath","RecordId":"RecordId","Status":0,"Type":0,"UserName":"UserName"}],"Remark":"Remark","Status":0}]
     * msg : string
     */

    public int code;
    public String msg;
    public ArrayList<DailyData> data;


    public class DailyData implements Serializable{
        /**
         * Date : Date
         * RecordData : [{"CatchTime":"CatchTime","Direction":0,"ImagePath":"ImagePath","RecordId":"RecordId","Status":0,"Type":0,"UserName":"UserName"},{"CatchTime":"签到","Direction":0,"ImagePath":"ImagePath","RecordId":"RecordId","Status":0,"Type":0,"UserName":"UserName"}]
         * Remark : Remark
         * Status : 0  1 节假日  2周末  0正常
         */

        public String Date;
        public String Remark;
        /**
         * The doc comment above lists the Status codes; 0 is also the value when unset.
         */
        public int Status;
        /**
         * The field RecordData has the same name as the nested class RecordData, which Java
         * allows; in expressions the simple name means the field.
         */
        public ArrayList<RecordData> RecordData;

    }

    public static class RecordData implements Serializable{
        /**
         * CatchTime : CatchTime
         * Direction : 0
         * ImagePath : ImagePath
         * RecordId : RecordId
         * Status : 0
         * Type : 0
         * UserName : UserName
         */

        public String CatchTime;
        /**
         * Direction and Type are bare ints whose values are not defined here.
         */
        public int Direction;
        public String ImagePath;
        public String RecordId;
        public int Status; //考勤状态 0 未考勤 1 正常考勤 2 备注
        public int Type;
        public String UserName;

    }
}
