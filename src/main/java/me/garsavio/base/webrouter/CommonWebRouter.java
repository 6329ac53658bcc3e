package me.garsavio.base.webrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;

/**
 * The web-page route ("openH5"): opens a page in the common web view screen, for a result when
 * started from an activity with a request code.
 */
public class CommonWebRouter {

    public void openH5(Context activity, String url, String title, int requestCode) {
        if (activity instanceof Activity && requestCode > 0) {
            NV.or((Activity) activity, requestCode, CommonWebViewActivity40.class, "z5", url, "z6", title);
        } else if (activity instanceof Activity) {
            NV.o(activity, CommonWebViewActivity40.class, "z5", url, "z6", title);
        } else {
            NV.of(activity, Intent.FLAG_ACTIVITY_NEW_TASK, CommonWebViewActivity40.class, "z5", url, "z6", title);
        }
    }
}
