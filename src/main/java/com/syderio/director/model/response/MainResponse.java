/*
 * Holds a numeric code, a message and a large serializable payload mixing counts, flags, strings
 * and lists.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.AdImgInfosBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainResponse implements Serializable {

    public int code;
    public String msg;

    public MainData data;

    /**
     * Non-static inner class whose int counters default to 0, booleans to false and object fields
     * to null when not set.
     */
    public class MainData implements Serializable {
        public String SchoolId;
        public int TotalStudentCount;
        public int ArrivedStudentCount;
        public int LeaveStudentCount;
        public int TotalTeacherCount;
        public int ArrivedTeacherCount;
        public int LeaveTeacherCount;
        public String HeadImgUrl;
        public int BindingNotAuditedCount;
        public int PickPersonAuditedCount;
        public int PickPersonNotAuditedCount;
        public boolean ShowStudentImGroup;
        public String Sign;
        public int MealType;
        public int BindingAuditedCount;
        /**
         * Kept as an int, not a boolean, like EnrollCodeEnable; the class itself does not limit
         * which values it holds.
         */
        public int OnLiveEnable;
        public int NewFeedbackReply;

        public String TimUserSig;
        public String TrueName;
        public boolean LoginTimRightNow;

        public int OutSchoolCount;

        public int SurveyAbnormalCount;
        public int SurveyNormalCount;
        public int BusGetOnCount;
        public int BusPickupCount;

        public int EnrollCodeEnable;

        public String CellPhone;
        public boolean IsLiveMode;
        public int SurveyStatus;

        public List<AdImgInfosBean> AdImgInfos;
        /**
         * Reuses the score entry type nested in GetScoreResponse for both top-score lists, so a
         * change there changes the shape of both.
         */
        public ArrayList<GetScoreResponse.GetScoreData> TopClassScore;
        public ArrayList<GetScoreResponse.GetScoreData> TopTeachScore;

    }
}
