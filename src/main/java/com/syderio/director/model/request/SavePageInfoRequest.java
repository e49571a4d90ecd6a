/*
 * Saves one page: its id, template image path and a list of photo text entries, each pairing a
 * content id with a description. The request is built empty and then filled through setters.
 */
package com.syderio.director.model.request;

import java.io.Serializable;
import java.util.ArrayList;

public class SavePageInfoRequest implements Serializable {

    /**
     * 应用页id
     */
    private String PageId;

    /**
     * 模板页路径
     */
    private String PageImg;

    /**
     * 照片景点集合
     */
    private ArrayList<PhotoContent> PhotoCons;

    public SavePageInfoRequest() {

    }

    public String getPageId() {
        return PageId;
    }

    public String getPageImg() {
        return PageImg;
    }

    public ArrayList<PhotoContent> getPhotoCons() {
        return PhotoCons;
    }


    public void setPageId(String PageId) {
        this.PageId = PageId;
    }

    public void setPageImg(String PageImg) {
        this.PageImg = PageImg;
    }

    public void setPhotoCons(ArrayList<PhotoContent> PhotoCons) {
        this.PhotoCons = PhotoCons;
    }

    /**
     * Static, so entries can be created on their own without an enclosing request; its two fields
     * are public and have no accessors.
     */
    public static class PhotoContent {

        /**
         * 内容主键Id
         */
        public String pId;

        /**
         * 照片景点描述
         */
        public String Content;

    }
}
