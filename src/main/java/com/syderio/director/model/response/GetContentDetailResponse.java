/*
 * Wraps a result code, a message and one InfromationDetailBean. The sample shows content text, a
 * type, zip paths, a creator, a state, a title, and an IsOutLink flag with an OutUrl.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.InfromationDetailBean;

import java.io.Serializable;

/**
 * @Packagename：com.syderio.director.model.response.GetContentDetailResponse
 */
public class GetContentDetailResponse implements Serializable{


    /**
     * code : 0
     * data : {"ContentRoot":"测绘挺好","ContentType":0,"ContentZip":"ContentZip","CoverImgZipPath":"CoverImgZipPath","Creator":"Creator","CreatorId":"CreatorId","ID":"a3493fdcd77a6c6c1a6aeb1becdc3f00","IsOutLink":false,"OutUrl":"OutUrl","State":0,"Title":"测试"}
     * msg : string
     */

    public int code;
    public InfromationDetailBean data;
    public String msg;
}
