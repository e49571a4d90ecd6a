// Stand-in for the wheel-picker dialog library's ClassPickerDialog: a one-wheel picker (built on
// the AndroidPicker stand-in) whose chosen item goes to the OnItemPickListener on submit.
package cn.wheel.picker.dialog;

import android.app.Activity;
import android.widget.LinearLayout;

import cn.qqtheme.framework.picker.SinglePicker;

import java.util.List;

public class ClassPickerDialog<T> extends SinglePicker<T> {
    private Integer backgroundColor;

    public ClassPickerDialog(Activity activity, List<T> items) {
        super(activity, items);
    }

    /** Background of the wheel area. */
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /** Colour of the wheel's text. */
    public void setHighlightColor(int color) {
        setTextColor(color);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    /** Goes back to the first item and shows the picker. */
    public void reset() {
        setSelectedIndex(0);
        show();
    }

    @Override
    protected LinearLayout makeCenterView() {
        LinearLayout row = super.makeCenterView();
        if (backgroundColor != null) {
            row.setBackgroundColor(backgroundColor);
        }
        return row;
    }
}
