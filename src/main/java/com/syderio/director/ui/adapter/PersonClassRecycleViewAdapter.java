/*
 * Lists the class and post pairs chosen for a person, one row each shown as "ClassName,PostName",
 * and hands delete taps to the edit presenter by row index. The adapter keeps the list reference
 * it was given, so changes made to that list show once the adapter is notified.
 */
package com.syderio.director.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.ClassPost;
import com.syderio.director.presenter.PersonEditPresenter;

import java.util.List;

public class PersonClassRecycleViewAdapter extends RecyclerView.Adapter<PersonClassRecycleViewAdapter.ClassViewHolder> {
    List<ClassPost> classes;
    private Context context;
    private PersonEditPresenter callback;
    public PersonClassRecycleViewAdapter(Context context, List<ClassPost> classes, PersonEditPresenter callback) {
        this.context=context;
        this.classes=classes;
        this.callback=callback;
    }
    @Override
    public void onBindViewHolder(ClassViewHolder classViewHolder, int position) {
        // String concatenation turns a null name into the text "null", so a missing post shows as
        // "SomeClass,null".
        classViewHolder.nameView.setText(classes.get(position).ClassName+","+classes.get(position).PostName);
        classViewHolder.moreIcon.setOnClickListener(view -> {
            // The index captured when this row was bound is passed unchanged to removeClassPost.
            callback.removeClassPost(position);
        });
    }
    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View cardView = LayoutInflater.from(context).inflate(R.layout.item_selected_person_class, viewGroup,false);
        return new ClassViewHolder(cardView);
    }

    @Override
    public int getItemCount() {
        // The row count follows the current size of the shared list.
        return classes.size();
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        AppCompatImageView moreIcon;
        ClassViewHolder(View cardView) {
            super(cardView);
            nameView=cardView.findViewById(R.id.tv_name);
            moreIcon=cardView.findViewById(R.id.iv_delete);
        }
    }
}
