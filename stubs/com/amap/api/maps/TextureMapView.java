// Stand-in for the TextureMapView of the AMap (Gaode) Android map SDK (com.amap.api.maps).
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The map's view: an empty frame that owns its {@link AMap} and reports a tap on it to the map. */
public class TextureMapView extends FrameLayout {
    private final AMap map = new AMap();

    public TextureMapView(Context context) {
        super(context);
        setClickable(true);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.click();
        return true;
    }

    /** The lifecycle calls the host forwards; there is no renderer to start or stop. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
