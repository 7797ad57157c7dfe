// Small working replacement for MPAndroidChart: the legend's settings (the chart draws no legend).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
