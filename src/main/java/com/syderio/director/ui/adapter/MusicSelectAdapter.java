/*
 * Lists music categories, each row holding a nested track list that is shown or hidden per row.
 * The outer adapter keeps each row's expansion state and one child adapter per row position. It
 * creates a child adapter on the row's first bind and reuses it afterwards; resetState clears both
 * position-keyed maps. All child adapters share one selected track through isSelected. Clicking
 * any track replaces the selection, rebinds the outer list so every child list redraws its
 * markers, and posts an event for listeners.
 */
package com.syderio.director.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.GetMuscListData;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MusicListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MusicSelectAdapter extends BaseQuickAdapter<GetMuscListData, BaseViewHolder> implements LoadMoreModule
{
    /**
     * Only FilePath takes part in comparisons, so the constructor can seed a selection from a bare
     * path.
     */
    private MusicListBean selectedMusic;

    private Map<Integer, Boolean> expandedMap; // 存储每个分组的展开状态
    private Map<Integer, MusicSelectChildAdapter> childAdapters; // 存储每个分组的子列表适配器

    public MusicSelectAdapter(List<GetMuscListData> list, String musicFile)
    {
        super(R.layout.item_music_select, list);
        // A null or empty musicFile leaves nothing selected.
        if (!TextUtils.isEmpty(musicFile))
        {
            selectedMusic = new MusicListBean();
            selectedMusic.FilePath = musicFile;
        }

        // 初始化展开状态和子列表适配器存储
        expandedMap = new HashMap<>();
        childAdapters = new HashMap<>();
    }

    /**
     * Compares FilePath values; if the selected FilePath is null, the equals call throws and the
     * catch turns that into false.
     */
    private boolean isSelected(MusicListBean musicListBean)
    {
        try
        {
            if (selectedMusic != null && musicListBean != null)
            {
                return selectedMusic.FilePath.equals(musicListBean.FilePath);
            }
        }
        catch (Exception ignored) {}
        return false;
    }

    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        try {
            // notifyDataSetChanged rebinds the outer rows, and each rebind sets the cached child
            // adapter again, which redraws the tracks so the selection marker moves.
            selectedMusic = (MusicListBean) adapter.getItem(position);
            // 通知UI更新（选中音乐变化）
            notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent(20090));
        } catch (Exception e)
        {

        }
    }

    // 切换展开/收起状态
    public void toggleExpand(int position) {
        // Only flips the stored flag and does not notify, so the row changes on its next bind.
        expandedMap.put(position, !isExpanded(position));
    }

    // 获取展开状态
    public boolean isExpanded(int position) {
        // Positions that were never toggled count as collapsed.
        return expandedMap.containsKey(position) && expandedMap.get(position);
    }

    // 清除选中音乐
    public void clearSelection() {
        // Does not refresh the list; markers update on the next bind.
        selectedMusic = null;
    }

    // 重置所有状态和缓存
    public void resetState() {
        if (expandedMap != null) {
            expandedMap.clear();
        } else {
            expandedMap = new HashMap<>();
        }

        if (childAdapters != null) {
            childAdapters.clear();
        } else {
            childAdapters = new HashMap<>();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, GetMuscListData getMuscListData) {
        // The layout position keys both expandedMap and childAdapters.
        int position = holder.getLayoutPosition();

        // 设置分类名称
        holder.setText(R.id.tv_type, getMuscListData.TypeText)
                // 设置展开/收起状态
                .setGone(2131363965, !isExpanded(position))
                .setImageResource(2131362920, isExpanded(position) ? 2131231916 : 2131231912);

        // 处理子RecyclerView
        RecyclerView childRecyclerView = holder.getView(2131363965);

        // 只有在必要时才初始化子RecyclerView的布局
        if (childRecyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            childRecyclerView.setLayoutManager(layoutManager);
            childRecyclerView.setNestedScrollingEnabled(false);
        }

        // 获取或创建子列表适配器
        MusicSelectChildAdapter childAdapter;
        // Built once per position from that category's MusicList; if a different category later
        // lands on the same position, the old adapter is reused until resetState clears the map.
        if (!childAdapters.containsKey(position) || childAdapters.get(position) == null) {
            childAdapter = new MusicSelectChildAdapter(getMuscListData.MusicList);
            childAdapter.setOnItemClickListener((adapter, view, childPosition) -> {
                onChildItemClick(
                        adapter,
                        view,
                        childPosition
                );
            });
            childAdapters.put(position, childAdapter);
        } else {
            childAdapter = childAdapters.get(position);
        }

        childRecyclerView.setAdapter(childAdapter);
    }

    public MusicListBean getSelectedMusic() {
        return selectedMusic;
    }

    public class MusicSelectChildAdapter extends BaseQuickAdapter<MusicListBean, BaseViewHolder> implements LoadMoreModule {

        public MusicSelectChildAdapter(List<MusicListBean> list) {
            super(R.layout.item_music_select_child, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, MusicListBean musicListBean) {
            // The hot badge follows IsHot, and the selected marker follows the selection shared
            // through the outer adapter.
            holder.setText(R.id.tv_name, musicListBean.Name)
                    .setGone(2131362953, !musicListBean.IsHot)
                    .setGone(2131363012, !isSelected(musicListBean));
        }
    }
}
