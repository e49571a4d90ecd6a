/*
 * Holds a code, a message and a payload with a total and a List of position entries, each with an
 * order, id and name.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class getPagePositionResponse implements Serializable {

    public int code;
    public String msg;
    public PagePositionData data;

    public class PagePositionData implements Serializable {

        public List<PositionData> ListObj;
        public int Total;
    }

    public class PositionData implements Serializable {

        public int IndexOrder;
        public String PositionId;
        public String PositionName;
    }
}
