/*
 * Builds a settings row by inflating layout_menu_view into this horizontal LinearLayout and
 * filling the name once from the XML attribute; afterwards screens can only change the info text
 * and hide the arrow.
 */
package com.evdenix.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdenix.baselibrary.R;

/**
 * 设置项一行: label from app:menu_name, an info text, and an arrow.
 */
public class MenuView extends LinearLayout {

    private final TextView mTvInfo;
    private final ImageView mIvArrow;

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // White is filled in only when the layout gave no background, so a background set in XML
        // wins.
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        // The 15dp default applies only when all four paddings are zero; setting any one padding
        // in XML keeps the XML values. At density 2 this gives 15 × 2 = 30px on each side.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            setPadding(padding, padding, padding, padding);
        }
        // Inflating with this view as root adds the layout's children to this row, so the ids
        // below are found inside it.
        inflate(context, R.layout.layout_menu_view, this);
        TextView tvName = findViewById(R.id.tv_menu_name);
        mTvInfo = findViewById(R.id.tv_menu_info);
        mIvArrow = findViewById(R.id.iv_menu_arrow);
        // With no menu_name attribute getString returns null, and the name text shows empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuView);
        tvName.setText(a.getString(R.styleable.MenuView_menu_name));
        // The TypedArray must not be read after recycle, so the name is copied out first.
        a.recycle();
    }

    public void setMenuInfo(String info) {
        mTvInfo.setText(info);
    }

    public String getMenuInfo() {
        return mTvInfo.getText().toString();
    }

    public void setArrowGone() {
        mIvArrow.setVisibility(GONE);
    }
}
