package com.syderio.director.view;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Declares one EditText plus two RecyclerView and two RelativeLayout getters. The suffix separates
 * same-typed widgets.
 */
public interface InformationSearchView {
    EditText getEditText();

    RecyclerView getRecyclerView();

    RelativeLayout getRelativeLayout();

    RelativeLayout getRelativeLayout2();

    RecyclerView getRecyclerView2();

    LinearLayout getLinearLayout();
}
