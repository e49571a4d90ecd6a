/*
 * Serializable feedback record with files, an int status, an id, feedback content, a create time
 * and a list of replies.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.List;

public class ReplyRecord implements Serializable {
    public String Files;
    public int STATUS;
    public List<Reply> Replies;
    public String ID;
    public String FeedBackContent;
    public String CreateTime;
    /**
     * A non-static inner class, so each Reply holds a hidden reference to an enclosing ReplyRecord
     * and needs one in order to be created.
     */
    public class Reply implements Serializable {
        public String ReplyContent;
        public String ReplyFiles;
    }

}
