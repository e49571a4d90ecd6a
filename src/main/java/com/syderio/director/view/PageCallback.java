/*
 * Callback with three hooks: setup finished, a page released and a page selected.
 */
package com.syderio.director.view;

public interface PageCallback {

    void onInitComplete();

    void onPageRelease(boolean isNext, int index);

    void onPageSelected(int position, boolean isBottom);
}
