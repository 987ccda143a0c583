package cc.sylerel.framework.permissions;

/**
 * Outcome of a DmPermissionsUtil request.
 */
public interface PermissionCallback {
    void permissionGranted();

    void permissionDenied();

    void permissionNeverAskAgain();
}
