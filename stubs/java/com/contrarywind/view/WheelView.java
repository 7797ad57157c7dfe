// Small working replacement for Android-PickerView's WheelView: a View that shows the items of its
// WheelAdapter around the current one (the current item in the centre colour with its label), and
// turns by one item per item height dragged. getCurrentItem() is the index of the centre item; a change
// of it (by touch or setCurrentItem) is told to the OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic = true;
    private String label;
    private float textSize;
    private int textColorOut = 0xFFA8A8A8, textColorCenter = 0xFF2A2A2A, dividerColor = 0xFFD5D5D5;
    private float lineSpacingMultiplier = 1.6f;
    private int itemsVisible = 5;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public WheelAdapter<?> getAdapter() { return adapter; }

    /** Also tells the OnItemSelectedListener when the centre item changes, as turning the wheel does. */
    public void setCurrentItem(int currentItem) {
        // The library's setCurrentItem only moves the wheel and does not call the listener. This
        // stub calls the listener at once whenever the centre item changes.
        int before = getCurrentItem();
        this.currentItem = currentItem;
        invalidate();
        if (listener != null && getCurrentItem() != before) listener.onItemSelected(getCurrentItem());
    }

    /** The centre item's index: kept within the adapter's items (wrapped round when cyclic). */
    public int getCurrentItem() {
        int n = adapter == null ? 0 : adapter.getItemsCount();
        if (n == 0) return 0;
        return cyclic ? Math.floorMod(currentItem, n) : Math.max(0, Math.min(currentItem, n - 1));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { this.listener = listener; }
    public void setCyclic(boolean cyclic) { this.cyclic = cyclic; invalidate(); }
    public void setLabel(String label) { this.label = label; invalidate(); }
    public void setTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        requestLayout();
    }
    public void setTextColorOut(int color) { textColorOut = color; invalidate(); }
    public void setTextColorCenter(int color) { textColorCenter = color; invalidate(); }
    public void setDividerColor(int color) { dividerColor = color; invalidate(); }
    public void setLineSpacingMultiplier(float m) { lineSpacingMultiplier = m; requestLayout(); }
    public void setItemsVisibleCount(int count) { itemsVisible = Math.max(1, count | 1); requestLayout(); }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (textSize * 4), widthMeasureSpec),
                resolveSize((int) (itemHeight() * itemsVisible), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging turns the wheel by whole items, with no fling or settling, and the listener
            // hears each step at once. The library scrolls smoothly and reports the selection once
            // the wheel comes to rest.
            int steps = (int) ((lastY - event.getY()) / itemHeight());
            if (steps != 0 && adapter != null && adapter.getItemsCount() > 0) {
                lastY -= steps * itemHeight();
                setCurrentItem(getCurrentItem() + steps);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ih = itemHeight(), cy = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, paint);
        canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, paint);
        int n = adapter == null ? 0 : adapter.getItemsCount();
        if (n == 0) return;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int c = getCurrentItem(), half = itemsVisible / 2;
        for (int k = -half; k <= half; k++) {
            int i = c + k;
            if (cyclic) i = Math.floorMod(i, n);
            else if (i < 0 || i >= n) continue;
            paint.setColor(k == 0 ? textColorCenter : textColorOut);
            String text = String.valueOf(adapter.getItem(i)) + (k == 0 && label != null ? label : "");
            canvas.drawText(text, getWidth() / 2f, cy + k * ih + textSize / 3, paint);
        }
    }
}
