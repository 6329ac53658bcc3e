package me.garsavio.GarsavioDoctor;

import android.app.Activity;
import android.text.TextUtils;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.model.dailyreq.DailyRequestData;
import me.garsavio.model.dailyreq.DailyRequestManager;
import me.garsavio.model.user.User;

/**
 * Opens the user's coin page (a web page). A logged-out user goes to login first with request 21,
 * which TransferActivity answers by trying again.
 */
public class CoinPageRouter {

    /**
     * True when the coin page was opened. Without a url the daily data's "my_gold_url" is used.
     */
    public static boolean gotoCoinPage(Activity activity, String url) {
        if (activity == null) {
            return false;
        }
        if (!User.getUser(activity.getApplicationContext()).isLoggedIn()) {
            NV.or(activity, 21, "me.garsavio.GarsavioIntent.ACTION_LOGIN");
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            DailyRequestData data = DailyRequestManager.getInstance().getLocalData();
            url = data == null ? null : data.mRainDropStoreURL;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        NV.o(activity, CommonWebViewActivity40.class, "z5", url, "ARG_AUTO_SET_TITLE", true);
        return true;
    }
}
