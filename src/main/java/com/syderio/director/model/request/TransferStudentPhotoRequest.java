/*
 * Pairs a list of photo ids with a list of student ids for a transfer, set in the constructor and
 * replaceable through setters.
 */
package com.syderio.director.model.request;

import java.io.Serializable;
import java.util.List;

public class TransferStudentPhotoRequest implements Serializable {

    /**
     * 照片Ids集合
     */
    private List<String> PhotoIds;

    /**
     * 学生Ids集合
     */
    private List<String> StudentIds;

    /**
     * Both lists are kept by reference. Both are List<String>, so swapping the two arguments
     * compiles without error.
     */
    public TransferStudentPhotoRequest(List<String> photoIds, List<String> studentIds) {
        this.PhotoIds = photoIds;
        this.StudentIds = studentIds;
    }

    public List<String> getPhotoIds() {
        return PhotoIds;
    }

    public List<String> getStudentIds() {
        return StudentIds;
    }

    public void setPhotoIds(List<String> PhotoIds) {
        this.PhotoIds = PhotoIds;
    }

    public void setStudentIds(List<String> StudentIds) {
        this.StudentIds = StudentIds;
    }

}
