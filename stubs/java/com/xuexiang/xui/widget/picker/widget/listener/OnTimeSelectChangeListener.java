// Stand-in for XUI's (com.xuexiang.xui) OnTimeSelectChangeListener.
package com.xuexiang.xui.widget.picker.widget.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    /** Called whenever a wheel moves, with the time the wheels show. */
    void onTimeSelectChanged(Date date);
}
