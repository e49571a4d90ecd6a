/*
 * Carries a status code, a message and a list of schools linked to a user, each with a user id, a
 * school id and a name.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取用户学校信息返回
 */
public class GetUserSchoolResponse implements Serializable {
    public int code;
    public String msg;
    public ArrayList<SchoolBean> data;

    public class SchoolBean implements Serializable {
        public String UserId;
        public String SchoolId;
        public String SchoolName;

        @Override
        public String toString() {
            return SchoolName;
        }
    }
}
