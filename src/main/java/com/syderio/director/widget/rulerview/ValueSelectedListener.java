/*
 * Receives the label RulerView selects after snapping to a tick.
 */
package com.syderio.director.widget.rulerview;

/**
 * 刻度尺选中值变化的回调
 */

public interface ValueSelectedListener {
    void onItemSelected(String selectedValue);
}
