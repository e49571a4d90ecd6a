/*
 * Returns a group overview in one data object: four integer counters plus a teacher list and a
 * group list. Teacher and group entries are static nested beans, each with an IsTop flag, so they
 * can be built without an outer response instance.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetGroupListInfoResponse implements Serializable {

    public int code;
    public GetGroupListInfoData data;
    public String msg;

    public static class GetGroupListInfoData{

        public int WorkGroupCount;
        public int TeacherUserCount;
        public int ClassGroupCount;
        public int StudentGroupCount;
        public List<TeacherBean> Teachers;
        public List<GroupsBean> Groups;

    }

    public static class GroupsBean{

        public String ID;
        public String ClassName;
        public int Type;
        public boolean IsParentsShutUp;
        public boolean IsTop;
    }

    public static class TeacherBean{

        public String UserId;
        public String NickName;
        public String FaceImgPath;
        public boolean IsTop;
    }
}
