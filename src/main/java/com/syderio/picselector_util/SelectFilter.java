/*
 * Returns true, marking the item as filtered, for any item whose reported size is zero or
 * negative.
 */
package com.syderio.picselector_util;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnSelectFilterListener;

/**
 * 选择文件过滤：空文件不可选
 */
public class SelectFilter implements OnSelectFilterListener {

    @Override
    public boolean onSelectFilter(LocalMedia media) {
        return media.getSize() <= 0;
    }
}
