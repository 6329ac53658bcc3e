/*
 * Decides whether a plugin package may be installed. The plugin's certificates must match its
 * earlier signatures, when any are given, and also the host app's own signatures. Matching treats
 * each array as a set of certificates with equal lengths.
 */
package me.garsavio.base.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import me.garsavio.cycommon.utils.LogUtil;
import me.garsavio.model.app.GarsavioApp;
import me.garsavio.plugin.callback.SignatureChecker;

/**
 * Accepts only the package "me.garsavio.plugin.video". Any other package, null plugin signatures or
 * unreadable host package info gives false.
 */
public class PluginSignatureverify implements  SignatureChecker {
    @Override
    public boolean checkSignature(String s, boolean b, Signature[] signatures, Signature[] pluginSignatures) {
        boolean result = true;
        if (pluginSignatures == null) {
            return false;
        }

        PackageInfo appPkgInfo = null;
        Context ctx = GarsavioApp.getAppContext();
        try {
            // Reads the host app's own signing certificates. If the package lookup fails, the
            // plugin is rejected.
            appPkgInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        if ("me.garsavio.plugin.video".equals(s)) {
            if (signatures != null) {
                if (result) {
                    result = areExactMatch(signatures, pluginSignatures);
                }
            }
            LogUtil.e("plugin", "checkSignature newSignatures matched oldSignatures? " + result);
            if (appPkgInfo != null) {
                if (appPkgInfo.signatures != null) {
                    if (result){
                        // Runs only if the first comparison passed, so the plugin must carry
                        // exactly the host's certificate set.
                        result = areExactMatch(appPkgInfo.signatures, pluginSignatures);
                    }
                }
            }
            LogUtil.e("plugin", "checkSignature result: " + result);
        } else {
            return false;
        }

        return result;
    }

    /**
     * Set comparison with a length check, so reordering is allowed but duplicates are not.
     * Example: {A,B} vs {B,A} is true. {A,A} vs {A,B} has equal lengths, but B is missing from
     * {A,A}, so it gives false.
     */
    private static boolean areExactMatch(Signature[] set1, Signature[] set2){
        return set1.length == set2.length &&
                containsAll(set1, set2) &&
                containsAll(set2, set1);
    }

    private static boolean containsAll(Signature[] s1, Signature[] s2){
        for (Signature signature:s2){
            boolean contains = false;
            for (Signature signature1:s1){
                // The reference check lets two null entries match, and the null guard keeps equals
                // from being called on a null element.
                if (signature1 == signature || (signature1 != null && signature1.equals(signature))){
                    contains = true;
                    break;
                }
            }
            if (!contains){
                return false;
            }
        }
        return true;
    }
}
