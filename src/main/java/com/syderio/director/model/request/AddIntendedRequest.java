/*
 * Adds a responsible user, class, chat logs and enrolling user to the inherited student and
 * contact fields, with Type starting at 1.
 */
package com.syderio.director.model.request;

import com.syderio.director.model.bean.IntendChatLogBean;

import java.util.List;

public class AddIntendedRequest extends BaseIntendReqeust {
    public String AdmUserId;// 负责人
    public String ClassId;
    public List<IntendChatLogBean> Logs;
    public String UserId;//招生人
    public int Type=1;// 意向登记
}
