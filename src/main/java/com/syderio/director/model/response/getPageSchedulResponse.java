/*
 * Holds a code, a message and a payload with a total and a List of entries, each with SchedulId,
 * Name, StarTime and EndTime strings.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class getPageSchedulResponse implements Serializable {

    public int code;
    public String msg;
    public SchedulData data;

    public class SchedulData implements Serializable {

        public List<SchedulPositionData> ListObj;
        public int Total;
    }

    public class SchedulPositionData implements Serializable {

        public String SchedulId;
        public String EndTime;
        public String Name;
        public String StarTime;
    }
}
