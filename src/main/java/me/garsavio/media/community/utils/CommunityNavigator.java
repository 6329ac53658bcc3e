/*
 * Opens a community user's home page for a user id. A logged-in viewer's own id goes to the self
 * page in CommunityUserCenterWapActivity, and any other id goes to the other-user page for that id
 * in CommonWebViewActivity40.
 */
package me.garsavio.media.community.utils;

import android.content.Context;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CommonWebViewActivity40;
import me.garsavio.media.community.activity.CommunityUserCenterWapActivity;
import me.garsavio.model.user.User;

public class CommunityNavigator {

    public static void gotoHomePage(int id, Context context) {
        User user = User.getUser(context.getApplicationContext());
        // A logged-out viewer always gets the other-user page, because the id comparison runs only
        // for a logged-in user.
        if (!user.isLoggedIn()) {
            NV.o(context, CommonWebViewActivity40.class, "z5", "/community/wap/home/page/other/" + id + "/",
                    "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
        } else if (user.getUserId() == id) {
            NV.o(context, CommunityUserCenterWapActivity.class, "z5", "/community/wap/home/page/self/",
                    "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
        } else {
            NV.o(context, CommonWebViewActivity40.class, "z5", "/community/wap/home/page/other/" + id + "/",
                    "ARG_AUTO_SET_TITLE", Boolean.valueOf(true));
        }
    }
}
