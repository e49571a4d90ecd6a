/*
 * Pairs a CheckBox with a RefreshRecyclerView, the same pair that CheckableListHolder declares.
 */
package com.syderio.director.view;

import android.widget.CheckBox;

import com.syderio.director.widget.RefreshRecyclerView;

public interface SelectableListHolder {
    CheckBox getCheckBox();

    RefreshRecyclerView getRecyclerView();
}
