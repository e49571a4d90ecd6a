// Stand-in for OkGo's download records (com.lzy.okgo.db.DownloadManager).
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager extends BaseDao {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
        super("download");
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public List<Progress> getFinished() {
        List<Progress> list = new ArrayList<>();
        for (Progress p : getAll()) {
            if (p.status == Progress.FINISH) {
                list.add(p);
            }
        }
        return list;
    }

    public List<Progress> getDownloading() {
        List<Progress> list = new ArrayList<>();
        for (Progress p : getAll()) {
            if (p.status != Progress.FINISH) {
                list.add(p);
            }
        }
        return list;
    }
}
