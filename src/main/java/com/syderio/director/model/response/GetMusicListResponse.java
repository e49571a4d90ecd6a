/*
 * Carries a list of GetMuscListData entries as data, along with a numeric code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.GetMuscListData;

import java.io.Serializable;
import java.util.List;

public class GetMusicListResponse implements Serializable {

    public int code;
    public String msg;
    public List<GetMuscListData> data;

}
