/*
 * One notice with its ID, title, content, author user name and creation time.
 */
package com.syderio.director.model.data;

import java.io.Serializable;

/*
* 对应数据库的对应
*
* */
public class Notice implements Serializable {
    public String NoticeId;
    public String Title;
    public String Content;
    public String UserName;
    public String CreateTime;
}
