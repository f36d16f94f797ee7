/* Stand-in for the maker's shared library (app.common, not served): called once permissions are granted. */
package app.common.callback;

public interface PermissionCallback {
    void onPermissionsGranted();
}
