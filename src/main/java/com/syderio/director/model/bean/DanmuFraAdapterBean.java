/*
 * Name and content pair, filled by the only constructor.
 */
package com.syderio.director.model.bean;

public class DanmuFraAdapterBean {
    public String name;
    public String content;

    public DanmuFraAdapterBean(String name, String content) {
        this.name = name;
        this.content = content;
    }
}
