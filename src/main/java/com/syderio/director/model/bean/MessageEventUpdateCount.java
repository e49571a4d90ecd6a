/*
 * Serializable wrapper around one public int code, which the constructor sets and any caller can
 * overwrite directly.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class MessageEventUpdateCount implements Serializable {

    public int code;

    public MessageEventUpdateCount(int code) {
        this.code = code;
    }

}
