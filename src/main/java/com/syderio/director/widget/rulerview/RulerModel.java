/*
 * Keeps the ruler's labels, the x position of each labelled tick and the selected label, and turns
 * positions into scroll distances. configure builds the labels and the tick count; drawing then
 * feeds one x per label to recordPosition, and when the last one arrives the listener gets the
 * offset that centres the selected label. snapToPosition maps a content x to the nearest labelled
 * tick, selects it and returns how far off that tick is.
 */
package com.syderio.director.widget.rulerview;

import java.util.ArrayList;
import java.util.List;

/**
 * 刻度尺的数据和选中项
 */
public class RulerModel {
    /**
     * Tens value from the previous isNewDecade call; -1 so the first call reports a new decade.
     */
    private int lastTenth;
    /**
     * Half the view width, set by the view; the x that the selected tick is scrolled to.
     */
    private int centerX;
    private int count;
    /**
     * Content x of each labelled tick, in the same order as labels.
     */
    private List<Integer> positions;
    private List<String> labels;
    private OffsetListener listener;
    //当前滑动选择指定的textValue
    private String selectedValue;
    //scale大小
    private int stepSize;

    /**
     * 构造方法
     *
     * @param listener
     */
    public RulerModel(OffsetListener listener) {
        labels = new ArrayList<>();
        positions = new ArrayList<>();
        lastTenth = -1;
        stepSize = 500;
        this.listener = listener;
    }

    public void recordPosition(int position) {
        positions.add(position);
        // Only the call that makes the counts equal notifies the listener, with centerX minus the
        // selected tick's x, so 540 and 900 give -360. Nothing is sent if the selected label is
        // not in labels.
        if (positions.size() == labels.size() && listener != null) {
            int index = labels.indexOf(selectedValue);
            if (index < 0) {
                return;
            }
            int target = positions.get(index);
            if (target < 0) {
                return;
            }
            listener.onOffset(centerX - target);
        }
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCount() {
        return count;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public int snapToPosition(int pos) {
        for (int i = 0; i < positions.size(); i++) {
            int target = positions.get(i);
            // Before the first tick: select it and return a negative distance.
            if (i == 0 && pos < target) {
                selectIndex(0);
                return pos - target;
            }
            if (i == positions.size() - 1 && pos > target) {
                selectIndex(labels.size() - 1);
                return pos - target;
            }
            if (i + 1 < positions.size()) {
                int nextTarget = positions.get(i + 1);
                // Between ticks i and i+1, a position past the halfway point selects i+1. Example:
                // ticks at 10 and 60, pos 40 gives delta 25 and inRange 30, so index 1 is selected
                // and -20 returned.
                if (pos > target && pos <= nextTarget) {
                    int delta = (nextTarget - target) / 2;
                    int inRange = pos - target;
                    if (inRange > delta) {
                        selectIndex(i + 1);
                        return pos - nextTarget;
                    }
                    selectIndex(i);
                    return inRange;
                }
            }
        }
        // No match, for example with no positions recorded or pos exactly on the first tick.
        return 0;
    }

    public String getLabel(int idx) {
        if (idx < 0 || idx >= labels.size()) {
            return "";
        }
        return labels.get(idx);
    }

    public boolean isReady() {
        return labels.size() == positions.size();
    }

    public boolean isNewDecade(int accumulatedStepCount) {
        // Stateful: fed 0, 1, 2, ... in order, it returns true at 0, 10, 20 and so on.
        int stepCount = accumulatedStepCount / 10;
        if (lastTenth != stepCount) {
            lastTenth = stepCount;
            return true;
        }
        return false;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void selectValue(String label) {
        setSelectedValue(label);
    }

    public void selectIndex(int idx) {
        if (idx >= 0 && idx < labels.size()) {
            selectedValue = labels.get(idx);
        }
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    /**
     * 设置刻度范围和步长
     *
     * @param start, end, step
     */
    public void configure(int start, int end, int step) {
        // A step of 0 keeps the previous stepSize, 500 at first.
        if (step != 0) {
            stepSize = step;
        }
        // stepSize/10 is the value of one tick, so 0..5000 with step 500 gives count 100 and
        // labels 0, 500, ..., 5000; a step from 1 to 9 makes the divisor zero and throws
        // ArithmeticException.
        count = (end - start) / (stepSize / 10);
        while (start <= end) {
            labels.add(String.valueOf(start));
            start += stepSize;
        }
    }
}
