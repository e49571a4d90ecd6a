/*
 * Exposes a search EditText, a history RelativeLayout and RecyclerView, a result RelativeLayout
 * and RecyclerView, and a LinearLayout named for no data.
 */
package com.syderio.director.view;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Declares one EditText plus two RecyclerView and two RelativeLayout getters.
 */
public interface InformationSearchView {
    EditText getSearchInput();

    RecyclerView getHistoryRecyclerView();

    RelativeLayout getHistoryLayout();

    RelativeLayout getResultLayout();

    RecyclerView getListRecyclerView();

    LinearLayout getNoDataLayout();
}
