/*
 * Plain string holder for user, student, class, school, phone, token and version details.
 */
package com.syderio.director.model.bean;

public class CallAppInfoBean {
    /**
     * app starts as the fixed label "家长"; every other field begins null.
     */
    public String app = "家长";
    public String classId;
    public String className;
    public String phone;
    public String schoolId;
    public String schoolName;
    public String studentId;
    public String studentName;
    public String token;
    public String userId;
    public String userName;
    public String version;
}
