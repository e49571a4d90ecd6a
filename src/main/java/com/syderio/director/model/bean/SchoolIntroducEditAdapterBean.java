/*
 * Serializable edit row holding a url, a local file path and an isAdd flag.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class SchoolIntroducEditAdapterBean implements Serializable {

    /**
     * The false initialiser is always overwritten, because the only constructor sets isAdd.
     */
    public boolean isAdd = false;
    public String url;
    public String filePath;

    public SchoolIntroducEditAdapterBean(String url, String filePath, boolean isAdd) {
        this.url = url;
        this.filePath = filePath;
        this.isAdd = isAdd;
    }

}
