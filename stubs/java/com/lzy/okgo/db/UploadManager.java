// Stand-in for OkGo's upload records (com.lzy.okgo.db.UploadManager).
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.List;

public class UploadManager extends BaseDao {
    private static final UploadManager INSTANCE = new UploadManager();

    private UploadManager() {
        super("upload");
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public List<Progress> getUploading() {
        List<Progress> list = new ArrayList<>();
        for (Progress p : getAll()) {
            if (p.status != Progress.FINISH) {
                list.add(p);
            }
        }
        return list;
    }
}
