// Stand-in for AndFix's PatchManager (com.alipay.euler.andfix.patch), the hot-fix engine that
// replaced methods from patch files at run time. There is no native engine here, so no patch is
// ever applied: the manager keeps its own copies of the patch files it is given, under the app's
// files folder, and drops them when the app version changes. dQ is the short name the app reaches
// by reflection for clearing them.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PatchManager {
    private static final String PREFS = "_andfix_";
    private static final String KEY_VERSION = "version";

    private final Context context;
    private final File patchDir;

    public PatchManager(Context context) {
        this.context = context;
        this.patchDir = new File(context.getFilesDir(), "apatch");
    }

    public void init(String appVersion) {
        if (!patchDir.exists() && !patchDir.mkdirs()) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(KEY_VERSION, null);
        if (saved == null || !saved.equals(appVersion)) {
            dQ();
            prefs.edit().putString(KEY_VERSION, appVersion).apply();
        }
    }

    /** Patches would be loaded into the running code here; without the engine none is. */
    public void loadPatch() {
    }

    public void addPatch(String path) throws IOException {
        File source = new File(path);
        if (!source.exists()) {
            throw new FileNotFoundException(path);
        }
        if (!patchDir.exists() && !patchDir.mkdirs()) {
            throw new IOException("cannot make " + patchDir);
        }
        File copy = new File(patchDir, source.getName());
        if (copy.exists()) {
            return;
        }
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private void dQ() {
        File[] files = patchDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
