/*
 * Models one page of class devices. code and msg report the result, and DeviceListData holds
 * PageIndex, Total and the DeviceBean entries of that page in ListObj.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.DeviceBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Packagename：com.syderio.director.model.response.GetClassTerminalResponse
 */
public class GetClassTerminalResponse implements Serializable{

    /**
     * code : 0
     * data : {"ListObj":[{"CreateTime":"CreateTime","CreatorId":"CreatorId","DeviceAddress":"DeviceAddress","DeviceName":"DeviceName","DeviceType":1,"FloorId":"FloorId","ID":"ID","InstallAddress":"InstallAddress","SchoolId":"00000000-0000-8000-1111-000000000001","SchoolName":"SchoolName","SourceId":"SourceId","State":0,"UUID":"UUID"}],"PageIndex":0,"Total":0}
     * msg : string
     */

    public int code;
    public DeviceListData data;
    public String msg;

    /**
     * DeviceListData is static, unlike most nested page types in these responses, so it can be
     * created without an enclosing GetClassTerminalResponse.
     */
    public static class DeviceListData implements Serializable {
        /**
         * ListObj : [{"CreateTime":"CreateTime","CreatorId":"CreatorId","DeviceAddress":"DeviceAddress","DeviceName":"DeviceName","DeviceType":1,"FloorId":"FloorId","ID":"ID","InstallAddress":"InstallAddress","SchoolId":"00000000-0000-8000-1111-000000000001","SchoolName":"SchoolName","SourceId":"SourceId","State":0,"UUID":"UUID"}]
         * PageIndex : 0
         * Total : 0
         */

        public int PageIndex;
        public int Total;
        public ArrayList<DeviceBean> ListObj;
    }
}
