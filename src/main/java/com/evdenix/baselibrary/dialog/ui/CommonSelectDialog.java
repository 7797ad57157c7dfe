/*
 * Bottom-anchored picker with two labelled options and a cancel row. The constructor builds the
 * view and wires the clicks. Choosing an option dismisses the dialog and then passes that option's
 * label to the listener; cancel only dismisses.
 */
package com.evdenix.baselibrary.dialog.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.evdenix.baselibrary.R;
import com.evdenix.baselibrary.dialog.DialogManager;
import com.evdenix.baselibrary.dialog.DialogView;
import com.evdenix.baselibrary.dialog.base.BaseDialog;
import com.evdenix.baselibrary.dialog.listener.OnCommonSelectListener;

public class CommonSelectDialog extends BaseDialog {

    private Activity mActivity;
    private String oneText;
    private String twoText;
    private OnCommonSelectListener listener;
    private DialogView mSelectView;

    public CommonSelectDialog(Activity mActivity, String oneText, String twoText, OnCommonSelectListener listener) {
        this.mActivity = mActivity;
        this.oneText = oneText;
        this.twoText = twoText;
        this.listener = listener;
        initView();
    }

    private void initView() {
        mSelectView = DialogManager.getInstance().initView(mActivity, R.layout.layout_common_select, Gravity.BOTTOM);
        TextView tvOne = mSelectView.findViewById(R.id.mTvOne);
        TextView tvTwo = mSelectView.findViewById(R.id.mTvTwo);
        TextView tvCancel = mSelectView.findViewById(R.id.mTvCancel);

        tvOne.setText(oneText);
        tvTwo.setText(twoText);

        tvOne.setOnClickListener(v -> {
            hide();
            // Reports the string given to the constructor, not the TextView's current text, so the
            // listener can match on the same strings the caller passed in.
            if (null != listener)listener.oneClick(oneText);
        });

        tvTwo.setOnClickListener(v -> {
            hide();
            if (null != listener)listener.twoClick(twoText);
        });

        // Cancel has no listener callback, so the caller is not told the picker was closed.
        tvCancel.setOnClickListener(v -> hide());

    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mSelectView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mSelectView);
    }
}
