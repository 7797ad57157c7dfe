/*
 * Centered dialog that shows a message and reports whether the user confirmed or cancelled. The
 * constructor builds the view at once, so the setters can be called right after construction and
 * before show. Both buttons close the dialog before calling the optional listener. Showing and
 * hiding go through DialogManager, which ignores repeat calls.
 */
package com.evdenix.baselibrary.dialog.ui;

import android.app.Activity;
import android.text.SpannableString;
import android.widget.TextView;

import com.evdenix.baselibrary.R;
import com.evdenix.baselibrary.dialog.DialogManager;
import com.evdenix.baselibrary.dialog.DialogView;
import com.evdenix.baselibrary.dialog.base.BaseDialog;
import com.evdenix.baselibrary.dialog.listener.OnCommonConfirmListener;

public class CommonConfirmDialog extends BaseDialog {

    private final Activity mActivity;
    private final String title;
    private final OnCommonConfirmListener mOnCommonConfirmListener;
    private DialogView mConfirmView;
    private TextView mTvText;
    private TextView mBtnCancel;
    private TextView mBtnConfirm;

    public CommonConfirmDialog(Activity mActivity, String title, OnCommonConfirmListener mOnCommonConfirmListener) {
        this.mActivity = mActivity;
        this.title = title;
        this.mOnCommonConfirmListener = mOnCommonConfirmListener;
        // Must run in the constructor, because every setter dereferences the TextViews found here.
        initView();
    }

    private void initView() {
        mConfirmView = DialogManager.getInstance().initView(mActivity, R.layout.layout_common_confirm);
        mTvText = mConfirmView.findViewById(R.id.mTvText);
        mBtnCancel = mConfirmView.findViewById(R.id.mBtnCancel);
        mBtnConfirm = mConfirmView.findViewById(R.id.mBtnConfirm);

        mTvText.setText(title);

        mBtnCancel.setOnClickListener(v -> {
            // Dismisses before the callback, so the dialog closes even when the listener is null
            // or throws.
            hide();
            if (null != mOnCommonConfirmListener) {
                mOnCommonConfirmListener.onCancel();
            }
        });

        mBtnConfirm.setOnClickListener(v -> {
            hide();
            if (null != mOnCommonConfirmListener) {
                mOnCommonConfirmListener.onConfirm();
            }
        });

    }

    public void setTitle(String title){
        mTvText.setText(title);
    }

    /**
     * Overload for styled text, such as a message containing a coloured span.
     */
    public void setTitle(SpannableString title){
        mTvText.setText(title);
    }

    /**
     * The only setter returning this, so it can chain straight into show().
     */
    public CommonConfirmDialog setConfirmText(String confirmText){
        mBtnConfirm.setText(confirmText);
        return this;
    }

    public void setCancelText(String cancelText){
        mBtnCancel.setText(cancelText);
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mConfirmView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mConfirmView);
    }
}
