/*
 * Implementers must supply both outcomes; the interface carries no permission name or request
 * code.
 */
package app.base;

/**
 * Answer to a runtime permission request made through the host activity (VendaActivity).
 */
public interface PermissionListener {

    void onGranted();

    void onDenied();
}
