// Stand-in for XUI's (com.xuexiang.xui) AdapterItem: a title and an icon of a simple list.
package com.xuexiang.xui.adapter.simple;

public class AdapterItem {
    private final CharSequence title;
    private final int iconRes;

    public AdapterItem(CharSequence title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
