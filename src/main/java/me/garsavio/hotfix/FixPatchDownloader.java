/*
 * Downloads hot-fix patch files through the system DownloadManager and hands finished downloads to
 * HotFixManager for installation. One application-wide instance registers a receiver for
 * download-complete broadcasts when it is built. The receiver only acts on the download id stored
 * in PatchPrefs, so callers must save the id returned by download there. On completion the patch
 * path goes to installPatch; if no file is available, the download entry and all stored patch data
 * are dropped.
 */
package me.garsavio.hotfix;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import me.garsavio.k.upload.FileUtils;
import me.garsavio.hotfix.patch.PatchFile;
import me.garsavio.hotfix.pref.PatchPrefs;

public class FixPatchDownloader {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile FixPatchDownloader sInstance;

    private Context mContext = null;
    private DownloadManager mDownloadManager;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the default when the intent carries no id, so such broadcasts are ignored.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if(id == -1) {
                return;
            }
            // Completions of other downloads are ignored; only the id saved last in PatchPrefs is
            // acted on.
            if(id == PatchPrefs.getDownloadId(mContext)) {
                Uri uri = mDownloadManager.getUriForDownloadedFile(id);
                // A null URI means no downloaded file is available, so the entry and the stored
                // patch data are removed.
                if(uri != null) {
                    HotFixManager.getInstance(mContext).installPatch(FileUtils.getPath(context, uri));
                } else {
                    delete(PatchPrefs.getDownloadId(mContext));
                    PatchPrefs.clearFixPatchData(mContext);
                }
            }
        }
    };

    private FixPatchDownloader(Context context) {
        // The application context is kept so the receiver registration is not tied to whichever
        // activity called getInstance first.
        mContext = context.getApplicationContext();
        mContext.registerReceiver(mReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    static FixPatchDownloader getInstance(Context context) {
        if(sInstance == null) {
            synchronized (FixPatchDownloader.class) {
                if(sInstance == null) {
                    sInstance = new FixPatchDownloader(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the DownloadManager id, or -1 when parsing the URL or enqueueing throws. The file
     * goes under the given name into the hot-fix directory of public external storage, with no
     * visible notification.
     */
    long download(PatchFile file) {
        try {
            final Uri source = Uri.parse(file.getUrl());
            final DownloadManager.Request request = new DownloadManager.Request(source);
            request.setDestinationInExternalPublicDir(FileUtils.getHotFixDir(), file.getFileName());
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

            return mDownloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Failures are printed and swallowed, so callers get no signal.
     */
    void delete(final long id) {
        try {
            mDownloadManager.remove(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the local file path only for a download with this id that finished successfully. It
     * returns null when the cursor is null, has no row, or the query throws. The cursor is closed
     * in finally on every path.
     */
    public String getDownloadFullName(long id) {
        Cursor cursor = null;
        try {
            final DownloadManager.Query query = new DownloadManager.Query()
                    .setFilterById(id)
                    .setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            cursor = mDownloadManager.query(query);
            if(cursor == null) {
                return null;
            }
            if(!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return null;
    }
}
