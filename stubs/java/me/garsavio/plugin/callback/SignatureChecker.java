package me.garsavio.plugin.callback;

import android.content.pm.Signature;

/**
 * Stand-in for the plugin host library's hook that decides whether a plugin package's signatures
 * may be installed (package name, whether it is an update, old signatures, plugin signatures).
 */
public interface SignatureChecker {
    boolean checkSignature(String packageName, boolean isUpdate, Signature[] signatures,
                           Signature[] pluginSignatures);
}
