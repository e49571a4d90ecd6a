/*
 * Returns three integer counts and an enrolment rate; the rate is kept as a String, not a number,
 * so callers must parse it to calculate with it.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class GetIntendCountsResponse implements Serializable {

    public int code;
    public String msg;
    public GetIntendCountsData data;

    public class  GetIntendCountsData{
        public int IntendCount;
        public int NotVisitCount;
        public int ViewCount;
        public String EnrolledRate;
    }
}
