/*
 * Exposes a plain RecyclerView, an androidx SwipeRefreshLayout and a search EditText, each reached
 * through its own getter.
 */
package com.syderio.director.view;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface TeacherAttendanceView {
    RecyclerView getRecycleView();

    SwipeRefreshLayout getSwipeRefreshLayout();

    EditText getSearchEditText();
}
