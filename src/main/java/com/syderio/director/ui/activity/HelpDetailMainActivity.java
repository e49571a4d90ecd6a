/*
 * Shows a help entry passed in through the launching Intent: a title, a text body and an optional
 * comma-separated list of media paths. initView reads the extras and, when paths are present,
 * fills a vertical list with them. Tapping a child view in a row calls previewItem, which opens a
 * video in NetworkVideoActivity and anything else in the picture previewer. No presenter is
 * created.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syderio.director.ui.adapter.HelpDetailRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.ImageLoader;
import com.syderio.director.util.MediaTypeUtils;
import com.syderio.picselector_util.PictureSelectorUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tuicore.R;

import java.util.ArrayList;

public class HelpDetailMainActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(com.tencent.qcloud.tuikit.tuichat.R.id.tv_title)
    TextView tv_title;

    /**
     * Kept from the Intent so previewItem can pass it on to the video screen.
     */
    private String title;

    private HelpDetailRecycleViewAdapter adapter;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_detail_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Builds a one-item LocalMedia list from the tapped path, with the URL resolved by
     * ImageLoader, then picks the viewer with MediaTypeUtils.isVideo on the raw path. Any
     * exception, such as a non-String item, is swallowed, so a bad row does nothing.
     */
    private void previewItem(BaseQuickAdapter baseAdapter, View view, int position) {
        try {
            String path = (String) baseAdapter.getItem(position);
            ArrayList<LocalMedia> mediaList = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(ImageLoader.getImageUrl(path, null));
            mediaList.add(localMedia);
            if (MediaTypeUtils.isVideo(path)) {
                Intent intent = new Intent(this, NetworkVideoActivity.class);
                intent.putExtra("title", title);
                // The video screen gets the raw path, not the URL resolved for the image preview.
                intent.putExtra("url", path);
                startActivity(intent);
            } else {
                // Index 0, because the list holds only the tapped item.
                PictureSelectorUtil.preview(this, 0, mediaList, false);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String path = getIntent().getStringExtra("path");

        if (!StringUtils.isEmpty(path)) {
            // For example "a.jpg,b.mp4" gives two rows; split drops trailing empty strings, but
            // "a,,b" keeps an empty middle row.
            String[] imgArrs = path.split(",");
            if (imgArrs != null && imgArrs.length > 0) {
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                adapter = new HelpDetailRecycleViewAdapter(CollectionUtils.newArrayList(imgArrs));
                recyclerView.setAdapter(adapter);
                // Only clicks on children with this id reach the listener below.
                adapter.addChildClickViewIds(2131362935);
                adapter.setOnItemChildClickListener((adapter, view, position) -> previewItem(adapter, view, position));
            }
        }
        // Null extras are shown as empty text.
        setTitle(title == null ? "" : title);
        tv_title.setText(title == null ? "" : title);
        tv_content.setText(content == null ? "" : content);
    }
}
