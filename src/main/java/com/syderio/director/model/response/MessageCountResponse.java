/*
 * Holds a code, a message and a list of static nested entries, each with a type, unread count and
 * last message.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageCountResponse implements Serializable {

    public int code;
    public String msg;
    public ArrayList<MsgTypeCount> data;

    public static class MsgTypeCount implements Serializable {

        public int Type;
        public int NoReadCount;
        public String LastMsg;
        public String LastMsgTime;
        public String Title;
    }
}
