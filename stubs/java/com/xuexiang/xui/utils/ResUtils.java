// Stand-in for XUI's (com.xuexiang.xui) ResUtils.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class ResUtils {
    private ResUtils() {
    }

    /** The drawable a styled attribute names, or null when it names none. */
    public static Drawable getDrawableAttrRes(Context context, TypedArray typedArray, int styleableRes) {
        int resId = typedArray.getResourceId(styleableRes, 0);
        return resId != 0 ? AppCompatResources.getDrawable(context, resId) : null;
    }
}
