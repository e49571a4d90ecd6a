// Stand-in for AndroidPicker's (cn.qqtheme.framework) DoublePicker: two independent wheels; the
// indexes chosen on submit go to the OnPickListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class DoublePicker extends WheelPicker {
    private final List<String> firstData = new ArrayList<>();
    private final List<String> secondData = new ArrayList<>();
    private int selectedFirstIndex;
    private int selectedSecondIndex;
    private OnPickListener onPickListener;

    public DoublePicker(Activity activity, List<String> firstData, List<String> secondData) {
        super(activity);
        if (firstData != null) {
            this.firstData.addAll(firstData);
        }
        if (secondData != null) {
            this.secondData.addAll(secondData);
        }
    }

    public void setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
    }

    @Override
    protected LinearLayout makeCenterView() {
        LinearLayout row = makeWheelRow();
        // The wheels here are the platform's NumberPicker widgets, unlike AndroidPicker, which
        // draws its own WheelView.
        NumberPicker first = addWheel(row, namesOf(firstData), selectedFirstIndex);
        first.setOnValueChangedListener((picker, oldVal, newVal) -> selectedFirstIndex = newVal);
        NumberPicker second = addWheel(row, namesOf(secondData), selectedSecondIndex);
        second.setOnValueChangedListener((picker, oldVal, newVal) -> selectedSecondIndex = newVal);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onPickListener != null && !firstData.isEmpty() && !secondData.isEmpty()) {
            onPickListener.onPicked(selectedFirstIndex, selectedSecondIndex);
        }
    }

    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }
}
