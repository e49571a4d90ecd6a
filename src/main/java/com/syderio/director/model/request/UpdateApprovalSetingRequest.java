/*
 * Bundles four int settings, Notice, Album, Task and ParentAlbum, into one Serializable object
 * that the constructor fills and the setters change.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class UpdateApprovalSetingRequest implements Serializable {
    private int Notice;
    private int Album;
    private int Task;
    private int ParentAlbum;

    /**
     * All four parameters are int, so swapped arguments still compile; new
     * UpdateApprovalSetingRequest(1, 0, 0, 0) sets only Notice to 1.
     */
    public UpdateApprovalSetingRequest(int Notice, int Album, int Task, int ParentAlbum) {
        this.Notice = Notice;
        this.Album = Album;
        this.Task = Task;
        this.ParentAlbum = ParentAlbum;
    }

    public int getAlbum() {
        return Album;
    }

    public int getNotice() {
        return Notice;
    }

    public int getParentAlbum() {
        return ParentAlbum;
    }

    public int getTask() {
        return Task;
    }

    public void setAlbum(int Album) {
        this.Album = Album;
    }

    public void setNotice(int Notice) {
        this.Notice = Notice;
    }

    public void setParentAlbum(int ParentAlbum) {
        this.ParentAlbum = ParentAlbum;
    }

    public void setTask(int Task) {
        this.Task = Task;
    }
}
