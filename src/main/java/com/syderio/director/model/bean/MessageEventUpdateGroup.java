/*
 * Serializable wrapper around a list of IM SDK V2TIMConversation objects. The list reference is
 * kept as passed, not copied, so later changes the sender makes to that list stay visible to
 * readers.
 */
package com.syderio.director.model.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;
import java.util.List;

/**
 * 群组消息变更
 */
public class MessageEventUpdateGroup implements Serializable {

    private List<V2TIMConversation> list;

    public MessageEventUpdateGroup(List<V2TIMConversation> list) {
        this.list = list;
    }

    public List<V2TIMConversation> getList() {
        return list;
    }

    public void setList(List<V2TIMConversation> list) {
        this.list = list;
    }
}
