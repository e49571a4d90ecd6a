/*
 * Carries a status code, a message and a list of score items, each with a current score, a top
 * limit, a type number and a type name.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 学生评分项数据
 */
public class GetTeachScoreItemResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<GetTeachScoreItemData> data;

    public class GetTeachScoreItemData {
        public int CurenScore;
        public int Toplimit;
        public int Type;
        public String TypeName;
    }
}
