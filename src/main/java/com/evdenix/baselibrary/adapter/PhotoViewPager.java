/*
 * A plain ViewPager with no added behaviour; the two constructors let it be made in code or from a
 * layout.
 */
package com.evdenix.baselibrary.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片预览用的 ViewPager
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
