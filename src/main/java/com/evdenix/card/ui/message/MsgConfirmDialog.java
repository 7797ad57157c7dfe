/*
 * Builds a confirm dialog with a message and cancel and confirm buttons on top of DialogManager,
 * which inflates, shows and hides the view. The constructor inflates and wires everything, so the
 * setters can be called right after construction and before show. Each button hides the dialog
 * first and then calls the matching listener method, if a listener was given.
 */
package com.evdenix.card.ui.message;

import android.app.Activity;
import android.text.SpannableString;
import android.widget.TextView;

import com.evdenix.baselibrary.dialog.DialogManager;
import com.evdenix.baselibrary.dialog.DialogView;
import com.evdenix.baselibrary.dialog.base.BaseDialog;
import com.evdenix.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.evdenix.card.R;

public class MsgConfirmDialog extends BaseDialog {

    private final Activity mActivity;
    private final OnCommonConfirmListener mOnCommonConfirmListener;
    private final String title;
    private TextView mTvText;
    private TextView mBtnCancel;
    private TextView mBtnConfirm;
    private DialogView mConfirmView;

    /**
     * title becomes the dialog's body text in mTvText, not a separate heading.
     */
    public MsgConfirmDialog(Activity activity, String title, OnCommonConfirmListener mOnCommonConfirmListener) {
        this.mActivity = activity;
        this.title = title;
        this.mOnCommonConfirmListener = mOnCommonConfirmListener;
        initView();
    }

    private void initView() {
        mConfirmView = DialogManager.getInstance().initView(mActivity, R.layout.layout_msg_confirm);
        mTvText = mConfirmView.findViewById(R.id.mTvText);
        mBtnCancel = mConfirmView.findViewById(R.id.mBtnCancel);
        mBtnConfirm = mConfirmView.findViewById(R.id.mBtnConfirm);

        mTvText.setText(title);

        // The listener runs after hide, so it sees the dialog already dismissed. With a null
        // listener, the buttons only close the dialog.
        mBtnCancel.setOnClickListener(view -> {
            hide();
            if (mOnCommonConfirmListener != null) {
                mOnCommonConfirmListener.onCancel();
            }
        });

        mBtnConfirm.setOnClickListener(view -> {
            hide();
            if (mOnCommonConfirmListener != null) {
                mOnCommonConfirmListener.onConfirm();
            }
        });
    }

    public void setTitle(String title) {
        mTvText.setText(title);
    }

    /**
     * This overload keeps spans such as colours or styles in the message text.
     */
    public void setTitle (SpannableString title) {
        mTvText.setText(title);
    }

    /**
     * Returns this so the call can be chained, unlike the other setters.
     */
    public MsgConfirmDialog setConfirmText(final String confirmText) {
        mBtnConfirm.setText(confirmText);
        return this;
    }

    public void setCancelText(String cancelText) {
        mBtnCancel.setText(cancelText);
    }

    @Override
    public void show() {
        // show and hide both pass mConfirmView to DialogManager, so they always act on the view
        // built in initView.
        DialogManager.getInstance().show(mConfirmView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mConfirmView);
    }
}
