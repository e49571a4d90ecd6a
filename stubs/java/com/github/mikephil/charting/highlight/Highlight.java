// Stand-in for MPAndroidChart's (com.github.mikephil.charting) Highlight: a highlighted entry.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
