// Small working replacement for Android-PickerView: the picker dialog (a plain android.app.Dialog). Its
// container holds a title bar with 取消 (closes) and 确定 (returnData(), then closes) above a row of
// WheelViews. Tests can reach getSubmitButton() / getCancelButton() and call returnData().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    protected final PickerOptions options;
    private final Dialog dialog;
    private final LinearLayout container;
    private final LinearLayout wheels;
    private final TextView submit, cancel;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        int pad = dp(context, 12);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        cancel = text(context, options.textContentCancel, options.textColorCancel, options.textSizeSubmitCancel, pad);
        TextView title = text(context, options.textContentTitle, options.textColorTitle, options.textSizeTitle, pad);
        title.setGravity(Gravity.CENTER);
        submit = text(context, options.textContentConfirm, options.textColorConfirm, options.textSizeSubmitCancel, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        wheels = new LinearLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFFFFFFF);
        container.addView(bar);
        container.addView(wheels);
        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The picker is always a Dialog here, whatever isDialog says. The library uses a dialog
        // only when isDialog is set, and otherwise adds the picker to the activity's decor view.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Touching outside always closes the picker here. The library takes this from its
        // cancelable option.
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
    }

    private static int dp(Context c, float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, c.getResources().getDisplayMetrics());
    }

    private static TextView text(Context c, String s, int color, int sizeSp, int pad) {
        TextView t = new TextView(c);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(sizeSp);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    /** A new wheel in the dialog's row of wheels, styled from the options. */
    protected WheelView addWheel() {
        WheelView w = new WheelView(options.context);
        w.setCyclic(false);
        w.setTextSize(options.textSizeContent);
        w.setTextColorCenter(options.textColorCenter);
        w.setTextColorOut(options.textColorOut);
        w.setDividerColor(options.dividerColor);
        w.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        w.setItemsVisibleCount(options.itemsVisibleCount);
        wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return w;
    }

    /** Hands the picked value to the listener (what 确定 does before closing). */
    public abstract void returnData();

    public void show() { dialog.show(); }
    public void dismiss() { dialog.dismiss(); }
    public boolean isShowing() { return dialog.isShowing(); }
    /**
     * The result is never null here. The library gives a dialog only in dialog mode.
     */
    public Dialog getDialog() { return dialog; }
    public ViewGroup getDialogContainerLayout() { return container; }
    public View getSubmitButton() { return submit; }
    public View getCancelButton() { return cancel; }
}
