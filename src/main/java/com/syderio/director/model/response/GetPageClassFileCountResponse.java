/*
 * Returns a page of ClassInfoSimple items with PageIndex and Total in an inner SchoolClassData
 * object, with a code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.ClassInfoSimple;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageClassFileCountResponse implements Serializable {


    public int code;
    public String msg;
    public SchoolClassData data;

    public class SchoolClassData implements Serializable {

        public int PageIndex;
        public int Total;

        public ArrayList<ClassInfoSimple> ListObj;
    }
}
