package me.garsavio.G7Annotation.base;

/**
 * Runtime-permission requests and their outcome, shared by G7Activity, G7Fragment,
 * G7DialogFragment and G7BaseDelegate.
 */
public interface PermissionInterface {

    boolean requestPermissions(int requestCode, String... permissions);

    boolean requestPermissions(int requestCode, boolean isDismissSystemDialogIfNeverRemind,
                               String... permissions);

    /**
     * Asks the system for the permissions; Activity and Fragment already provide it.
     */
    void requestPermissions(String[] permissions, int requestCode);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onPermission(int requestCode, boolean isAllGranted, boolean isDismissSystemDialogIfNeverRemind,
                      String[] denyPermissions);
}
