/*
 * Wraps a result code, a message and a list of phone number and service provider pairs.
 */
package com.syderio.director.model.response;

import java.io.Serializable;
import java.util.List;

public class GetAgentPhoneNumberResponse implements Serializable {

    /**
     * code : 0
     * data : [{"PhoneNumber":"PhoneNumber","ServiceProvider":"移动"}]
     * msg : string
     */

    public int code;
    public String msg;
    public List<GetAgentPhoneNumberData> data;

    /**
     * Declared static, so entries can be created without an enclosing response instance.
     */
    public static class GetAgentPhoneNumberData {
        /**
         * PhoneNumber : PhoneNumber
         * ServiceProvider : 移动
         */

        public String PhoneNumber;
        public String ServiceProvider;

    }
}
