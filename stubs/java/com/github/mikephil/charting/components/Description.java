// Stand-in for MPAndroidChart's (com.github.mikephil.charting) Description: the chart's caption.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
