package com.syderio.director.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Exposes this screen's widgets: one count, list, icon and (but for students) check box per
 * section.
 */
public interface ChatForwardMemberView {
    TextView getWorkCountView();

    RecyclerView getWorkRecyclerView();

    TextView getClassCountView();

    CheckBox getWorkCheckBox();

    ImageView getWorkIcon();

    ImageView getClassIcon();

    CheckBox getClassCheckBox();

    RecyclerView getClassRecyclerView();

    TextView getStudentCountView();

    TextView getTeacherCountView();

    CheckBox getTeacherCheckBox();

    RecyclerView getStudentRecyclerView();

    ImageView getStudentIcon();

    ImageView getTeacherIcon();

    RecyclerView getTeacherRecyclerView();
}
