/*
 * Returns an ArrayList of ClassAlbumMadeCount entries directly as data, with no paging wrapper
 * around them.
 */
package com.syderio.director.model.response;

import com.syderio.director.model.bean.ClassAlbumMadeCount;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPageClassAlbumCountResponse  implements Serializable {

    public int code;
    public String msg;
    public ArrayList<ClassAlbumMadeCount> data;
}
