/*
 * Exposes four sections, named work, class, student and teacher, each with its own list, icon and
 * count text, plus one SwipeRefreshLayout for the screen.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Declares a RecyclerView, an ImageView and a count TextView for each of the four sections.
 */
public interface ChatGroupAllView {
    TextView getWorkCountText();

    RecyclerView getWorkRecyclerView();

    TextView getClassCountText();

    ImageView getWorkIcon();

    ImageView getClassIcon();

    RecyclerView getClassRecyclerView();

    TextView getStudentCountText();

    TextView getTeacherCountText();

    /**
     * The only refresh container declared here; none of the four sections has its own.
     */
    SwipeRefreshLayout getRefreshLayout();

    RecyclerView getStudentRecyclerView();

    ImageView getStudentIcon();

    ImageView getTeacherIcon();

    RecyclerView getTeacherRecyclerView();
}
