/*
 * Carries a status code, a message and a list of plain strings as data.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetScreenChatContentListResponse implements Serializable {
    public int code;
    public String msg;
    public List<String> data;
}
