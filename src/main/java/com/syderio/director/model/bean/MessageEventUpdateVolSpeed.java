/*
 * Groups an int position with boxed Integer vol and speed values and a terminal id string. Because
 * vol and speed are boxed they can be null, so callers that unbox them into int must check first
 * or get a NullPointerException.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MessageEventUpdateVolSpeed implements Serializable {

    private int pos;
    private Integer vol;
    private Integer speed;
    private String TerminalId;

    public MessageEventUpdateVolSpeed(int pos, Integer vol, Integer speed, String terminalId) {
        this.pos = pos;
        this.vol = vol;
        this.speed = speed;
        // Assigns the capitalised field TerminalId; the parameter differs from it only by case, so
        // no this qualifier is needed.
        TerminalId = terminalId;
    }

    public int getPos() {
        return pos;
    }

    public Integer getSpeed() {
        return speed;
    }

    public String getTerminalId() {
        return TerminalId;
    }

    public Integer getVol() {
        return vol;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public void setTerminalId(String terminalId) {
        TerminalId = terminalId;
    }

    public void setVol(Integer vol) {
        this.vol = vol;
    }
}
