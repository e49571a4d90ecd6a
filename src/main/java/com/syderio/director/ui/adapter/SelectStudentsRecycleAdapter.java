/*
 * Lists students with name, photo count, avatar and a checkbox, and keeps which ones are checked
 * in a map keyed by StudentId instead of in the views, so the state survives view recycling. The
 * constructor seeds the map with false for every student, or true for the first one when
 * selectFirst is set. Binding restores each checkbox from the map with its listener detached, and
 * both checkbox toggles and row taps write back into the map. getSelectedStudentIds collects every
 * id whose value is true.
 */
package com.syderio.director.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.response.GetStudentAlbumListResponse;
import com.syderio.director.util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectStudentsRecycleAdapter
    extends RecyclerView.Adapter<SelectStudentsRecycleAdapter.StudentViewHolder> {

  private Context context;
  List<GetStudentAlbumListResponse.StudentAlbumDetailData> students;
  private boolean selectFirst;
  /**
   * Students with the same StudentId share one entry, so checking one checks the others and the id
   * is returned once.
   */
  private HashMap<String, Boolean> checkedStates = new HashMap<>();

  public SelectStudentsRecycleAdapter(Context context,
                                      List<GetStudentAlbumListResponse.StudentAlbumDetailData> students,
                                      boolean selectFirst) {
    this.context = context;
    this.students = students;
    this.selectFirst = selectFirst;
    // Example: three students with selectFirst true give {id0: true, id1: false, id2: false}.
    for (int i = 0; i < students.size(); i++) {
      if (selectFirst && i == 0) {
        checkedStates.put(students.get(i).StudentId, true);
      } else {
        checkedStates.put(students.get(i).StudentId, false);
      }
    }
  }

  @Override
  public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_select_students_recycleview,
        parent, false);
    return new StudentViewHolder(view);

  }

  @Override
  @SuppressLint("SetTextI18n")
  public void onBindViewHolder(StudentViewHolder holder, int position) {
    holder.nameText.setText(students.get(position).StudentName != null ? students
        .get(position).StudentName : "");
    // Appends the character 张 to the count, e.g. Total 12 shows "12张".
    holder.countText.setText(students.get(position).Total + "张");
    // With an empty HeadImg nothing is loaded, so the avatar keeps whatever image the holder
    // already showed.
    if (!StringUtils.isEmpty(students.get(position).HeadImg)) {
      ImageLoader.getInstance().loadImage(BaseApp.getAppContext2(),
          ImageLoader.getImageUrl(students.get(position).HeadImg, 0),
          1, 0,
          holder.avatar, 2131231210);
    }

    // Detach first: on a recycled holder, setChecked would otherwise fire the listener bound for
    // the earlier row and write this state into that row's entry.
    holder.checkBox.setOnCheckedChangeListener(null);
    holder.checkBox.setChecked(checkedStates.get(students.get(position).StudentId));

    // The listener captures the bind-time position and writes that row's StudentId entry on each
    // toggle.
    holder.checkBox.setOnCheckedChangeListener(
        (buttonView, isChecked) -> onStudentChecked(position, buttonView, isChecked)
    );

    holder.rowLayout.setOnClickListener(
        v -> onRowClick(holder, position, v)
    );
  }

  @Override
  public int getItemCount() {
    return students.size();
  }

  // check 状态改变处理
  private void onStudentChecked(int position, CompoundButton buttonView, boolean isChecked) {
    checkedStates.put(students.get(position).StudentId, isChecked);
  }

  private void onRowCheckChanged(int position, CompoundButton buttonView, boolean isChecked) {
    checkedStates.put(students.get(position).StudentId, isChecked);
  }

  private void onRowClick(StudentViewHolder holder, int position, View v) {
    holder.checkBox.setOnCheckedChangeListener(null);
    // The map gets the toggled value before the box flips, while no listener is attached, so the
    // map and the box change together once per tap.
    checkedStates.put(students.get(position).StudentId, !holder.checkBox.isChecked());
    holder.checkBox.setChecked(!holder.checkBox.isChecked());
    // The new listener, like onStudentChecked, stores later direct toggles of the box for this
    // position.
    holder.checkBox.setOnCheckedChangeListener(
        (buttonView, isChecked) -> onRowCheckChanged(position, buttonView, isChecked)
    );
  }

  /**
   * The result follows HashMap iteration order, not list order, and is empty when nothing is
   * checked.
   */
  public ArrayList<String> getSelectedStudentIds() {
    ArrayList<String> ids = new ArrayList<>();
    for (Map.Entry<String, Boolean> entry : checkedStates.entrySet()) {
      if (entry.getValue()) {
        ids.add(entry.getKey());
      }
    }
    return ids;
  }


  class StudentViewHolder extends RecyclerView.ViewHolder {

    CheckBox checkBox;
    LinearLayout rowLayout;
    TextView countText;
    TextView nameText;
    RoundedImageView avatar;

    StudentViewHolder(View itemView) {
      super(itemView);

      checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
      rowLayout = (LinearLayout) itemView.findViewById(2131363188);
      nameText = itemView.findViewById(R.id.tv_name);
      avatar = itemView.findViewById(2131363935);
      countText = itemView.findViewById(R.id.tv_count);
    }
  }
}
