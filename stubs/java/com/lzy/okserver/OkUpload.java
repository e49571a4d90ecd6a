// Stand-in for OkServer's upload manager (com.lzy.okserver.OkUpload): the upload tasks by tag and
// the upload pool, which runs one upload at a time.
package com.lzy.okserver;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.task.XExecutor;
import com.lzy.okserver.upload.UploadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkUpload {
    private static final OkUpload INSTANCE = new OkUpload();
    private final Map<String, UploadTask<?>> taskMap = new LinkedHashMap<>();
    private final XExecutor executor = new XExecutor(1);

    public static OkUpload getInstance() {
        return INSTANCE;
    }

    /**
     * Tasks for stored records, reusing the running task of a tag where there is one.
     */
    public static List<UploadTask<?>> restore(List<Progress> progressList) {
        List<UploadTask<?>> tasks = new ArrayList<>();
        synchronized (INSTANCE) {
            for (Progress progress : progressList) {
                UploadTask<?> task = INSTANCE.taskMap.get(progress.tag);
                if (task == null) {
                    task = new UploadTask<>(progress);
                    INSTANCE.taskMap.put(progress.tag, task);
                }
                tasks.add(task);
            }
        }
        return tasks;
    }

    public XExecutor getExecutor() {
        return executor;
    }

    public synchronized UploadTask<?> removeTask(String tag) {
        return taskMap.remove(tag);
    }
}
