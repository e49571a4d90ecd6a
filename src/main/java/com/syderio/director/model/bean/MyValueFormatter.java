/*
 * Turns chart values into labels by finding the PieEntry they belong to, using a fixed entry list
 * and a total count. Axis labels match an entry by exact value. Formatted values of 0, 50 or 100
 * cycle through the first two entries; any other value is treated as a percentage of total and
 * matched by the rounded count.
 */
package com.syderio.director.model.bean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

public class MyValueFormatter extends ValueFormatter {
    private ArrayList<PieEntry> entries;
    private int total;
    /**
     * Shared across getFormattedValue calls, so the output for 0, 50 and 100 depends on call
     * order, cycling through indexes 0, 1, 0.
     */
    private int index = 0;

    public MyValueFormatter(ArrayList<PieEntry> entries, int total) {
        this.entries = entries;
        this.total = total;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        String str = "";
        for (PieEntry entry : entries) {
            // Exact float comparison. The value is appended as a float, so an entry with value 5
            // gives "label 5.0".
            if (value == entry.getValue()) {
                str = entry.getLabel() + " " + value;
            }
        }
        return str;
    }

    @Override
    public String getFormattedValue(float value) {
        String str = "";
        // On these three values the entry is chosen by index rather than by value, so at least two
        // entries are needed once index reaches 1.
        if (value == 50f || value == 0f || value == 100f) {
            if (index > 1) {
                index = 0;
            }
            // An entry whose Y equals Integer.MAX_VALUE is shown with 0 instead of its Y.
            str = (entries.get(index).getY() != Integer.MAX_VALUE) ? entries.get(index).getLabel() + " " + (int) entries.get(index).getY() : entries.get(index).getLabel() + " " + 0;
            index++;
        } else {
            for (PieEntry entry : entries) {
                // Example: total 20 and value 25 give round(5.0) = 5, which matches an entry with
                // Y 5 and returns its label and 5. With no break the last match wins, and no match
                // returns an empty string.
                if (Math.round((total * value / 100f)) == (int) entry.getY()) {
                    str = entry.getLabel() + " " + (int) entry.getY();
                }
            }
        }
        return str;
    }


}
