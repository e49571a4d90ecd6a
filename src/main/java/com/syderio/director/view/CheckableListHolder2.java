/*
 * Same two getters as CheckableListHolder, but a separate type, so implementations don't
 * interchange.
 */
package com.syderio.director.view;

import android.widget.CheckBox;

import com.syderio.director.widget.RefreshRecyclerView;

public interface CheckableListHolder2 {

    RefreshRecyclerView getRecyclerView();

    CheckBox getCheckBox();
}
