/*
 * Carries a status code, a message and one student's score entry: identifier, name, head image,
 * order index and score.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

/**
 * 给学生打分的实体类
 */
public class GetScoreResponse implements Serializable {
    public int code;
    public String msg;
    public GetScoreData data;

    public class GetScoreData {
        public String Id;
        public String Name;
        public String HeadImg;
        public int OrderIndex;
        public int Score;
    }
}
