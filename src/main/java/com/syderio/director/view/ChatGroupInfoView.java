/*
 * Exposes name and face views, edit and add-member rows, a more-members text with an arrow, a mute
 * Switch, and a member RecyclerView with a SwipeRefreshLayout, all through getters.
 */
package com.syderio.director.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Declares two RelativeLayout, two ImageView and two TextView getters plus a Switch.
 */
public interface ChatGroupInfoView {
    TextView getGroupNameView();

    ImageView getFaceImageView();

    RelativeLayout getEditLayout();

    RelativeLayout getAddMemberView();

    TextView getMoreMembersView();

    ImageView getArrowView();

    Switch getMuteSwitch();

    SwipeRefreshLayout getSwipeRefreshLayout();

    RecyclerView getMemberRecyclerView();
}
