/*
 * Spinner dialog built once in the constructor. show starts the rotation animation and displays
 * the dialog; hide dismisses it and then stops the animation.
 */
package com.evdenix.baselibrary.dialog.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;

import com.evdenix.baselibrary.R;
import com.evdenix.baselibrary.anim.AnimUtils;
import com.evdenix.baselibrary.dialog.DialogManager;
import com.evdenix.baselibrary.dialog.DialogView;

/**
 * Not a BaseDialog subclass, though it exposes the same show and hide pair.
 */
public class LoadingDialog {

    private final Activity mActivity;
    private DialogView mLoadingView;
    private ImageView mIvLoading;

    public LoadingDialog(Activity mActivity) {
        this.mActivity = mActivity;
        initView();
    }

    public void initView() {
        mLoadingView = DialogManager.getInstance().initView(mActivity, R.layout.layout_loading, Gravity.NO_GRAVITY);
        mIvLoading = mLoadingView.findViewById(R.id.mIvLoading);
    }

    public void show() {
        AnimUtils.doRotationAnim(mIvLoading);
        DialogManager.getInstance().show(mLoadingView);
    }

    public void hide() {
        DialogManager.getInstance().hide(mLoadingView);
        // Clearing after dismissal stops the rotation from running while hidden.
        mIvLoading.clearAnimation();
    }

}
