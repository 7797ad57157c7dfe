package com.evdenix.baselibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.evdenix.baselibrary.R;

/**
 * 标题栏: back row (llBack, wired to finish by BaseActivity), centred title, and a menu that is
 * either a text or an image. By default dark text and icons on white, placed below the status bar.
 */
public class TitleView extends FrameLayout {

    private static final int DARK = 0xFF1A1A1A;

    private final ImageView mIvBack;
    private final TextView mTvTitle;
    private final TextView mTvMenu;
    private final ImageView mIvMenu;
    private OnMenuViewListener mOnMenuViewListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_title_view, this);
        mIvBack = findViewById(R.id.iv_title_back);
        mTvTitle = findViewById(R.id.tv_title_text);
        mTvMenu = findViewById(R.id.tv_title_menu);
        mIvMenu = findViewById(R.id.iv_title_menu);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        applyColor(DARK);
        View.OnClickListener menuClick = v -> {
            if (mOnMenuViewListener != null) mOnMenuViewListener.onMenuClick();
        };
        mTvMenu.setOnClickListener(menuClick);
        mIvMenu.setOnClickListener(menuClick);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * For screens drawn under a transparent status bar: the bar moves down by the status-bar
     * height, and text and icons turn white (true) or dark (false).
     */
    public void setWhiteStyle(boolean white) {
        fitStatusBar();
        applyColor(white ? Color.WHITE : DARK);
    }

    /**
     * White text and icons on a transparent bar over a picture, under a transparent status bar.
     */
    public void setStepWhite() {
        fitStatusBar();
        applyColor(Color.WHITE);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * White back icon on a transparent bar, e.g. over a dark picture.
     */
    public void setBackwhite() {
        mIvBack.setColorFilter(Color.WHITE);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setRootViewColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Shows the menu as this text (the image menu is hidden).
     */
    public void setMenuText(String text) {
        mTvMenu.setText(text);
        mTvMenu.setVisibility(VISIBLE);
        mIvMenu.setVisibility(GONE);
    }

    /**
     * Shows the menu as this drawable (the text menu is hidden).
     */
    public void setMenuRes(int resId) {
        mIvMenu.setImageResource(resId);
        mIvMenu.setVisibility(VISIBLE);
        mTvMenu.setVisibility(GONE);
    }

    public void setOnMenuViewListener(OnMenuViewListener listener) {
        this.mOnMenuViewListener = listener;
    }

    private void applyColor(int color) {
        mTvTitle.setTextColor(color);
        mTvMenu.setTextColor(color);
        mIvBack.setColorFilter(color);
    }

    /**
     * Idempotent: the top padding is the status-bar height, set once.
     */
    private void fitStatusBar() {
        setPadding(getPaddingLeft(), BarUtils.getStatusBarHeight(), getPaddingRight(), getPaddingBottom());
    }

    public interface OnMenuViewListener {
        void onMenuClick();
    }
}
