/*
 * Wraps a patrol record detail reply as a result code, a message and the inspection data.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class GetPatrolRecordDetailResponse implements Serializable {
    public int code;
    public String msg;
    public SchoolInspectionBean data;
}
