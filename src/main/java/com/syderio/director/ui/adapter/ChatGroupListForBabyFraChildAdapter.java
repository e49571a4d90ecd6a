/*
 * Binds the child chat entries under one parent row, showing a name, unread badge and avatar, plus
 * a checkbox per entry in selectable mode. Check state lives in checkedKeys, keyed by group id
 * when present and by user id otherwise, so it outlives view recycling, and convert restores each
 * box from that map. Checking a box, or selectAll from the parent, updates the map and posts a
 * MessageEventUpdateCount on the default EventBus so subscribers can recount. getCheckedItems
 * reads the map back against the current data.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.ChatGroupListBean;
import com.syderio.director.model.bean.MessageEventUpdateCount;
import com.syderio.director.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatGroupListForBabyFraChildAdapter extends BaseQuickAdapter<ChatGroupListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Created only when selectable is true; an unchecked key stays in the map with false rather
     * than being removed.
     */
    private HashMap<String, Boolean> checkedKeys;
    private boolean selectable;


    public ChatGroupListForBabyFraChildAdapter(List<ChatGroupListBean> data, boolean selectable) {
        super(R.layout.item_book_student_children, data);
        this.selectable = selectable;
        if (this.selectable) {
            checkedKeys = new HashMap<>();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupListBean item) {
        // The group name wins when non-empty, otherwise the nick name is shown.
        helper.setText(R.id.tv_child_name, !StringUtils.isEmpty(item.getGroupName()) ?
                        item.getGroupName()
                        : item.getNickName());
        helper.setGone(2131362928, item.getUnReadCount() <= 0);
        // Same cap as the parent lists: above 99 shows "99+", and zero or less hides the badge on
        // the line before.
        helper.setText(2131362928, item.getUnReadCount() > 99 ? "99+" : "" + item.getUnReadCount());

        // A non-empty group URL is loaded as is; otherwise the face path goes through
        // ImageLoader.getImageUrl first.
        if (!StringUtils.isEmpty(item.getGroupUrl()))
            ImageLoader.getInstance().loadImage(getContext(), item.getGroupUrl(), 1, 0,
                    47, ImageLoader.getGroupPlaceholder(item.getGroupType()),
                    (ImageView) helper.getView(R.id.image_out_box_img));
        else
            ImageLoader.getInstance().loadImage(getContext(), ImageLoader.getImageUrl(item.getFaceImgPath(), 0), 1, 0,
                    47, ImageLoader.getGroupPlaceholder(item.getGroupType()),
                    (ImageView) helper.getView(R.id.image_out_box_img));

        switch (item.getGroupType()) {
            case 1:
                helper.setBackgroundResource(R.id.image_out_box_img, com.tencent.qcloud.tuikit.tuicontact.R.color.transparent);
                break;
            case 2:
                helper.setBackgroundResource(R.id.image_out_box_img, com.tencent.qcloud.tuikit.tuicontact.R.color.transparent);
                break;
            case 3:
                helper.setBackgroundResource(R.id.image_out_box_img, 2131232573);
                break;
            default:
                // Inside default, type 4 gets the same background as type 3; every other unlisted
                // type is transparent.
                if (item.getGroupType() == 4){
                    helper.setBackgroundResource(R.id.image_out_box_img, 2131232573);
                }else{
                    helper.setBackgroundResource(R.id.image_out_box_img, com.tencent.qcloud.tuikit.tuicontact.R.color.transparent);
                }
        }

        if (selectable) {
            helper.setGone(R.id.iv_content, true);
            helper.setVisible(R.id.checkbox, true);

            CheckBox checkBox = helper.getView(R.id.checkbox);
            // Setting this listener before the restore below matters for recycled views. When
            // setChecked there changes the box, the new listener writes this item's key. Otherwise
            // the previous item's listener would fire and overwrite that item's state.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onItemChecked(item, buttonView, isChecked);
            });
            // Tapping the surrounding frame toggles the checkbox, widening the touch target; the
            // change then flows through the listener above.
            helper.getView(R.id.fl_checkbox).setOnClickListener(v->{
                ((CheckBox)helper.getView(R.id.checkbox)).setChecked(!((CheckBox)helper.getView(R.id.checkbox)).isChecked());
            });

            // Uses the same key choice as onItemChecked: group id if present, otherwise user id. A
            // key not yet in the map shows as unchecked.
            if (!StringUtils.isEmpty(item.getGroupId())) {
                if (item.getGroupId() != null && checkedKeys.containsKey(item.getGroupId())) {
                    ((CheckBox)helper.getView(R.id.checkbox)).setChecked(checkedKeys.get(item.getGroupId()));
                } else {
                    ((CheckBox)helper.getView(R.id.checkbox)).setChecked(false);
                }
            } else {
                if (item.getUserId() != null && checkedKeys.containsKey(item.getUserId())) {
                    ((CheckBox)helper.getView(R.id.checkbox)).setChecked(checkedKeys.get(item.getUserId()));
                } else {
                    ((CheckBox)helper.getView(R.id.checkbox)).setChecked(false);
                }
            }

        } else {
            helper.setVisible(R.id.iv_content, true);
            helper.setGone(R.id.checkbox, true);
        }
    }

    /**
     * Also writes the flag onto the bean itself. With an empty group id the user id becomes the
     * key, and HashMap accepts it even when it is null.
     */
    private void onItemChecked(ChatGroupListBean item, CompoundButton buttonView, boolean isChecked) {
        item.setChecked(isChecked);
        if (!StringUtils.isEmpty(item.getGroupId())) {
            checkedKeys.put(item.getGroupId(), isChecked);
        } else {
            checkedKeys.put(item.getUserId(), isChecked);
        }

        EventBus.getDefault().post(new MessageEventUpdateCount(1));


    }

    /**
     * An entry counts when either its group id or its user id maps to true, e.g. a bean whose
     * group "g1" maps to false but whose user "u1" maps to true is still included.
     */
    public ArrayList<ChatGroupListBean> getCheckedItems(){
        ArrayList<ChatGroupListBean> checkItems = new ArrayList<>();
        if (checkedKeys != null){
            for (ChatGroupListBean bean : getData()) {
                if ((!StringUtils.isEmpty(bean.getGroupId())
                        && checkedKeys.containsKey(bean.getGroupId())
                        && checkedKeys.get(bean.getGroupId()))
                        || (!StringUtils.isEmpty(bean.getUserId())
                        && checkedKeys.containsKey(bean.getUserId())
                        && checkedKeys.get(bean.getUserId()))){
                    checkItems.add(bean);
                }
            }
        }
        return checkItems;
    }

    /**
     * Writes the same flag for every entry, then redraws all rows so their boxes reflect it. The
     * count event is posted once, even when the data is empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void selectAll(boolean checked) {
        if (getData().size()  > 0) {
            for (ChatGroupListBean bean : getData()) {
                if (!StringUtils.isEmpty(bean.getGroupId())) {
                    checkedKeys.put(bean.getGroupId(), checked);
                } else {
                    checkedKeys.put(bean.getUserId(), checked);
                }
            }
        }
        notifyDataSetChanged();
        EventBus.getDefault().post(new MessageEventUpdateCount(1));


    }
}
