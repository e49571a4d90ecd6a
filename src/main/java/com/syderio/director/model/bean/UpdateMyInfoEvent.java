/*
 * Pairs a message string with the MyInfoData it refers to. Both are fixed in the constructor and
 * can only be read afterwards.
 */
package com.syderio.director.model.bean;

import com.syderio.director.model.response.GetTeachMyInfoResponse;

/**
 * "update_my_head_image" after the teacher's picture changed, with the updated info.
 */
public class UpdateMyInfoEvent {

    private String message;
    private GetTeachMyInfoResponse.MyInfoData myInfo;

    public UpdateMyInfoEvent(String message, GetTeachMyInfoResponse.MyInfoData myInfo) {
        this.message = message;
        this.myInfo = myInfo;
    }

    public String getMessage() {
        return message;
    }

    public GetTeachMyInfoResponse.MyInfoData getMyInfo() {
        return myInfo;
    }
}
