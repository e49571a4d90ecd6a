/*
 * Getters let callers reach an action layout, a button, a label and a list from whatever object
 * implements them.
 */
package com.syderio.director.view;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public interface ActionHolder {

    LinearLayout getActionLayout();

    Button getActionButton();

    TextView getLabelView();

    RecyclerView getRecyclerView();
}
