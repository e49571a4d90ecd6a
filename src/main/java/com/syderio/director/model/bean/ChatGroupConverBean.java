/*
 * ChatGroupListBean subtype that adds a conversation id, a long time value and a top flag, kept in
 * private fields behind getters and setters.
 */
package com.syderio.director.model.bean;

public class ChatGroupConverBean extends ChatGroupListBean {
    /**
     * The getClassName and setClassName overrides read and write this private field, not any state
     * kept in ChatGroupListBean.
     */
    private String ClassName;
    private String ConverId;
    private long lasttimelong;
    /**
     * Starts false and changes only through setTop.
     */
    private boolean isTop = false;

    @Override
    public String getClassName() {
        return ClassName;
    }

    public String getConverId() {
        return ConverId;
    }

    public long getLasttimelong() {
        return lasttimelong;
    }

    public boolean isTop() {
        return isTop;
    }

    @Override
    public void setClassName(String className) {
        ClassName = className;
    }

    public void setConverId(String converId) {
        ConverId = converId;
    }

    public void setLasttimelong(long lasttimelong) {
        this.lasttimelong = lasttimelong;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
