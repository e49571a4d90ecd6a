/*
 * Carries a status code, a message and profile data typed as EditSchoolProfileRequest, so the
 * request class is reused as the data shape.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.request.EditSchoolProfileRequest;

import java.io.Serializable;

/**
 * 机构资料获取返回
 */
public class GetSchoolProfileResponse implements Serializable {
    public int code;
    public String msg;
    public EditSchoolProfileRequest data;

}
