/*
 * Carries a status code, a message and one AlbumConfig object as its data, with no list.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AlbumConfig;

import java.io.Serializable;

/**
 * 相册配置
 */
public class GetSchoolConfigResponse implements Serializable {
    public int code;
    public String msg;
    public AlbumConfig data;
}
