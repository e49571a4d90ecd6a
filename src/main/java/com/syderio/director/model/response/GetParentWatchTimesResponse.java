/*
 * Carries a status code, a message and a list of per-user entries, each with a name, an image path
 * and a duration.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetParentWatchTimesResponse implements Serializable {
    public int code;
    public String msg;
    public List<GetParentWatchTimesData> data;

    public class GetParentWatchTimesData {
        public String UserName;
        public String UserImgPath;
        /**
         * Held as a long, so totals beyond the int range still fit.
         */
        public long TotalSeconds;

    }
}
