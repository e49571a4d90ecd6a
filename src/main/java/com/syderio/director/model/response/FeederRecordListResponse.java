/*
 * Holds one page of feeder records: RecordData pairs PageIndex and Total with the FeederRecord
 * entries in ListObj, under the usual code and msg.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.FeederRecord;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.FeederRecordListResponse
 */
public class FeederRecordListResponse implements Serializable{


    /**
     * code : 0
     * data : {"ListObj":[{"CreateTime":"CreateTime","Direction":0,"HeightData":0,"MCNum":"MCNum","Remark":"Remark","Time":"Time","WeightData":0}],"PageIndex":0,"Total":0}
     * msg : string
     */

    public int code;
    public RecordData data;
    public String msg;

    /**
     * RecordData is a non-static inner class, so each instance is tied to an enclosing
     * FeederRecordListResponse.
     */
    public class RecordData implements Serializable {
        /**
         * ListObj : [{"CreateTime":"CreateTime","Direction":0,"HeightData":0,"MCNum":"MCNum","Remark":"Remark","Time":"Time","WeightData":0}]
         * PageIndex : 0
         * Total : 0
         */
        public int PageIndex;
        public int Total;
        public List<FeederRecord> ListObj;
    }


}
