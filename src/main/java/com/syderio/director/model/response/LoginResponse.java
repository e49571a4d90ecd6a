/*
 * Holds a numeric code, a message and a payload of eight string fields.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class LoginResponse implements Serializable {

    public int code;
    public String msg;

    public LoginData data;

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing response.
     */
    public class LoginData implements Serializable{
        public String SchoolId;
        public String PersonId;
        public String Ticket;
        public String UserId;
        public String CellPhone;
        public String ExpiryDateTime;
        public String SchoolName;
        public String RoleName;
    }
}
