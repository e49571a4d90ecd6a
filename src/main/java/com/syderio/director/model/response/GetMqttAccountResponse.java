/*
 * Carries a user name and password pair in a static nested bean, both held as plain public
 * strings.
 */
package com.syderio.director.model.response;

import java.io.Serializable;

public class GetMqttAccountResponse  implements Serializable {

    public int code;
    public String msg;
    public MqttAccountBean data;


    public static class MqttAccountBean implements Serializable{

        public String UserName;
        public String Password;
    }
}
