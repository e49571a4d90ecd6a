package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Declares only two RecyclerView getters, and the suffix is all that separates them.
 */
public interface NoticeTemplateSelectView {
    RecyclerView getRecyclerView();

    RecyclerView getRecyclerView2();
}
