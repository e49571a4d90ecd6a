// Stand-in for the sticky-header library's (com.cb.sticky) LinearStickyDecoration: a RecyclerView
// decoration for lists whose items carry a group (StickyItem).
package com.cb.sticky;

import androidx.recyclerview.widget.RecyclerView;

public class LinearStickyDecoration extends RecyclerView.ItemDecoration {

    /** Base of the items of a sticky list. */
    public static class StickyItem {
    }
}
