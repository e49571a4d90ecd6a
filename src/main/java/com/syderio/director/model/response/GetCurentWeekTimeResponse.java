/*
 * Models weekly time slots. data lists CurentWeekTimeData entries, each with a Week number and its
 * TimeIntervals; every interval holds a StarTime and an EndTime string.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.GetCurentWeekTimeResponse
 */
public class GetCurentWeekTimeResponse implements Serializable{

    /**
     * code : 0
     * data : [{"TimeIntervals":[{"EndTime":"结束时间","StarTime":"开始时间"}],"Week":0}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<CurentWeekTimeData> data;


    /**
     * Both nested classes are non-static inner classes, so each instance needs an enclosing
     * GetCurentWeekTimeResponse.
     */
    public class CurentWeekTimeData implements Serializable {
        /**
         * TimeIntervals : [{"EndTime":"结束时间","StarTime":"开始时间"}]
         * Week : 0
         */

        public int Week;
        public List<TimeIntervalsBean> TimeIntervals;

    }

    public class TimeIntervalsBean implements Serializable {
        /**
         * EndTime : 结束时间
         * StarTime : 开始时间
         */

        public String EndTime;
        public String StarTime;

    }
}
