/*
 * Shows notice categories as selectable tabs and pushes the chosen category's templates to a
 * NoticeTemplatePresenter. Selection is tracked in two places. Each NoticeCategory's selected flag
 * tells onBindViewHolder how to paint a row. The selectedLayout and selectedText fields point at
 * the views last painted as selected, so selectCategory can reset them directly. A tap clears
 * every flag, flags the tapped category and repaints in place without notifying the adapter, while
 * setItemSelected changes one flag and rebinds all rows.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.NoticeCategory;
import com.syderio.director.presenter.NoticeTemplatePresenter;
import com.vanwei.app.avlibrary.R;

import java.util.List;

public class NoticeCategorySelectRecycleAdapter extends RecyclerView.Adapter<NoticeCategorySelectRecycleAdapter.NoticeCategoryViewHolder> {

    private Context context;
    private NoticeTemplatePresenter listener;

    /**
     * Views of the row currently painted as selected; both stay null until the first selection,
     * hence the null checks in selectCategory.
     */
    private RelativeLayout selectedLayout;
    private TextView selectedText;

    /**
     * Held by reference, so flag changes made here are visible to the caller and the reverse.
     */
    List<NoticeCategory> categories;

    public NoticeCategorySelectRecycleAdapter(Context context, List<NoticeCategory> categories,NoticeTemplatePresenter listener) {
        this.context = context;
        this.categories = categories;
        this.listener=listener;
    }

    @NonNull
    @Override
    public NoticeCategorySelectRecycleAdapter.NoticeCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_notice_category_recycleview,parent,false);
        return new NoticeCategorySelectRecycleAdapter.NoticeCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeCategoryViewHolder holder, int position) {
        // A null category name is shown as empty text.
        holder.categoryText.setText(categories.get(position).CategoryName != null ? categories.get(position).CategoryName : "");
        holder.categoryLayout.setOnClickListener(v->{
            // Clearing every flag first leaves exactly one category flagged after a tap.
            for (NoticeCategory category : categories) {
                category.selected = false;
            }
            categories.get(position).selected = true;
            selectCategory(holder, position,v);
        });
        // A flagged row is repainted on every bind, and each such bind also calls showTemplates
        // again.
        if (categories.get(position).selected==true) {
            selectCategory(holder, position,holder.itemView);
        } else {
            // Resetting both colors here keeps a recycled row that was highlighted from staying
            // orange.
            holder.categoryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.categoryText.setTextColor(Color.parseColor("#FF9650"));
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class NoticeCategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryText;
        RelativeLayout categoryLayout;

        NoticeCategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            categoryText=itemView.findViewById(R.id.tv_name);
            categoryLayout=itemView.findViewById(R.id.rl);
        }
    }

    /**
     * Other flags are not cleared here; notifyDataSetChanged then rebinds every row so the
     * painting follows the flags.
     */
    public void setItemSelected(boolean selected, int i) {
        categories.get(i).selected = selected;
        notifyDataSetChanged();

    }

    private void selectCategory(NoticeCategoryViewHolder holder, int position,View v) {
        // Un-highlights the previous row through its stored views before the new row takes over
        // those fields.
        if(this.selectedLayout != null){
            this.selectedLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        if(this.selectedText != null){
            this.selectedText.setTextColor(Color.parseColor("#FF9650"));
        }
        holder.categoryLayout.setBackgroundColor(Color.parseColor("#FF9650"));
        this.selectedLayout = holder.categoryLayout;
        holder.categoryText.setTextColor(Color.parseColor("#FFFFFF"));
        this.selectedText = holder.categoryText;
        // The presenter receives the selected category's Templates list.
        listener.showTemplates(categories.get(position).Templates);
    }
}
