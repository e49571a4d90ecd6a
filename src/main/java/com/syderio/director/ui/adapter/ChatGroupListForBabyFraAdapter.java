/*
 * Shows an expandable list of parent rows, each holding its own nested RecyclerView of chat
 * entries and a checkbox that selects all of them. One child adapter per parent id is created on
 * first bind and cached in childAdapters, so check state in the children survives scrolling and
 * collapsing. getCheckedItems gathers the checked entries from every cached child adapter. Clicks
 * on a child entry are passed on with the parent id through the ChildItemClickListener set by the
 * caller.
 */
package com.syderio.director.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syderio.director.R;
import com.syderio.director.model.bean.ChatGroupListBean;
import com.syderio.director.model.bean.ChatGroupListForBabyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatGroupListForBabyFraAdapter extends BaseQuickAdapter<ChatGroupListForBabyBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Passed into each child adapter; when false the child rows show no checkboxes and the
     * parent's select-all box stays hidden.
     */
    private boolean selectable;
    /**
     * Public so the owner can hide the select-all row on every parent at once; the change takes
     * effect on the next bind.
     */
    public boolean selectAllVisible = true;
    /**
     * Keyed by parent ID; only parents bound with non-null child data get an entry.
     */
    public Map<String, ChatGroupListForBabyFraChildAdapter> childAdapters = new HashMap<String, ChatGroupListForBabyFraChildAdapter>();

    public ChatGroupListForBabyFraAdapter(List<ChatGroupListForBabyBean> data, boolean selectable) {
        super(R.layout.item_book_student_head, data);
        this.selectable = selectable;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatGroupListForBabyBean item) {
        helper.setText(R.id.tv_name, item.getName() + "（" + item.getStudentCount() + "人）");
        // The fold icon and the child list follow isShow; the select-all box appears only when the
        // parent is expanded and the list is selectable.
        helper.setImageResource(R.id.iv_folde, item.isShow() ? 2131230940 : 2131230941);
        helper.setGone(R.id.rv_book_children, !item.isShow());
        helper.setVisible(R.id.check_box, item.isShow() && selectable);
        helper.setGone(R.id.ll_select_all, !selectAllVisible);

        RecyclerView rv_child = helper.getView(R.id.rv_book_children);
        // A fresh layout manager is set on every bind, recycled views included.
        rv_child.setLayoutManager(new LinearLayoutManager(getContext()));
        // The child-click listener is attached only in the creation branch below. A bind through
        // this branch points the select-all checkbox at the cached adapter of this parent.
        if (childAdapters.containsKey(item.getID())
                && childAdapters.get(item.getID()) != null) {
            ChatGroupListForBabyFraChildAdapter cachedAdapter = childAdapters.get(item.getID());
            ((CheckBox)helper.getView(R.id.check_box)).setOnCheckedChangeListener((buttonView, isChecked) -> {
                cachedAdapter.selectAll(isChecked);
            });
            if (item.isShow())
                rv_child.setAdapter(childAdapters.get(item.getID()));
            else
                rv_child.setAdapter(null);
        } else {
            // A parent without child data gets no adapter and no cache entry, so the check is
            // repeated on each bind.
            if (item.getData() == null) {
                rv_child.setAdapter(null);
            } else {
                ChatGroupListForBabyFraChildAdapter chatGroupListForBabyFraChildAdapter = new ChatGroupListForBabyFraChildAdapter(item.getData(), selectable);
                chatGroupListForBabyFraChildAdapter.setOnItemClickListener((adapter, view, position) -> {
                    onChildItemClick(item, adapter, view, position);

                });

                ((CheckBox)helper.getView(R.id.check_box)).setOnCheckedChangeListener((buttonView, isChecked) -> {
                    chatGroupListForBabyFraChildAdapter.selectAll(isChecked);
                });


                // Caching before attaching means a collapsed parent still keeps its child adapter
                // and check state for when it is expanded again.
                childAdapters.put(item.getID(), chatGroupListForBabyFraChildAdapter);
                if (item.isShow())
                    rv_child.setAdapter(chatGroupListForBabyFraChildAdapter);
                else
                    rv_child.setAdapter(null);
            }
        }

    }

    /**
     * The result is ordered by HashMap iteration over parent ids, not by the display order of the
     * parents.
     */
    public ArrayList<ChatGroupListBean> getCheckedItems(){
        ArrayList<ChatGroupListBean> checkItems = new ArrayList<>();
        if (childAdapters != null && childAdapters.size() > 0){
            for (String key : childAdapters.keySet()) {
                checkItems.addAll(childAdapters.get(key).getCheckedItems());

            }
        }
        return checkItems;
    }

    /**
     * The child bean is fetched by position and cast to ChatGroupListBean; any exception from the
     * lookup or the listener is swallowed and the click is dropped.
     */
    private void onChildItemClick(ChatGroupListForBabyBean parentItem, BaseQuickAdapter adapter, View view, int position) {
        try {
            ChatGroupListBean item =  (ChatGroupListBean) adapter.getItem(position);

            if (childClickListener != null){
                childClickListener.onChildClick(item, position, parentItem.getID());
            }
        } catch (Exception e) {

        }
    }

    private ChildItemClickListener childClickListener;
    public void setChildItemClickListener(ChildItemClickListener listener){
        this.childClickListener = listener;
    }

    /**
     * gid is the ID of the parent row that holds the clicked child.
     */
    public interface ChildItemClickListener {
        void onChildClick(ChatGroupListBean item, int position, String gid);
    }
}
