/*
 * Describes an available app update; both boolean flags start false, so an update is not forced
 * unless constraint is set.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;

public class UpdateAppBean implements Serializable {
    public String new_version;
    public String apk_file_url;
    public String update_log;
    public String target_size;
    public String new_md5;
    public boolean constraint = false;//是否强制更新
    public boolean goMarket = false;
    public String update;
}
