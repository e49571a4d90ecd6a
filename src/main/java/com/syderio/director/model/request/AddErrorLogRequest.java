/*
 * Holds one client error report: its description, the operating system type and the app version,
 * set through the constructor or through setters.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class AddErrorLogRequest implements Serializable {

    /**
     * 错误描述
     */
    private String Content;

    /**
     * 终端类型(1苹果IOS,2安卓Android)
     */
    private int OsType;

    /**
     * 应用版本
     */
    private String Verson;

    /**
     * Parameters run os type, version, content, the reverse of the field order; the two strings
     * sit apart, but swapping them would still compile.
     */
    public AddErrorLogRequest(int osType, String verson, String content) {
        this.Content = content;
        this.OsType = osType;
        this.Verson = verson;
    }

    public String getContent() {
        return Content;
    }

    public int getOsType() {
        return OsType;
    }

    /**
     * getVersion and setVersion read and write the Verson field; Java serialization records the
     * field name, not the accessor name.
     */
    public String getVersion() {
        return Verson;
    }

    public void setContent(String content) {
        this.Content = content;
    }

    public void setOsType(int osType) {
        this.OsType = osType;
    }

    public void setVersion(String version) {
        this.Verson = version;
    }

}
