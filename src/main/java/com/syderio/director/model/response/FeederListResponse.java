/*
 * Models one page of a feeder list. code and msg give the result, and FeederDatas holds PageIndex,
 * Total and the Feeder entries of that page in ListObj.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.Feeder;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.FeederListResponse
 */
public class FeederListResponse implements Serializable{

    /**
     * code : 0
     * data : {"ListObj":[{"Age":0,"ArrivalTime":"ArrivalTime","AssessmentTime":"AssessmentTime","AssessorId":"AssessorId","AssessorName":"AssessorName","Celphone":"Celphone","Code":"Code","DepartureTime":"DepartureTime","Direction":0,"Height":0,"ID":"ID","QrCode":"QrCode","RealName":"RealName","SchoolCode":"SchoolCode","SchoolId":"SchoolId","UserName":"UserName","Weight":0}],"PageIndex":0,"Total":0}
     * msg : string
     */

    public int code;
    public FeederDatas data;
    public String msg;


    /**
     * FeederDatas is a non-static inner class, so creating one outside a FeederListResponse needs
     * an enclosing instance, as in response.new FeederDatas().
     */
    public class FeederDatas {
        /**
         * ListObj : [{"Age":0,"ArrivalTime":"ArrivalTime","AssessmentTime":"AssessmentTime","AssessorId":"AssessorId","AssessorName":"AssessorName","Celphone":"Celphone","Code":"Code","DepartureTime":"DepartureTime","Direction":0,"Height":0,"ID":"ID","QrCode":"QrCode","RealName":"RealName","SchoolCode":"SchoolCode","SchoolId":"SchoolId","UserName":"UserName","Weight":0}]
         * PageIndex : 0
         * Total : 0
         */

        public int PageIndex;
        public int Total;
        public List<Feeder> ListObj;
    }
}
