// Stand-in for XUI's (com.xuexiang.xui) BannerItem: a banner page's picture and title.
package com.xuexiang.xui.widget.banner.widget.banner;

public class BannerItem {
    private String imgUrl;
    private String title;

    public BannerItem setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public BannerItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
