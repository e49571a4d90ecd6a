/*
 * Receives two page events: the index of a selected page, and a scroll update carrying a page
 * number and an integer offset.
 */
package com.syderio.director.view;

public interface ScrollCallback {

    void onPageSelected(int index);

    void onPageScrolled(int page, int offset);
}
