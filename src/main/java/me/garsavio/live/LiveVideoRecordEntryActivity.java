/*
 * Entry screen that makes sure camera and record-audio permissions are granted before opening
 * LiveVideoRecordActivity. With both granted, doWith runs at once. Otherwise it asks with request
 * code 5 and continues in onPermission. doWith sets a transparent full-screen frame, starts the
 * record activity with the room and lecture ids, and finishes this activity 2 seconds later.
 */
package me.garsavio.live;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.garsavio.G7Annotation.Navigator.NV;
import me.garsavio.base.activity.CYDoctorActivity40;
import me.garsavio.cyutil.os.PermissionUtils;
import me.garsavio.g7anno.annotation.IntentArgs;

public class LiveVideoRecordEntryActivity extends CYDoctorActivity40 {
    @IntentArgs(key = "ARG_LIVE_ROOM_ID")
    protected String mRoomId;
    @IntentArgs(key = "ARG_LIVE_LECTURE_ID")
    protected String mLectureId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both permissions are checked before super.onCreate; the result is acted on only after
        // it.
        boolean result = false;
        if (PermissionUtils.isPermissionValid(this, "android.permission.CAMERA") && PermissionUtils.isPermissionValid(this, "android.permission.RECORD_AUDIO")) {
            result = true;
        }
        super.onCreate(savedInstanceState);
        if (result) {
            doWith();
        } else {
            // Request code 5 is matched again in onPermission.
            requestPermissions(5, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
        }
    }

    @Override
    public void onPermission(int requestCode, boolean isAllSuccess, boolean shouldShowRequestPermissionRationale, String[] permissions) {
        super.onPermission(requestCode, isAllSuccess, shouldShowRequestPermissionRationale, permissions);
        // Any other code, or code 5 with a denial, falls to the else branch. For example, code 5
        // with isAllSuccess false shows a tip for permissions[0] and finishes.
        if (5 == requestCode && isAllSuccess) {
            doWith();
        } else if (permissions != null && permissions.length > 0) {
            showToast(PermissionUtils.getPermissionTip(this, permissions[0]));
            finish();
        }
    }

    private void doWith() {
        FrameLayout layout = new FrameLayout(this);
        layout.setId(AppResources.IdRes2.act_image_picker_actionbar);
        layout.setBackgroundColor(Color.TRANSPARENT);
        // The transparent frame fills the window, so this screen shows nothing of its own while
        // the next one opens.
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The finish is only scheduled here; the launch below runs right away, and this activity
        // closes 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveVideoRecordEntryActivity.this.finish();
            }
        }, 2000);
        // The extras are passed as key and value pairs under the same names this activity read
        // them from.
        NV.or(this, 0, LiveVideoRecordActivity.class, "ARG_LIVE_ROOM_ID", this.mRoomId, "ARG_LIVE_LECTURE_ID", this.mLectureId);
    }
}
