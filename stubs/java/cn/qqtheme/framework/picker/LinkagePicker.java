// Stand-in for AndroidPicker's (cn.qqtheme.framework) LinkagePicker: linked wheels where the second
// column lists the seconds of the chosen first item (and a third column the chosen second's thirds,
// when it has any); the items chosen on submit go to the OnPickListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cn.qqtheme.framework.entity.LinkageFirst;
import cn.qqtheme.framework.entity.LinkageSecond;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinkagePicker<Fst extends LinkageFirst, Snd extends LinkageSecond, Trd> extends WheelPicker {
    private final List<Fst> firstList = new ArrayList<>();
    private final List<List<Snd>> secondList = new ArrayList<>();
    private int selectedFirstIndex;
    private int selectedSecondIndex;
    private int selectedThirdIndex;
    private OnPickListener<Fst, Snd, Trd> onPickListener;

    /** secondList.get(i) holds the seconds of firstList.get(i). */
    public LinkagePicker(Activity activity, List<Fst> firstList, List<List<Snd>> secondList) {
        super(activity);
        if (firstList != null) {
            this.firstList.addAll(firstList);
        }
        if (secondList != null) {
            this.secondList.addAll(secondList);
        }
    }

    public void setOnPickListener(OnPickListener<Fst, Snd, Trd> listener) {
        this.onPickListener = listener;
    }

    private List<Snd> seconds(int firstIndex) {
        if (firstIndex < secondList.size() && secondList.get(firstIndex) != null) {
            return secondList.get(firstIndex);
        }
        return Collections.emptyList();
    }

    @SuppressWarnings("unchecked")
    private List<Trd> thirds(int firstIndex, int secondIndex) {
        List<Snd> seconds = seconds(firstIndex);
        if (secondIndex < seconds.size()) {
            List<Trd> thirds = seconds.get(secondIndex).getThirds();
            if (thirds != null) {
                return thirds;
            }
        }
        return Collections.emptyList();
    }

    @Override
    protected LinearLayout makeCenterView() {
        LinearLayout row = makeWheelRow();
        NumberPicker first = addWheel(row, namesOf(firstList), selectedFirstIndex);
        NumberPicker second = addWheel(row, namesOf(seconds(selectedFirstIndex)), selectedSecondIndex);
        boolean hasThirds = false;
        for (int i = 0; i < firstList.size() && !hasThirds; i++) {
            for (int j = 0; j < seconds(i).size() && !hasThirds; j++) {
                hasThirds = !thirds(i, j).isEmpty();
            }
        }
        NumberPicker third = hasThirds
                ? addWheel(row, namesOf(thirds(selectedFirstIndex, selectedSecondIndex)), selectedThirdIndex) : null;
        first.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedFirstIndex = newVal;
            selectedSecondIndex = 0;
            selectedThirdIndex = 0;
            fillWheel(second, namesOf(seconds(newVal)), 0);
            if (third != null) {
                fillWheel(third, namesOf(thirds(newVal, 0)), 0);
            }
        });
        second.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedSecondIndex = newVal;
            selectedThirdIndex = 0;
            if (third != null) {
                fillWheel(third, namesOf(thirds(selectedFirstIndex, newVal)), 0);
            }
        });
        if (third != null) {
            third.setOnValueChangedListener((picker, oldVal, newVal) -> selectedThirdIndex = newVal);
        }
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onPickListener == null || selectedFirstIndex >= firstList.size()) {
            return;
        }
        List<Snd> seconds = seconds(selectedFirstIndex);
        List<Trd> thirds = thirds(selectedFirstIndex, selectedSecondIndex);
        onPickListener.onPicked(firstList.get(selectedFirstIndex),
                selectedSecondIndex < seconds.size() ? seconds.get(selectedSecondIndex) : null,
                selectedThirdIndex < thirds.size() ? thirds.get(selectedThirdIndex) : null);
    }

    public interface OnPickListener<Fst, Snd, Trd> {
        void onPicked(Fst first, Snd second, Trd third);
    }
}
