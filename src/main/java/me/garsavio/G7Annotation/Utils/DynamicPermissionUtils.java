/*
 * Requests, through a caller-supplied PermissionInterface, only those runtime permissions from a
 * list that are not yet granted, and only on API 23 or later. requestPermissions filters the list
 * with findDeniedPermissions and reports whether it actually asked.
 */
package me.garsavio.G7Annotation.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.G7Annotation.base.PermissionInterface;

public class DynamicPermissionUtils {

    /**
     * whether over marshmallow
     */
    public static final boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * find the denied permissions
     */
    @TargetApi(23)
    private static final List<String> findDeniedPermissions(Context context, List<String> arr) {
        if (arr == null || arr.size() == 0) {
            return null;
        }
        List<String> deniedPermissions = new ArrayList<>();
        for (String str : arr) {
            try {
                // A permission whose check throws is logged and left out of the result, so it is
                // treated as granted.
                if (context.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return deniedPermissions;
    }

    /**
     * request the denied permissions through the PermissionInterface
     *
     * @return whether a request was made
     */
    @TargetApi(23)
    public static final boolean requestPermissions(Context context, PermissionInterface permissionInterface, int requestCode, List<String> arr) {
        if (arr == null || arr.size() == 0) {
            return false;
        }
        // Below API 23 no request is made, and checkSelfPermission, which findDeniedPermissions
        // calls, is never reached.
        if (!isOverMarshmallow()) {
            return false;
        }
        List<String> deniedPermissions = findDeniedPermissions(context, arr);
        if (deniedPermissions == null || deniedPermissions.size() <= 0) {
            return false;
        }
        // For example, [CAMERA, RECORD_AUDIO] with CAMERA already granted requests only
        // [RECORD_AUDIO] and returns true. If all are granted, false is returned and no call is
        // made.
        permissionInterface.requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
        return true;
    }
}
