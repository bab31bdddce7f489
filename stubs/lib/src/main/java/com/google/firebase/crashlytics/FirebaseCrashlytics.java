// Stands in for Firebase Crashlytics: a plain stand-in that sends nothing anywhere; what the app
// records only goes to the log. Own code, written from the app's calls.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    /**
     * Always returns the one instance, even when no default FirebaseApp was initialised; Firebase
     * throws in that case.
     */
    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.d(TAG, message);
    }

    public void setCustomKey(String key, String value) {
        Log.d(TAG, key + " = " + value);
    }

    public void setUserId(String identifier) {
        Log.d(TAG, "user " + identifier);
    }
}
