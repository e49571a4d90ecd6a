// Stand-in for MPAndroidChart's (com.github.mikephil.charting) Legend: the colour key of a chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
