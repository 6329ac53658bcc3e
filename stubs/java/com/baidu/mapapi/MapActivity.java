// Stand-in for the Baidu map SDK's MapActivity (com.baidu.mapapi): the base of screens that show a
// map. There is no map engine here, so such a screen shows only its own layout.
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
