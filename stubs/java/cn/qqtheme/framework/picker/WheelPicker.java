// Stand-in for AndroidPicker's (cn.qqtheme.framework) WheelPicker: a ConfirmPopup whose content is
// one or more scrolling wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.WheelItem;
import cn.qqtheme.framework.popup.ConfirmPopup;

import java.util.List;

public abstract class WheelPicker extends ConfirmPopup<LinearLayout> {
    private int textColor = 0xFF000000;
    private boolean cycleDisable = true;
    private boolean useWeight = true;

    public WheelPicker(Activity activity) {
        super(activity);
    }

    /** Colour of the wheels' text. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Whether the wheels stop at their ends instead of wrapping around. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** Whether the wheels share the width equally. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    protected LinearLayout makeWheelRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    /** Adds a wheel showing the names to the row; an empty list gives an empty wheel. */
    protected NumberPicker addWheel(LinearLayout row, String[] names, int selected) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextColor(textColor);
        fillWheel(wheel, names, selected);
        LinearLayout.LayoutParams params = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.addView(wheel, params);
        return wheel;
    }

    protected void fillWheel(NumberPicker wheel, String[] names, int selected) {
        // Displayed values must be replaced only while the range still fits them.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length == 0 ? new String[]{""} : names);
        wheel.setValue(Math.max(0, Math.min(selected, names.length - 1)));
        wheel.setWrapSelectorWheel(!cycleDisable && names.length > 1);
    }

    /** A WheelItem shows its name, anything else its toString(). */
    protected static String[] namesOf(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            Object item = items.get(i);
            names[i] = item instanceof WheelItem ? ((WheelItem) item).getName() : String.valueOf(item);
        }
        return names;
    }
}
