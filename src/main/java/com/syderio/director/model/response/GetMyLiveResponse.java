/*
 * Returns live-view data: an end date, integer status and voice values, and an ArrayList of
 * LiveCamera entries.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.LiveCamera;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyLiveResponse implements Serializable {


    public int code;
    public String msg;
    public LiveCameraData data;

    public class LiveCameraData implements Serializable{

        /**
         * EndDate is a string, so callers must parse it themselves.
         */
        public String EndDate;
        public int Status;
        public int Voice;
        public ArrayList<LiveCamera> LiveCameras;
    }
}
