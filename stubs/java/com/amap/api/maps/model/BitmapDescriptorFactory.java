// Stand-in for the AMap map renderer (a map SDK we do not rebuild): a plain one that keeps what the app sets.
// fromResource draws the drawable (picture or XML) with the application context that the first
// MapView made sets in appContext.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapDescriptorFactory {
    public static Context appContext;

    public static BitmapDescriptor fromResource(int resId) {
        Drawable d = appContext.getResources().getDrawable(resId, null);
        Bitmap b = Bitmap.createBitmap(Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return new BitmapDescriptor(b);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
