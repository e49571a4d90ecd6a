/*
 * Callback for showing an item count with a label and moving to a position.
 */
package com.syderio.director.widget.callback;

public interface ItemCountView {

    void showItemCount(String text,int count);

    void setPosition(int position);

}
