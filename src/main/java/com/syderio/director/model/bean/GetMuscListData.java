/*
 * Groups a music type code and its label with the list of music entries under that type.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 相册播放当前班级背景音乐
 */
public class GetMuscListData implements Serializable {

    public int Type;
    public String TypeText;
    /**
     * Java serialization of this bean succeeds only if each MusicListBean in the list is
     * serializable too.
     */
    public List<MusicListBean> MusicList;

}
