/*
 * Holds a counted list of videos. code and msg report the result, and VideoDatas pairs Total with
 * the VideoFileDateBean entries in ListObj.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.VideoFileDateBean;

import java.io.Serializable;
import java.util.List;

/**
 * @Packagename：com.syderio.director.model.response.GetDateClassVideoResponse
 */
public class GetDateClassVideoResponse implements Serializable {

    /**
     * code : 0
     * data : {"ListObj":[{"Answer":"Answer","CoverImg":"CoverImg","ID":"ID","Questions":"Questions","TelePlayPath":"TelePlayPath","VideoId":"VideoId"}],"Total":0}
     * msg : string
     */

    public int code;
    public VideoDatas data;
    public String msg;


    /**
     * A non-static inner class, so each instance is bound to an enclosing
     * GetDateClassVideoResponse.
     */
    public class VideoDatas implements Serializable {
        /**
         * ListObj : [{"Answer":"Answer","CoverImg":"CoverImg","ID":"ID","Questions":"Questions","TelePlayPath":"TelePlayPath","VideoId":"VideoId"}]
         * Total : 0
         */
        public int Total;
        public List<VideoFileDateBean> ListObj;

    }
}
