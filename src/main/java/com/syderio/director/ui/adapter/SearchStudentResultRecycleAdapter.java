/*
 * Shows student search results and lets the user pick one row. The pick is kept as a position plus
 * the student's id, name, class and class id, which the caller reads through the getters. Each
 * check icon carries its bound position as a tag, and onStudentClick compares these tags to decide
 * whether the previous icon must be hidden.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.R;
import com.syderio.director.model.bean.StudentInfo;
import com.syderio.director.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class SearchStudentResultRecycleAdapter extends RecyclerView.Adapter<SearchStudentResultRecycleAdapter.StudentViewHolder> {
    ArrayList<StudentInfo> students;
    private Context context;
    /**
     * These four fields stay empty strings until a row is tapped, so the getters return empty
     * strings when nothing has been picked.
     */
    private String studentId = "";
    private String studentName = "";
    private String className = "";
    private String classId = "";
    private ImageView selectedIcon = null;
    /**
     * -1 means no row is picked; onBindViewHolder uses this value to restore the check mark on
     * recycled views.
     */
    private int selectedPosition = -1;

    class StudentViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatarImage;
        TextView nameText;
        TextView classText;
        RelativeLayout itemLayout;
        AppCompatImageView genderIcon;
        ImageView checkIcon;


        StudentViewHolder(View view) {
            super(view);
            this.avatarImage = (RoundedImageView) view.findViewById(R.id.avatar_image);
            this.genderIcon = (AppCompatImageView) view.findViewById(R.id.gender_icon);
            this.nameText = (TextView) view.findViewById(R.id.name_text);
            this.classText = (TextView) view.findViewById(R.id.class_text);
            this.checkIcon = (ImageView) view.findViewById(R.id.selected_icon);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_notification_image);
        }
    }

    private void onStudentClick(StudentViewHolder viewHolder, int position, View view) {
        // The tag is the position set in onBindViewHolder. For example, with row 2 picked, tapping
        // row 5 compares 5 with 2, hides row 2's icon and makes row 5's icon the selected one,
        // while tapping row 2 again hides nothing.
        int index = (int) viewHolder.checkIcon.getTag();
        if (selectedIcon == null) {
            selectedIcon = viewHolder.checkIcon;
        } else if (index != (int) selectedIcon.getTag()) {
            selectedIcon.setVisibility(View.INVISIBLE);
            selectedIcon = viewHolder.checkIcon;
        }
        viewHolder.checkIcon.setVisibility(View.VISIBLE);
        selectedPosition = position;
        // The values are read from the list at tap time, so each is null when the record's field
        // is null.
        studentId = students.get(position).STUDENT_ID;
        studentName = students.get(position).STUDENTNAME;
        className = students.get(position).CLASSNAME;
        classId = students.get(position).CLASS_ID;
    }

    public SearchStudentResultRecycleAdapter(Context context, ArrayList<StudentInfo> students) {
        this.context = context;
        this.students = students;
    }

    public String getStudentId() {
        return this.studentId;
    }

    public String getStudentName() {
        return this.studentName;
    }

    public String getClassId() {
        return this.classId;
    }

    public String getClassName() {
        return this.className;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.students.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(StudentViewHolder holder, int position) {
        holder.nameText.setText(students.get(position).STUDENTNAME != null ? students.get(position).STUDENTNAME : "");
        holder.classText.setText(students.get(position).CLASSNAME != null ? students.get(position).CLASSNAME : "");
        // Sex 1 gets the boy icon; any other value gets the girl icon.
        if (students.get(position).Sex == 1) {
            holder.genderIcon.setBackgroundResource(R.mipmap.boy_icon);
        } else {
            holder.genderIcon.setBackgroundResource(R.mipmap.girl_icon);
        }
        // The last path is kept as the view's tag, and a rebind with the same string object skips
        // loading; a null path is passed to getImageUrl as an empty string.
        if (holder.avatarImage.getTag() != students.get(position).IMGPATH) {
            ImageLoader.getInstance().loadImage(this.context, ImageLoader.getImageUrl(students.get(position).IMGPATH != null ? students.get(position).IMGPATH : "", 0),
                    2, 8, holder.avatarImage, R.mipmap.default_avatar);
            holder.avatarImage.setTag(students.get(position).IMGPATH);
        }
        holder.itemLayout.setOnClickListener(view -> onStudentClick(holder, position, view));
        // Re-tagged on every bind, so a tap compares the row's current position.
        holder.checkIcon.setTag(position);
        // Visibility comes from selectedPosition rather than the view's old state. The picked
        // row's icon becomes selectedIcon again, so a later tap hides the right view.
        holder.checkIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        if (position == selectedPosition) {
            selectedIcon = holder.checkIcon;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_search_student_recycle, parent, false);
        StudentViewHolder viewHolder = new StudentViewHolder(inflate);
        return viewHolder;
    }
}
