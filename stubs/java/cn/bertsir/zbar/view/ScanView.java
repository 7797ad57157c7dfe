// Small working replacement for the zbar scanner library: the scan frame drawn over the camera preview
// (a square in the middle with corner marks in the corner colour and a scan line in the line colour).
package cn.bertsir.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScanView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type, cornerColor = 0xFF00FF00, lineColor = 0xFF00FF00, lineSpeed, lineStyle;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) { this.type = type; invalidate(); }
    public void setCornerColor(int color) { cornerColor = color; invalidate(); }
    public void setLineColor(int color) { lineColor = color; invalidate(); }
    public void setLineSpeed(int speed) { lineSpeed = speed; }
    public void setScanLineStyle(int style) { lineStyle = style; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float side = Math.min(getWidth(), getHeight()) * 0.65f, c = side / 8;
        float l = (getWidth() - side) / 2, t = (getHeight() - side) / 2, r = l + side, b = t + side;
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(cornerColor);
        float[][] corners = {{l, t, 1, 1}, {r, t, -1, 1}, {l, b, 1, -1}, {r, b, -1, -1}};
        for (float[] k : corners) {
            canvas.drawLine(k[0], k[1], k[0] + k[2] * c, k[1], paint);
            canvas.drawLine(k[0], k[1], k[0], k[1] + k[3] * c, paint);
        }
        paint.setColor(lineColor);
        canvas.drawLine(l + c / 2, t + side / 2, r - c / 2, t + side / 2, paint);
    }
}
