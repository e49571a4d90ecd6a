/*
 * Carries a status code, a message and a list of class entries, each with a key, a name and a
 * selected flag.
 */
package com.syderio.director.model.response;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/**
 * 获取老师相关班级的返回数据
 */
public class GetTeachClassesResponse implements Serializable {
    public int code;
    public String msg;
    public List<TeachClassesData> data;


    public static class TeachClassesData implements Serializable {
        /**
         * Starts true, so every newly created entry counts as selected until it is cleared.
         */
        public boolean selected = true;
        public String Key;
        public String Name;

        @NonNull
        @Override
        public String toString() {
            return Name;
        }
    }
}
