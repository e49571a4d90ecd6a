/*
 * Carries a status code, a message and a list of a student's parents, each with a name, a
 * relation, an image URL and a phone number.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetStudentParentsResponse implements Serializable {

    public int code;
    public String msg;
    public ArrayList<StudentParentsData> data;

    /**
     * Static nested, so instances need no enclosing response object.
     */
    public static class StudentParentsData implements Serializable {
        public String Name;
        public String Relation;
        public String ImgUrl;
        public String CellPhone;
    }
}
