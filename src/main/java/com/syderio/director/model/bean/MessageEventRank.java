/*
 * Carries a message type with either a list of rank details or a score data object; the
 * constructor used decides which is set, and the other stays null.
 */
package com.syderio.director.model.bean;

import com.syderio.director.model.response.GetScoreResponse;

import java.util.ArrayList;

public class MessageEventRank {

    /**
     * Held by reference, so the receiver sees the sender's list, not a copy.
     */
    private ArrayList<RankDetailBean> arrayList;
    private int messageType;
    /**
     * Set only by the second constructor or by setData; null otherwise.
     */
    private GetScoreResponse.GetScoreData data;

    public MessageEventRank(int messageType, ArrayList<RankDetailBean> arrayList) {
        this.messageType = messageType;
        this.arrayList = arrayList;
    }

    public MessageEventRank(int messageType, GetScoreResponse.GetScoreData data) {
        this.messageType = messageType;
        this.data = data;
    }

    public ArrayList<RankDetailBean> getArrayList() {
        return arrayList;
    }

    public GetScoreResponse.GetScoreData getData() {
        return data;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setArrayList(ArrayList<RankDetailBean> arrayList) {
        this.arrayList = arrayList;
    }

    public void setData(GetScoreResponse.GetScoreData data) {
        this.data = data;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
