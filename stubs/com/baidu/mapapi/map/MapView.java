// Stand-in for the com.baidu map, location and route SDK, a host service no registry serves: it lets
// the code run and hands back what it was given; it draws no map, finds no position and plans no route.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain view in place of the map; it holds a BaiduMap that keeps the map's state. */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty; the SDK turns custom map styles on.
     */
    public static void setMapCustomEnable(boolean enable) {
    }

    public static void setCustomMapStylePath(String path) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        map.onLoaded();
    }
}
