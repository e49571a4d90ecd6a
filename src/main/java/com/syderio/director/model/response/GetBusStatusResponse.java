package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetBusStatusResponse implements Serializable{

    /**
     * code : 0
     * data : [{"BusId":"BusId","BusName":"BusName","DownNum":0,"OnBoardNum":0}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<BusStatus> data;

    public class BusStatus implements Serializable{
        /**
         * BusId : BusId
         * BusName : BusName
         * DownNum : 0  已下车
         * OnBoardNum : 0 未下车
         */

        public String BusId;
        public String BusName;
        /**
         * Both counts are primitive ints that read 0 when unset. No relation between them is
         * checked here.
         */
        public int DownNum;
        public int OnBoardNum;

    }
}
