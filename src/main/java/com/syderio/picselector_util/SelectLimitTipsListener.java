/*
 * Replaces the picker's tips for five limits with Chinese toasts: total count, video count, file
 * size, video length, and pictures mixed with videos. Each text is built from the live
 * SelectorConfig values. Returning true marks the tip as handled here.
 */
package com.syderio.picselector_util;

import android.content.Context;

import com.luck.picture.lib.config.SelectLimitType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnSelectLimitTipsListener;
import com.luck.picture.lib.utils.ToastUtils;

/**
 * 选择限制提示：超出数量、大小、时长时提示
 */
public class SelectLimitTipsListener implements OnSelectLimitTipsListener {

    @Override
    public boolean onSelectLimitTips(Context context, LocalMedia media, SelectorConfig config, int limitType) {
        String tips;
        switch (limitType) {
            case SelectLimitType.SELECT_MAX_SELECT_LIMIT:
                tips = "最多只能选择" + config.maxSelectNum + "个";
                break;
            case SelectLimitType.SELECT_MAX_VIDEO_SELECT_LIMIT:
                tips = "最多只能选择" + config.maxVideoSelectNum + "个视频";
                break;
            case SelectLimitType.SELECT_MAX_FILE_SIZE_LIMIT:
                // Integer division by 1024, so a limit of 5242880 reads as 5120KB and any value
                // under 1024 reads as 0KB.
                tips = "文件不能超过" + config.selectMaxFileSize / 1024 + "KB";
                break;
            case SelectLimitType.SELECT_MAX_VIDEO_SECOND_SELECT_LIMIT:
                // Divided by 1000, so 15000 shows as 15秒 and the remainder is dropped, so 15999
                // also shows as 15秒.
                tips = "视频时长不能超过" + config.selectMaxDurationSecond / 1000 + "秒";
                break;
            case SelectLimitType.SELECT_NOT_WITH_SELECT_LIMIT:
                tips = "图片和视频不能同时选择";
                break;
            default:
                // The picker shows its own tip for the other limits.
                return false;
        }
        ToastUtils.showToast(context, tips);
        return true;
    }
}
