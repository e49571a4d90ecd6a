package com.syderio.director.widget.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adapter over items in groups: the rows are the items of all groups one after another, and a
 * GroupRecyclerView draws each group's title above its first row.
 *
 * @param <Parent> group key
 * @param <Child>  item
 */
public abstract class GroupRecyclerAdapter<Parent, Child> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final LayoutInflater inflater;
    private final List<Child> items = new ArrayList<>();
    // Title of the group starting at each row, null for the other rows.
    private final List<String> rowTitles = new ArrayList<>();
    // Shown as the first row, above all groups; null when there is none.
    private View headerView;

    public GroupRecyclerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * @param groups the groups in order, each with its items
     * @param titles the title of each group, by the groups' order; missing ones show none
     */
    public void resetGroups(LinkedHashMap<Parent, List<Child>> groups, List<Parent> titles) {
        items.clear();
        rowTitles.clear();
        int group = 0;
        for (List<Child> children : groups.values()) {
            String title = titles != null && group < titles.size() && titles.get(group) != null
                    ? titles.get(group).toString() : null;
            if (children != null) {
                for (int i = 0; i < children.size(); i++) {
                    items.add(children.get(i));
                    rowTitles.add(i == 0 ? title : null);
                }
            }
            group++;
        }
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    String getGroupTitle(int position) {
        position -= headerCount();
        return position >= 0 && position < rowTitles.size() ? rowTitles.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? Integer.MIN_VALUE : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == Integer.MIN_VALUE) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < headerCount()) {
            return;
        }
        onBindViewHolder(holder, items.get(position - headerCount()), position - headerCount());
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Child item, int position);
}
