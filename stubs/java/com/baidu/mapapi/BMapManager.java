// Stand-in for the Baidu map SDK's BMapManager (com.baidu.mapapi): the map engine's handle. There is
// no map engine here; the handle only holds the context it was made with.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private final Context context;

    public BMapManager(Context context) {
        this.context = context;
    }
}
