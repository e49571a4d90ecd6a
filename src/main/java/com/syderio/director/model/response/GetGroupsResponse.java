/*
 * Returns group and teacher lists under one data object that also has a Time string. GetGroupsBean
 * is an inner class, so creating it needs an enclosing GetGroupsResponse, while the group and
 * teacher entry types are static and need none.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class GetGroupsResponse  implements Serializable  {

    public int code;
    public GetGroupsBean data;
    public String msg;


    public class GetGroupsBean
    {
        public String Time;

        public ArrayList<GetGroupsBeanInfo> Groups;

        public ArrayList<GetUserBeanInfo> Teachers;
    }

    public static class GetGroupsBeanInfo
    {
        public String ID;
        public String ImgPath;
        public int Type;
        public String Name;
        public int State;
        public boolean IsCreated;
        public boolean IsParentsShutUp;
        public boolean IsJoined;

        /**
         * The last message's content and both of its time values are kept as strings.
         */
        public String LastMsgContent;
        public String LastMsgTime;
        public String LastMsgTimeOrigin;
    }

    /**
     * A teacher entry has the same State and IsCreated fields as a group entry.
     */
    public static class GetUserBeanInfo{

        public String UserId;
        public int State;
        public String NickName;
        public String FaceImgPath;
        public boolean IsCreated;
    }
}
