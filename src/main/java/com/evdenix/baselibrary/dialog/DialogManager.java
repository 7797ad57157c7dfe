/*
 * Lazily created singleton that builds DialogView instances with the shared dialog theme, then
 * shows or dismisses them. A show or hide that would not change whether the dialog is visible is
 * skipped.
 */
package com.evdenix.baselibrary.dialog;

import android.content.Context;
import android.view.Gravity;

import com.evdenix.baselibrary.R;

public class DialogManager {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DialogManager mInstance;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        //加入双重验证  保证只有一个实例化对象(尽量节约内存)
        if (null == mInstance) {
            synchronized (DialogManager.class) {
                if (null == mInstance) {
                    mInstance = new DialogManager();
                }
            }
        }

        return mInstance;
    }

    public DialogView initView(Context context, int layoutId){
        return new DialogView(context, layoutId, R.style.Theme_Dialog, Gravity.CENTER);
    }

    public DialogView initView(Context context, int layoutId, int gravity){
        return new DialogView(context, layoutId, R.style.Theme_Dialog, gravity);
    }

    public void show(DialogView dialog){
        if(null != dialog && !dialog.isShowing()) {
            // Exceptions from show are printed and swallowed, so callers get no signal that the
            // dialog did not appear.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void hide(DialogView dialog){
        if(null != dialog && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
