/*
 * Names items to delete with a single id string and a type code that says whether the ids refer to
 * albums, photos or videos.
 */
package com.syderio.director.model.request;

import java.io.Serializable;

public class DeletePhotoRequest implements Serializable {

    /**
     * Id集合(提供相册Id就删除相册,提供照片或视频Id则删除照片或视频)
     */
    private String Ids;

    /**
     * 标识（1相册，2照片，3视频，）
     */
    private int Type;

    /**
     * Ids is one string, not a list; this class neither splits nor checks it.
     */
    public DeletePhotoRequest(String ids, int type) {
        this.Ids = ids;
        this.Type = type;
    }

    public String getIds() {
        return Ids;
    }

    public int getType() {
        return Type;
    }

    public void setIds(String Ids) {
        this.Ids = Ids;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

}
