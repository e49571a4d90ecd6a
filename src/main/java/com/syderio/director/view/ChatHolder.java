/*
 * Collects the views callers need from one layout: a voice recorder view, title and subtitle
 * texts, an icon, an input layout, two lists and a RefreshLayout header.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syderio.director.widget.AnchoredPopupWindow;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.view.MP3RecordView;

public interface ChatHolder {

    MP3RecordView getRecordView();

    TextView getSubtitleView();

    TextView getTitleView();

    /**
     * Declared to return an AnchoredPopupWindow rather than any map type.
     */
    AnchoredPopupWindow getMapContainer();

    RecyclerView getRecyclerView();

    ImageView getIconView();

    RefreshLayout getRefreshHeader();

    LinearLayout getInputLayout();

    RecyclerView getMessageList();
}
