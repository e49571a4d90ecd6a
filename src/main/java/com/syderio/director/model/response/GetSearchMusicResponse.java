/*
 * Carries a status code, a message and a page of MusicInfo search results with a Total count.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.MusicInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSearchMusicResponse implements Serializable {
    public int code;
    public String msg;
    public MusicData data;

    public class MusicData {
        public int Total;
        public ArrayList<MusicInfo> ListObj;
    }
}
