/*
 * Holds a counted list of student files. StudentFileDatas pairs Total with the StudentFileDateBean
 * entries in ListObj. In the sample, each entry gives a class, a name, a Sex value and an image
 * URL.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.StudentFileDateBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Packagename：com.syderio.director.model.response.GetDateStudentFileResponse
 */
public class GetDateStudentFileResponse implements Serializable{

    /**
     * code : 0
     * data : {"ListObj":[{"ClassId":"ClassId","ClassName":"ClassName","ID":"ID","ImgUrl":"ImgUrl","Name":"测试1","SchoolId":"SchoolId","Sex":0,"UserId":"UserId"}],"Total":0}
     * msg : string
     */

    public int code;
    public StudentFileDatas data;
    public String msg;

    /**
     * A non-static inner class, bound to an enclosing response.
     */
    public class StudentFileDatas implements Serializable {
        /**
         * ListObj : [{"ClassId":"ClassId","ClassName":"ClassName","ID":"ID","ImgUrl":"ImgUrl","Name":"测试1","SchoolId":"SchoolId","Sex":0,"UserId":"UserId"}]
         * Total : 0
         */
        public int Total;
        public ArrayList<StudentFileDateBean> ListObj;

    }
}
