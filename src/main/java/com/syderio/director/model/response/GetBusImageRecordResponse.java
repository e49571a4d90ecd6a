/*
 * Holds a result code, a message and a list of BusRecordForBusTrackBean entries. The sample gives
 * each entry a capture time, image and video paths, a status, a type and a video view mode.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.BusRecordForBusTrackBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.GetBusImageRecordResponse
 */
public class GetBusImageRecordResponse implements Serializable{

    /**
     * code : 0
     * data : [{"CatchTime":"CatchTime","ImagePath":"ImagePath","RecordId":"RecordId","Status":0,"Type":0,"UserName":"UserName","VideoPath":"VideoPath","VideoViewMode":0}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<BusRecordForBusTrackBean> data;

}
