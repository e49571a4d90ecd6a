/*
 * Holds the data for one banner entry: an image URL, a title, an index, a position and the
 * AdImgInfosBean it was built from. It has no behaviour beyond storing these values through its
 * setters and getters.
 */
package com.syderio.director.widget.lanner;

import com.syderio.director.model.bean.AdImgInfosBean;

public class AdBannerItem {
    //广告图片的Url和存放的标题
    private String imageUrl;
    private String title;
    private int index;
    private AdImgInfosBean adImgInfos;

    public AdImgInfosBean getAdImgInfos() {
        return adImgInfos;
    }

    public void setAdImgInfos(AdImgInfosBean adImgInfos) {
        this.adImgInfos = adImgInfos;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Plain int that stays 0 until setPosition is called.
     */
    private int position;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
