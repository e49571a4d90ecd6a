/*
 * Shows a class's album-customisation tasks as rows with a template image, a state label, the
 * template name and the customisation period, and keeps a checked flag for each task keyed by
 * TaskId. The constructor seeds every task as unchecked. convert binds each row and wires its
 * checkbox to onCheckChanged and its container to openDetail. setEditMode shows or hides all
 * checkboxes at once, and getCheckedItems reads the shared map back against the current data list
 * to return the chosen tasks.
 */
package com.syderio.director.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.AlbumMadeInfo;
import com.syderio.director.ui.activity.AlbumMadeClassTaskDetailMainActivity;
import com.syderio.director.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumMadeClassTaskMainRecycleViewAdapter extends BaseQuickAdapter<AlbumMadeInfo, BaseViewHolder>
        implements LoadMoreModule {

    private boolean editMode;

    /**
     * Shared by convert and openDetail: both parse the task's time strings with
     * TimeUtils.string2Date and reformat them to year-month-day only.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private String className;
    private String classId;

    /**
     * Maps TaskId to checked state. convert unboxes the entry for each bound row, so every
     * displayed TaskId needs an entry, which initCheckedMap provides.
     */
    HashMap<String, Boolean> checkedMap;

    public AlbumMadeClassTaskMainRecycleViewAdapter(ArrayList<AlbumMadeInfo> dataList, String className, String classId) {
        super(R.layout.item_class_task_album_made, dataList);

        if(checkedMap==null || checkedMap.isEmpty()) {
            checkedMap = new HashMap<>();
            // A null list is swapped for an empty local list, so initCheckedMap then adds no
            // entries and the map stays empty.
            if(dataList==null) {
                dataList = new ArrayList<AlbumMadeInfo>();
            }
        }
        if(dataList!=null) {
            initCheckedMap(dataList);
        }

        this.className = className;
        this.classId = classId;
    }

    private void onCheckChanged(AlbumMadeInfo data, CompoundButton compoundButton, boolean isChecked) {
        // setChecked calls made while binding in convert also fire this listener. Only a real
        // touch leaves the button pressed, so only user taps update the map.
        if(!compoundButton.isPressed()) {
            return;
        }
        checkedMap.put(data.TaskId, isChecked);
    }

    private void openDetail(AlbumMadeInfo data, View view) {
        Intent intent = new Intent(getContext(), AlbumMadeClassTaskDetailMainActivity.class);
        intent.putExtra("taskId", data.TaskId);
        intent.putExtra("className", className);
        intent.putExtra("classId", classId);
        intent.putExtra("modeName", data.TempName);
        // Only State 1 counts as out of time here, whereas convert labels every non-zero state as
        // ended.
        intent.putExtra("isOutTime", data.State==1);
        intent.putExtra("startTime", dateFormat.format(TimeUtils.string2Date(data.StarTime)));
        intent.putExtra("endTime", dateFormat.format(TimeUtils.string2Date(data.EndTime)));

        // The second pair comes from PhoStar and PhoEnd, a period separate from StarTime/EndTime,
        // and is formatted the same way.
        intent.putExtra("startTime2", dateFormat.format(TimeUtils.string2Date(data.PhoStar)));
        intent.putExtra("endTime2", dateFormat.format(TimeUtils.string2Date(data.PhoEnd)));
        getContext().startActivity(intent);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds every row so that convert reapplies the checkbox visibility for the new mode.
        notifyDataSetChanged();
    }

    //设置其所有项默认未选中
    public void initCheckedMap(ArrayList<AlbumMadeInfo> items){
        // Duplicate TaskIds share one entry, and an existing entry is reset to false.
        for (int i = 0; i < items.size(); i++) {
            checkedMap.put(items.get(i).TaskId, false);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumMadeInfo data) {

        if(data==null) {
            return;
        }

        // 展示图片
        ImageLoader.getInstance().loadImage(
                getContext(),
                ImageLoader.getImageUrl(data.TempImg,200),
                2,
                8,
                (ImageView) holder.getView(R.id.item_album_made_iv_image),
                2131231219);

        // State 0 gets the "定制中" label and its background; any other value gets "已结束".
        if(data.State==0) {
            holder.setText(R.id.item_album_made_tv_state,"定制中");
            holder.getView(R.id.item_album_made_tv_state).setBackgroundResource(2131232681);
        } else {
            holder.setText(R.id.item_album_made_tv_state,"已结束");
            holder.getView(R.id.item_album_made_tv_state).setBackgroundResource(2131232682);
        }

        // 展示模板和时间段
        holder.setText(R.id.item_album_made_tv_name,
                "模板："+data.TempName);
        holder.setText(R.id.item_album_made_tv_time,
                "定制时间："
                        +dateFormat.format(TimeUtils.string2Date(data.StarTime))
                        +"-"
                        +dateFormat.format(TimeUtils.string2Date(data.EndTime))
        );

        // 复选框
        ((CheckBox)holder.getView(R.id.item_album_made_photo_checkbox)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCheckChanged(data,buttonView,isChecked);
        });
        ((CheckBox)holder.getView(R.id.item_album_made_photo_checkbox)).setChecked(
                checkedMap.get(data.TaskId)
        );
        holder.getView(R.id.item_album_made_photo_checkbox).setVisibility(editMode ? View.VISIBLE : View.GONE);

        holder.getView(R.id.item_album_made_item_container).setOnClickListener(view -> openDetail(data,view));
    }

    // 获取选中的
    public ArrayList<AlbumMadeInfo> getCheckedItems() {

        ArrayList<AlbumMadeInfo> selectedList = new ArrayList<>();
        for(AlbumMadeInfo item : this.getData()) {
            if(checkedMap==null) {
                continue;
            }
            // Items with no map entry fail containsKey and count as unchecked, so their missing
            // value is never unboxed.
            if(checkedMap.containsKey(item.TaskId) && checkedMap.get(item.TaskId)) {
                selectedList.add(item);
            }
        }
        return selectedList;
    }

}
