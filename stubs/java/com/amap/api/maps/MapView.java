// Stand-in for the AMap map renderer (a map SDK we do not rebuild): a plain one that keeps what the app sets.
// A FrameLayout that draws no map. performLongClick() reports the camera target to the AMap's
// OnMapLongClickListener, as a long press on the map would.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.appContext = context.getApplicationContext();
    }

    public AMap getMap() {
        return map;
    }

    @Override
    public boolean performLongClick() {
        return map.longClick() || super.performLongClick();
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.cancelCallback();
    }
}
