/*
 * Holds a code, a message and a payload that shares seven field names with
 * LoginResponse.LoginData, lacks PersonId and adds more.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.ArrayList;

public class SwitchSchoolResponse implements Serializable {

    public int code;
    public String msg;
    public AdmLoginInfo data;

    public class AdmLoginInfo {

        public String CellPhone;
        public String ExpiryDateTime;
        public String HeadImgUrl;
        public int OperationType;
        public String RoleName;
        public String SchoolId;
        public String SchoolName;
        public String Sign;
        public String Ticket;
        public String TrueName;
        public int Type;
        public String UserId;
        public String ClassId;
        public String UserName;
        /**
         * Reuses the class entry type nested in GetTeachClassesResponse.
         */
        public ArrayList<GetTeachClassesResponse.TeachClassesData> TeachClasses;
        /**
         * Boxed Integer list, since generics cannot hold int.
         */
        public ArrayList<Integer> Operations;


    }
}
