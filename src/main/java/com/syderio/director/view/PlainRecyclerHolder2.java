/*
 * A second single-RecyclerView interface; Java treats it as unrelated to PlainRecyclerHolder.
 */
package com.syderio.director.view;

import androidx.recyclerview.widget.RecyclerView;

public interface PlainRecyclerHolder2 {
    RecyclerView getRecyclerView();
}
