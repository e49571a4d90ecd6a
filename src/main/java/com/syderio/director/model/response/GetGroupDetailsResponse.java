/*
 * Describes one group by its image path, name, type, member count, a parents-muted flag and its
 * member list, wrapped with a code and a message.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.MemberListBean;

import java.io.Serializable;
import java.util.List;

public class GetGroupDetailsResponse implements Serializable {

    public int code;
    public GetGroupDatailBean data;
    public String msg;



    /**
     * Static, so instances need no enclosing response object to be created.
     */
    public static class GetGroupDatailBean implements Serializable{

        public String FaceImgPath;
        public String Name;
        public int Type;
        public int MemberCount;
        public boolean IsParentsShutUp;
        public List<MemberListBean> MemberList;


    }
}
