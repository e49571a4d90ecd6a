/*
 * Final step of a head-image upload: an empty uploaded path closes the progress and shows a retry
 * prompt, otherwise the path goes to updateHeadImage to be saved to the profile.
 */
package com.syderio.director.ui.activity;

import com.blankj.utilcode.util.StringUtils;

class ImageCheckTask implements Runnable {
    final UploadResultTask resultTask;

    ImageCheckTask(UploadResultTask resultTask) {
        this.resultTask = resultTask;
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(resultTask.imagePath)) {
            resultTask.callback.activity.dismissProgress();
            resultTask.callback.activity.showProgress("上传失败，请重试");
        } else {
            resultTask.callback.activity.updateHeadImage(resultTask.imagePath);
        }
    }
}
