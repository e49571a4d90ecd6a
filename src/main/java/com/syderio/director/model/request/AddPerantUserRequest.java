/*
 * Registers a parent with name, phone and avatar, plus a list of children, each giving a student
 * id, a relation and a license key.
 */
package com.syderio.director.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class AddPerantUserRequest implements Serializable {


    /**
     * 姓名
     */
    public String PName;

    /**
     * 联系电话
     */
    public String Cellphone;

    /**
     * 头像
     */
    public String ImgStr;

    /**
     * 学生数组
     */
    public ArrayList<StudentRelation> Children;

    /**
     * Static and serializable, so each child entry serializes along with the request without
     * holding a reference to an outer instance.
     */
    public static class StudentRelation implements Serializable {
        /**
         * 底片
         */
        public String LicenseKey;

        /**
         * 与孩子关系
         */
        public String Relation;

        /**
         * 学生主键
         */
        public String StudentId;
    }
}
