/*
 * Carries a result code, a message and the list of ClassInfo entries returned for classes; it adds
 * no logic of its own.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.ClassInfo;

import java.io.Serializable;
import java.util.List;

public class ClassInfoResponse implements Serializable {

    /**
     * code : 0
     * data : [{"AvatarPath":"AvatarPath","ClassId":"ClassId","ClassName":"ClassName","GradeId":"GradeId","Name":"Name","PhoneNumber":"PhoneNumber"}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<ClassInfo> data;


}
