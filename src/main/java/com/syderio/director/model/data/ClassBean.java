/*
 * Class name with two count strings, the first being the class attendance head count.
 */
package com.syderio.director.model.data;

import java.io.Serializable;

/*
* 对应数据库的
* */
public class ClassBean implements Serializable {
    public String CLASS_NAME;
    public String COUNT1;//出勤班级人数
    public String COUNT2;
}
