/*
 * Shows a GarsavioShareDialog with one session share and one friends share, both reporting to the
 * same callback. It then taps the TYPE_QQ_FRIENDS cell in the dialog's grid and checks three
 * things. The click listener gets that type, the callback gets exactly the qq_not_installed
 * string, and the dialog is no longer added.
 */
package me.garsavio.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.base.sns.GarsavioShareDialog;
import me.garsavio.base.sns.ShareEntry2;
import me.garsavio.share.callback.ShareCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The share dialog hands the target picked in it to the share helpers; with no QQ on the phone
 * the QQ helper answers that it is not installed.
 */
@RunWith(RobolectricTestRunner.class)

public class ShareDialogTest {

    @Test
    public void handsThePickedTargetToItsHelper() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final List<String> answers = new ArrayList<>();
        // One-element array so the anonymous listener can record the picked type.
        final int[] picked = {0};
        ShareCallback callback = new ShareCallback() {
            @Override
            public void onShareReturn() {
                answers.add("shared");
            }

            @Override
            public void onShareFailed(String message) {
                // Failure messages are collected next to "shared" so the test can tell which
                // answer came back.
                answers.add(message);
            }
        };
        // Both entries share one callback, so answers records whichever helper replies.
        GarsavioShareDialog dialog = new GarsavioShareDialog()
                .addWeixinSessionShare("Title", "Content", "http://127.0.0.1/a.png", "http://127.0.0.1/page", callback)
                .addQQFriendsShare("Title", "Content", "http://127.0.0.1/a.png", "http://127.0.0.1/page", callback);
        dialog.setShareClickListener(new GarsavioShareDialog.ShareClickListener() {
            @Override
            public void onClick(int shareType) {
                picked[0] = shareType;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "share");
        // Runs the pending fragment transaction so the dialog and its grid exist.
        ShadowLooper.idleMainLooper();

        GridView grid = (GridView) dialog.getDialog().findViewById(me.garsavio.base.R.id.dialog_dau_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Finds the TYPE_QQ_FRIENDS entry's position from the adapter instead of assuming it, so
        // the test holds for either order.
        int qq = ((ShareEntry2) grid.getAdapter().getItem(0)).getShareType() == ShareEntry2.TYPE_QQ_FRIENDS ? 0 : 1;
        // Clicks with the adapter's own view, position and id, as a tap on that cell would.
        grid.performItemClick(grid.getAdapter().getView(qq, null, grid), qq, grid.getAdapter().getItemId(qq));
        ShadowLooper.idleMainLooper();

        assertEquals(ShareEntry2.TYPE_QQ_FRIENDS, picked[0]);
        // Exactly one answer: no "shared" and no second failure.
        assertEquals(1, answers.size());
        assertEquals(activity.getString(me.garsavio.qqhelper.QQResources.StringRes.qq_not_installed), answers.get(0));
        // The dialog was dismissed after the pick.
        assertFalse(dialog.isAdded());
    }
}
