/*
 * Lists one category's templates with a title and a pin icon. The list and presenter are kept as
 * passed in, so the caller owns the data. Each bind sets the title, empty when null, and shows the
 * icon only for templates whose IsTop is true.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.NoticeTemplate;
import com.syderio.director.presenter.NoticeTemplatePresenter;

import java.util.List;

/**
 * Templates of one category. Tapping a row passes that template to the presenter's openPreview.
 */
public class NoticeTemplateSelectRecycleAdapter extends RecyclerView.Adapter<NoticeTemplateSelectRecycleAdapter.NoticeTemplateViewHolder> {

    private Context context;
    private NoticeTemplatePresenter listener;

    /**
     * Held by reference; the adapter never copies or changes it.
     */
    List<NoticeTemplate> templates;

    public NoticeTemplateSelectRecycleAdapter(Context context, List<NoticeTemplate> templates, NoticeTemplatePresenter listener) {
        this.context = context;
        this.templates = templates;
        this.listener=listener;
    }

    @NonNull
    @Override
    public NoticeTemplateSelectRecycleAdapter.NoticeTemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_notice_template_recycleview,parent,false);
        return new NoticeTemplateSelectRecycleAdapter.NoticeTemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeTemplateSelectRecycleAdapter.NoticeTemplateViewHolder holder, int position) {
        // A null template title is shown as empty text.
        holder.titleText.setText(templates.get(position).Title != null ? templates.get(position).Title : "");
        // The lambda captures the bind-time position and reads the template at tap time.
        holder.itemLayout.setOnClickListener(v->{
            listener.openPreview(templates.get(position));
        });

        // Both states are set so a recycled row does not keep another template's pin icon.
        holder.topIcon.setVisibility(templates.get(position).IsTop ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.templates.size();
    }

    class NoticeTemplateViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView topIcon;
        LinearLayout itemLayout;

        NoticeTemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText=itemView.findViewById(2131364881);
            topIcon=itemView.findViewById(2131363032);
            itemLayout=itemView.findViewById(R.id.ll);
        }
    }
}
