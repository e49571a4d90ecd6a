// Stand-in for MPAndroidChart's (com.github.mikephil.charting) AxisBase: an axis of a chart.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
}
