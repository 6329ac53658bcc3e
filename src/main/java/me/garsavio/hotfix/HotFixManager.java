/*
 * Drives the patch lifecycle around PatchManager, with PatchPrefs as the shared state for download
 * id, versions, hash and flags. init loads installed patches and re-adds the recorded patch file
 * if it was made for the current app version. checkFixPatchVersion asks the server through
 * PatchLoader for a newer patch and queues its download with FixPatchDownloader. installPatch runs
 * when that download finishes: it verifies and renames the file, then applies it at once, offers a
 * restart, or just records it. Each failing step clears the stored patch data.
 * checkFixPatchVersion does nothing unless init has finished.
 */
package me.garsavio.hotfix;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alipay.euler.andfix.patch.PatchManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.hotfix.patch.PatchFile;
import me.garsavio.hotfix.patch.PatchLoader;
import me.garsavio.hotfix.patch.PatchResponse;
import me.garsavio.hotfix.pref.PatchPrefs;
import me.garsavio.model.BaseModel;
import me.garsavio.model.app.AppInfo;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.model.utils.AppRestarter;
import me.garsavio.widget.dialog.AlertDialog;

public class HotFixManager {
    private static final String TAG = "hotfix";

    private static HotFixManager sInstance;
    private static boolean DEBUG = GarsavioApp.DEBUG;

    private Context mContext = null;
    private PatchManager mPatchManager;
    /**
     * Set only when init gets past loading patches; checkFixPatchVersion returns early while it is
     * false.
     */
    private boolean mInitSuc = false;

    private HotFixManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static HotFixManager getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new HotFixManager(context);
        }
        return sInstance;
    }

    public void init() {
        try {
            mPatchManager = new PatchManager(mContext);
            // Patches are tied to the short app version passed here.
            mPatchManager.init(AppInfo.getShortAppVersion());
            LogUtil.d(TAG, "inited.");

            mPatchManager.loadPatch();
            LogUtil.d(TAG, "apatch loaded.");

            String patchVersion = PatchPrefs.getAppVersion(mContext);
            // No recorded patch version means nothing was installed through this manager, so init
            // counts as done.
            if(TextUtils.isEmpty(patchVersion)) {
                mInitSuc = true;
                return;
            }
            // A patch recorded for this app version is re-added from the hot-fix path under its
            // current-version name. A patch left from another app version is discarded together
            // with its data and files.
            if(TextUtils.equals(patchVersion, AppInfo.getShortAppVersion())) {
                File file = new File(FileUtils.getHotFixPath(), HotFixUtils.getInstallFileName(mContext));
                mPatchManager.addPatch(file.getAbsolutePath());
            } else {
                PatchPrefs.clearFixPatchData(mContext);
                deleteFixPatchFile();
            }
            mInitSuc = true;
        } catch (FileNotFoundException e) {
            PatchPrefs.clearFixPatchData(mContext);
            if(DEBUG) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, e.toString());
            if(DEBUG) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if(DEBUG) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            if(DEBUG) {
                throwable.printStackTrace();
            }
        }
    }

    public void checkFixPatchVersion() {
        if(!mInitSuc) {
            return;
        }
        final PatchResponse.PatchData localData = PatchPrefs.getFixPatchData(mContext);
        // The server is asked with the higher of the installed and pending versions; for example,
        // current 2 and pending 3 asks with 3.
        int currentVersion = localData.currentVersion;
        if(localData.updateVersion > currentVersion) {
            currentVersion = localData.updateVersion;
        }
        PatchLoader loader = new PatchLoader(mContext, currentVersion);
        loader.setOnModelStatusChangedListener(new BaseModel.ModelStatusListener() {
            @Override
            public void onModelStatusChanged(BaseModel model, int status, Exception e) {
                // Only status 3 is handled; any other status, or a null response, does nothing.
                if(status == 3) {
                    PatchResponse response = (PatchResponse) model.getData();
                    if(response == null) {
                        return;
                    }
                    if(response.code == 0) {
                        // When the server flags removal, local patch files are deleted, but a new
                        // download is still queued below.
                        if(response.data.isRemove) {
                            deleteFixPatchFile();
                        }
                        // An earlier download that is still recorded is cancelled, so only one
                        // patch download is tracked.
                        long downloadId = PatchPrefs.getDownloadId(mContext);
                        if(downloadId >= 0) {
                            FixPatchDownloader.getInstance(mContext).delete(downloadId);
                        }
                        // If the system downloads provider is disabled, nothing is queued and the
                        // prefs keep their old data.
                        if(mContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads")
                                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                            return;
                        }
                        PatchFile file = new PatchFile();
                        file.setUrl(response.data.url);
                        file.setFileName(HotFixUtils.getDownloadFileName(mContext, response.data.updateVersion));
                        // The id, or -1 on failure, is saved with the response data so the
                        // downloader's receiver can match the completion broadcast.
                        response.data.downloadId = FixPatchDownloader.getInstance(mContext).download(file);
                        PatchPrefs.saveFixPatchData(mContext, response.data);
                    } else if(response.code == 1 && localData.updateVersion > 0) {
                        String path = FixPatchDownloader.getInstance(mContext).getDownloadFullName(localData.downloadId);
                        if(!TextUtils.isEmpty(path)) {
                            installPatch(path);
                        } else {
                            PatchPrefs.resetUpdateVersion(mContext);
                        }
                    }
                }
            }
        });
        loader.loadData();
    }

    void installPatch(String fullPath) {
        // Read before any step below runs; it decides whether the patch may be added without a
        // restart.
        boolean exist = existPatch();
        final File patchFile = new File(fullPath);
        boolean success = false;
        // The checks short-circuit in order: the file exists, its name equals the pending-version
        // download name, old .apatch files are gone, the hash matches, the rename works, and the
        // patches are cleared. The first false stops the chain.
        if(patchFile.exists() &&
                TextUtils.equals(patchFile.getName(), HotFixUtils.getDownloadFileName(mContext))
                && deleteFixPatchFile()
                && checkFileMD5(patchFile)
                && renameFile(patchFile)
                && cleanPatch()) {
            PatchResponse.PatchData localData
                    = PatchPrefs.getFixPatchData(mContext);

            FixPatchDownloader.getInstance(mContext).delete(PatchPrefs.getDownloadId(mContext));
            // The pending version is recorded through updateFixPatchData once the file is in
            // place.
            PatchPrefs.updateFixPatchData(mContext, PatchPrefs.getUpdateVersion(mContext));

            // The patch is applied at once only when no patch existed at entry and the server
            // asked for it; the path added is fullPath with the suffix appended.
            if(!exist && localData.instantUpdate) {
                try {
                    mPatchManager.addPatch(fullPath + HotFixUtils.FILE_SUFFIX);
                    success = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(localData.needReset) {
                success = true;
                // Devices whose brand matches the string in isForbidRestartPhone get no restart
                // prompt.
                if(isForbidRestartPhone()) {
                    return;
                }
                final Activity topActivity = GarsavioApp.topMostActivity;
                if(topActivity != null) {
                    new AlertDialog(topActivity)
                            .setTitle("更新提示")
                            .setMessage("康乐助手功能进行更新，重新启动康乐助手")
                            .setButtons("立即重启", "以后再说")
                            .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the button with index 1 restarts; which label it
                                    // carries depends on AlertDialog.
                                    if(which == 1) {
                                        AppRestarter.restart(topActivity);
                                    }
                                }
                            }).show();
                }
            } else {
                success = true;
            }
        }

        // Any failed check, or a failed immediate add, undoes everything: patches are cleared, the
        // download removed and the prefs wiped.
        if(!success) {
            cleanPatch();
            FixPatchDownloader.getInstance(mContext).delete(PatchPrefs.getDownloadId(mContext));
            PatchPrefs.clearFixPatchData(mContext);
        }
    }

    private boolean isForbidRestartPhone() {
        return Build.BRAND.equalsIgnoreCase("huawei");
    }

    /**
     * Compares both hashes in upper case, so abc1 and ABC1 match; an empty or null hash on either
     * side fails.
     */
    private boolean checkFileMD5(File file) {
        String md5 = FileUtils.getFileMD5(file);
        String fileMD5 = PatchPrefs.getFileMD5(mContext);
        if(TextUtils.isEmpty(md5) || TextUtils.isEmpty(fileMD5)
                || !TextUtils.equals(md5.toUpperCase(), fileMD5.toUpperCase()))
            return false;

        return true;
    }

    /**
     * Moves the file into the hot-fix path under the pending-version name plus .apatch; false from
     * renameTo stops installPatch.
     */
    private boolean renameFile(File file) {
        String fileName = HotFixUtils.getDownloadFileName(mContext)
                + HotFixUtils.FILE_SUFFIX;
        return file.renameTo(new File(FileUtils.getHotFixPath(), fileName));
    }

    /**
     * Returns true when no file with the suffix is left. A missing directory makes listFiles
     * return null, which also counts as success.
     */
    private boolean deleteFixPatchFile() {
        File path = new File(Environment.getExternalStorageDirectory(), FileUtils.getHotFixDir());
        // The filter deletes patch files; only the ones that could not be deleted are returned
        File[] files = path.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(HotFixUtils.FILE_SUFFIX) && !new File(dir, filename).delete();
            }
        });
        return !(files != null && files.length > 0);
    }

    /**
     * Invokes a private PatchManager method by reflection; returns false if it is absent or
     * throws, which stops installPatch.
     */
    private boolean cleanPatch() {
        try {
            Method method = PatchManager.class.getDeclaredMethod("dQ");
            method.setAccessible(true);
            method.invoke(mPatchManager);
            return true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True when the app's internal apatch directory holds at least one entry.
     */
    private boolean existPatch() {
        File file = new File(mContext.getFilesDir(), "apatch");
        if(file.isDirectory()) {
            File[] files = file.listFiles();
            if(files != null && files.length > 0) {
                return true;
            }
        }

        return false;
    }
}
