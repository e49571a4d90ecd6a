/*
 * Callback given a horizontal pixel offset; RulerView scrolls by its negation.
 */
package com.syderio.director.widget.rulerview;

public interface OffsetListener {
    void onOffset(int offset);
}
