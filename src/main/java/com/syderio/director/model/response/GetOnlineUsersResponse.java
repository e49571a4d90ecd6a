/*
 * Lists users as pairs of a name and an image path in an inner data class, with a code and a
 * message.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetOnlineUsersResponse  implements Serializable {

    public int code;
    public String msg;
    public List<GetOnlineUsersData> data;

    public class GetOnlineUsersData{

        public String UserName;
        public String UserImgPath;

    }
}
