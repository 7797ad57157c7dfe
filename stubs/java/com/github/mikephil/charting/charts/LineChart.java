// Small working replacement for MPAndroidChart's LineChart: a View that draws the lines of the LineData it
// is handed (left y axis with its range, x axis with labels from the x axis' ValueFormatter, the
// description text) and redraws on setData / invalidate. With no entries it draws the no-data text.
// The formatter is asked only for x values within the data (from the smallest to the largest entry x,
// in steps of the granularity). Setters for touch, drag, zoom, borders and animation are kept as fields.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private static final int MAX_X_LABELS = 6;
    private static final int Y_LABELS = 5;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis and the legend are kept but never drawn here, though the library draws both
     * when they are enabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private float borderWidth = 1f;
    private boolean drawGridBackground, drawBorders, dragEnabled = true, touchEnabled = true, doubleTapToZoom = true;
    private int animateYMillis;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() { return data; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public void setDescription(Description desc) { description = desc; }
    public Description getDescription() { return description; }
    public void setNoDataText(String text) { noDataText = text; }
    public String getNoDataText() { return noDataText; }
    public void setBorderWidth(float width) { borderWidth = width; }
    /**
     * The grid background and border settings are only stored, not drawn.
     */
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    /**
     * These settings are only stored. This stub handles no touch, drag or double-tap zoom, unlike
     * the library.
     */
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    /**
     * This stub draws at once and does not animate, where the library animates the y values in.
     */
    public void animateY(int durationMillis) { animateYMillis = durationMillis; }

    private boolean isEmpty() {
        return data == null || data.getEntryCount() == 0;
    }

    /** The x values that get a label: from the data's smallest to its largest x, at most MAX_X_LABELS. */
    public List<Float> getXLabelValues() {
        List<Float> values = new ArrayList<>();
        if (isEmpty()) return values;
        float min = data.getXMin(), max = data.getXMax(), g = Math.max(xAxis.getGranularity(), 1e-3f);
        // Label spacing is rounded up to a multiple of the granularity so that at most six labels
        // span min..max. For example, x 0..10 with granularity 1 gives a step of 2. The library
        // computes label counts and spacing by its own rules.
        float step = (float) Math.ceil((max - min) / (MAX_X_LABELS - 1) / g) * g;
        if (step <= 0) step = g;
        for (int k = 0; min + k * step <= max + 1e-4f; k++) values.add(min + k * step);
        return values;
    }

    /** The x labels drawn under the chart, as the x axis' ValueFormatter gives them. */
    public List<String> getXLabels() {
        List<String> labels = new ArrayList<>();
        for (float x : getXLabelValues()) labels.add(xAxis.getValueFormatter().getFormattedValue(x));
        return labels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        int w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * d);
        paint.setColor(0xFF666666);
        if (isEmpty()) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, w / 2f, h / 2f, paint);
            return;
        }
        float xMin = xAxis.hasAxisMinimum() ? Math.min(xAxis.getAxisMinimum(), data.getXMin()) : data.getXMin();
        float xMax = Math.max(data.getXMax(), xMin + 1);
        float yMin = axisLeft.hasAxisMinimum() ? Math.min(axisLeft.getAxisMinimum(), data.getYMin()) : data.getYMin();
        float yMax = data.getYMax();
        yMax = yMax <= yMin ? yMin + 1 : yMax + (yMax - yMin) * 0.1f;
        float left = 36 * d, right = w - 12 * d, top = 12 * d, bottom = h - 24 * d;
        float sx = (right - left) / (xMax - xMin), sy = (bottom - top) / (yMax - yMin);

        paint.setStrokeWidth(d);
        canvas.drawLine(left, bottom, right, bottom, paint);
        if (axisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < Y_LABELS; i++) {
                float v = yMin + (yMax - yMin) * i / (Y_LABELS - 1);
                canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(v), left - 4 * d, bottom - (v - yMin) * sy, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (float x : getXLabelValues())
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(x), left + (x - xMin) * sx, bottom + 14 * d, paint);
        if (description != null && description.isEnabled() && description.getText() != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(description.getTextSize() * d);
            paint.setColor(description.getTextColor());
            canvas.drawText(description.getText(), right, h - 2 * d, paint);
        }

        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSetByIndex(s);
            Path path = new Path();
            float px = 0, py = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float cx = left + (e.getX() - xMin) * sx, cy = bottom - (e.getY() - yMin) * sy;
                // Every mode except LINEAR is drawn as a horizontal Bezier with control points at
                // the x midpoint, so STEPPED and CUBIC_BEZIER look unlike the library's.
                if (i == 0) path.moveTo(cx, cy);
                else if (set.getMode() == LineDataSet.Mode.LINEAR) path.lineTo(cx, cy);
                else path.cubicTo((px + cx) / 2, py, (px + cx) / 2, cy, cx, cy);
                px = cx;
                py = cy;
            }
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * d);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(9 * d);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float cx = left + (e.getX() - xMin) * sx, cy = bottom - (e.getY() - yMin) * sy;
                if (set.isDrawCirclesEnabled()) canvas.drawCircle(cx, cy, 3 * d, paint);
                // Values print with String.valueOf, not through a value formatter as in the
                // library.
                if (set.isDrawValuesEnabled()) canvas.drawText(String.valueOf(e.getY()), cx, cy - 5 * d, paint);
            }
        }
    }
}
