package com.evdenix.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义布局的弹窗, 由 DialogManager 创建
 */
public class DialogView extends Dialog {

    /**
     * Gravity.NO_GRAVITY keeps the theme's placement (centred). Gravity.BOTTOM also stretches the window to
     * the full width, as a bottom sheet; other windows wrap their layout.
     */
    public DialogView(Context context, int layoutId, int themeResId, int gravity) {
        super(context, themeResId);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null && gravity != Gravity.NO_GRAVITY) {
            window.setGravity(gravity);
            if (gravity == Gravity.BOTTOM) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
