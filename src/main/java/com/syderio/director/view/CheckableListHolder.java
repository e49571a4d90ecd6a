/*
 * Pairs a RefreshRecyclerView with a CheckBox behind one interface for callers.
 */
package com.syderio.director.view;

import android.widget.CheckBox;

import com.syderio.director.widget.RefreshRecyclerView;

public interface CheckableListHolder {

    RefreshRecyclerView getRecyclerView();

    CheckBox getCheckBox();
}
