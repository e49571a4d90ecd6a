/*
 * Callback for showing a page count and moving to a page position.
 */
package com.syderio.director.widget.callback;

public interface PageIndexView {

    void showPageCount(int count);

    void setPosition(int position);

}
