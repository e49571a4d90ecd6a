/*
 * Holds a Total and a list of Video items from the data package in an inner VideoDatas object.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.data.Video;

import java.io.Serializable;
import java.util.List;

public class GetPageClassVideoResponse  implements Serializable {

    public int code;
    public String msg;
    public VideoDatas data;

    public class VideoDatas implements Serializable{

        public int Total;
        public List<Video> ListObj;
    }
}
