/*
 * Builds hot-fix file names from the short app version and a patch version read from PatchPrefs,
 * and resolves a content URI to a file path. Download names have no suffix, while the installed
 * name adds .apatch. For example, app version 1.2 with patch version 3 gives 1.2_3 and
 * 1.2_3.apatch.
 */
package me.garsavio.hotfix;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import me.garsavio.hotfix.pref.PatchPrefs;
import me.garsavio.model.app.AppInfo;

public class HotFixUtils {
    static final String FILE_SUFFIX = ".apatch";

    /**
     * Reads the DATA column of the first row and returns an empty string when the query has no
     * rows.
     */
    static String getPathFromUri(Context context, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                return cursor.getString(column_index);
            }
            return "";
        } finally {
            cursor.close();
        }
    }

    static String getDownloadFileName(Context context) {
        // Uses the pending update version, so it matches the name used at download time only while
        // that version is unchanged.
        return getDownloadFileName(context, PatchPrefs.getUpdateVersion(context));
    }
    static String getDownloadFileName(Context context, int version) {
        return AppInfo.getShortAppVersion() + "_" + version;
    }

    /**
     * Uses the current installed version, which init uses to find the patch file to re-add.
     */
    static String getInstallFileName(Context context) {
        return AppInfo.getShortAppVersion() + "_" + PatchPrefs.getCurrentVersion(context) + FILE_SUFFIX;
    }
}
