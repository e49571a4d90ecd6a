/*
 * Holds a result code, a message and an ArrayList of BusTerminalBean devices, with no paging
 * wrapper. The sample gives each device a car number, a category, a device type, an install
 * address, a school and a state.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.BusTerminalBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Packagename：com.syderio.director.model.response.GetBusTerminalResponse
 */
public class GetBusTerminalResponse implements Serializable{

    /**
     * code : 0
     * data : [{"CarNumber":"CarNumber","Category":0,"CreateTime":"CreateTime","CreatorId":"CreatorId","DeviceAddress":"DeviceAddress","DeviceName":"DeviceName","DeviceType":1,"FloorId":"FloorId","ID":"ID","InstallAddress":"InstallAddress","SchoolId":"SchoolId","SchoolName":"SchoolName","SourceId":"SourceId","State":0,"UUID":"UUID"}]
     * msg : string
     */

    public int code;
    public String msg;
    public ArrayList<BusTerminalBean> data;


}
