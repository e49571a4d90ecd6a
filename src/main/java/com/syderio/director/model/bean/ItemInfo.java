/*
 * Tracks one file item through a transfer: the file, an oss value, a progress number and a status
 * string, each reached only through its own getter and setter.
 */
package com.syderio.director.model.bean;

// 普通item的info
public class ItemInfo {

    private String file;
    /**
     * A long with no range enforced here; nothing in this class computes or checks it.
     */
    private long progress;
    private String oss;
    /**
     * Kept as free text, so any status value a caller sets is stored unchecked.
     */
    private String status;

    public String getFile() {
        return file;
    }

    public String getOss() {
        return oss;
    }

    public long getProgress() {
        return progress;
    }

    public String getStatus() {
        return status;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setOss(String oss) {
        this.oss = oss;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
