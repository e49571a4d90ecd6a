/*
 * Returns a page of BusRecordForBusTrackBean items with PageIndex and Total in an inner data
 * class, next to a code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.BusRecordForBusTrackBean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageBusRecordForBusTrackResponse  implements Serializable {

    public int code;
    public BusRecordForBusData data;
    public String msg;

    public class BusRecordForBusData implements Serializable{

        public int PageIndex;
        public int Total;
        public ArrayList<BusRecordForBusTrackBean> ListObj;

    }
}
