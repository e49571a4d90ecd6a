package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Declares only two RecyclerView getters.
 */
public interface NoticeTemplateSelectView {
    RecyclerView getRecyclerView1();

    RecyclerView getRecyclerView2();
}
