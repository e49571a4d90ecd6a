/*
 * Template record with id, name, preview image, a selected flag and its list of pages.
 */
package com.syderio.director.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumModeBean implements Serializable {
    public String ID;
    public String Name;
    public ArrayList<AlbumTemplatePage> Pages;

    public String PreviewImgUri;

    public boolean selected;

    /**
     * Static nested, so pages can be created without an enclosing AlbumModeBean instance.
     */
    public static class AlbumTemplatePage implements Serializable {
        public String DesignSketchUri;
        public String Number;
    }
}
