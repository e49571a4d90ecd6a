package com.syderio.director.model.bean;

import java.io.Serializable;

/**
 * A flat row for the warning list. Every field is display text except isBlack.
 */
public class WarnManageAdapterBean implements Serializable {
    public String id;//主键Id,用来删除和查找
    public String headImg;//头像地址
    public String name;//名称
    public String position;//身份
    public String time;//告警时间
    public String device;//告警设备
    public String content;//告警内容
    public boolean isBlack;//是否是黑名单

}
