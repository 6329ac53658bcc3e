// Stand-in for LayoutCast (com.github.mmin18.layoutcast), a debug tool that pushed changed layouts
// to a running app from the developer's machine. There is no such machine here; init does nothing.
package com.github.mmin18.layoutcast;

import android.content.Context;

public final class LayoutCast {
    private LayoutCast() {
    }

    public static void init(Context context) {
    }
}
