/*
 * A plain RecyclerView adapter that lists help entries by title. Tapping a row opens
 * HelpDetailMainActivity with the entry's title, content and file path as extras. The context
 * passed to the constructor is used both to inflate rows and to start the activity.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.model.bean.Help;
import com.syderio.director.ui.activity.HelpDetailMainActivity;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.List;

public class HelpRecycleAdapyer extends RecyclerView.Adapter<HelpRecycleAdapyer.HelpViewHolder> {

    private Context context;
    List<Help> items;

    public HelpRecycleAdapyer(Context context, List<Help> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        // A null TITLE shows as "-" in the list but is sent as an empty string in the extra.
        holder.title.setText(items.get(position).TITLE != null ? items.get(position).TITLE : "-");
        holder.container.setOnClickListener(v -> {
            Intent intent = new Intent(context, HelpDetailMainActivity.class);
            intent.putExtra("title", items.get(position).TITLE != null ? items.get(position).TITLE : "");
            // Title and content fall back to empty strings, while FilePath is passed as it is and
            // may be null.
            intent.putExtra("content", items.get(position).CONTENT != null ? items.get(position).CONTENT : "");
            intent.putExtra("path", items.get(position).FilePath);
            context.startActivity(intent);
        });
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_help_reply_recycleview, parent, false);
        return new HelpViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // items must be non-null; only the constructor sets it.
        return items.size();
    }

    class HelpViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RelativeLayout container;

        HelpViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            // The container id comes from a different R class than the title id; both must exist
            // in the inflated layout.
            container = view.findViewById(com.vanwei.app.avlibrary.R.id.rl);
        }
    }
}
