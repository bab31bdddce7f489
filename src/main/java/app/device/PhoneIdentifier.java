/*
 * Reads phone identifiers and handles the READ_PHONE_STATE permission. readDeviceId asks the
 * TelephonyManager only while that permission is held. getAndroidId reads ANDROID_ID from secure
 * settings with no permission check. requestPhonePermission asks the activity for the permission
 * under REQUEST_READ_PHONE_STATE, and isPermissionGranted checks the answer that comes back for
 * that code.
 */
package app.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import net.norterel.mozaikopos.ui.comun.RequestCode;

public final class PhoneIdentifier {

    private final TelephonyManager telephonyManager;
    private final Context context;

    public PhoneIdentifier(Context context, TelephonyManager telephonyManager) {
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    @SuppressLint("MissingPermission")
    public String readDeviceId() {
        if (hasPhonePermission()) {
            return telephonyManager.getDeviceId();
        }
        // Without the permission, null is returned and the manager is never called.
        return null;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean hasPhonePermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isPermissionGranted(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result is read because a single permission is requested. An empty results
        // array, which the platform passes when the request is interrupted, counts as denied.
        return RequestCode.REQUEST_READ_PHONE_STATE.matches(requestCode)
                && !(grantResults.length == 0)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPhonePermission(Activity act) {

        if (hasPhonePermission()) {
            return;
        }

        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};

        // The constant's ordinal is sent as the request code, so reordering the RequestCode
        // constants changes the number sent.
        ActivityCompat.requestPermissions(act, permissions, RequestCode.REQUEST_READ_PHONE_STATE.ordinal());
    }
}
