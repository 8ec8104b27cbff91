// Stand-in for the Google sign-in token credential of google-api-client-android (not served here):
// com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException.
// Only what RESTv2, MainActivity and SettingsActivity use (catch / instanceof / getIntent); the stand-in credential
// never throws it.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

import java.io.IOException;

public class UserRecoverableAuthIOException extends IOException {

    private final Intent mIntent;

    public UserRecoverableAuthIOException(Intent pIntent) {
        mIntent = pIntent;
    }

    public Intent getIntent() {
        return mIntent;
    }
}
