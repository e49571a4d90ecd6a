/*
 * Carries a status code, a message and a list of chat log entries, each naming the student, the
 * relation, the sending user and their type, a time string and the content.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetScreenChatLogsResponse implements Serializable {
    public int code;
    public String msg;
    public List<GetScreenChatLogsData> data;

    /**
     * Static nested, so entries can be created without an enclosing response instance.
     */
    public static class GetScreenChatLogsData implements Serializable
    {
        public String ID;
        public String StudentId;
        public String StudentName;
        public String Relation;
        public String UserId;
        public String UserName;
        public String CreatedTime;
        public String Content;
        public int UserType; // 发送者角色类型
    }
}
