// Stand-in for OkServer's download pool (com.lzy.okserver.download.DownloadThreadPool): three
// downloads at once unless set otherwise.
package com.lzy.okserver.download;

import com.lzy.okserver.task.XExecutor;

public class DownloadThreadPool {
    private final XExecutor executor = new XExecutor(3);

    public XExecutor getExecutor() {
        return executor;
    }

    /**
     * Sets how many downloads run at once; values below 1 are ignored.
     */
    public void setCorePoolSize(int corePoolSize) {
        if (corePoolSize <= 0) {
            return;
        }
        if (corePoolSize > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(corePoolSize);
            executor.setCorePoolSize(corePoolSize);
        } else {
            executor.setCorePoolSize(corePoolSize);
            executor.setMaximumPoolSize(corePoolSize);
        }
    }
}
